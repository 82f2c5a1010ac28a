/*
 * Enum holding command number 67, which EffectRpcClient.getStatus passes to the transport.
 */
package audio.controller.proto;

import com.google.protobuf.Internal;

public enum StatusCommand implements Internal.EnumLite {
  VALUE(67);

  public final int number;

  private StatusCommand(int number) {
    this.number = number;
  }

  public int getNumber() { return number; }
}
