package audio.controller.proto;

import com.google.protobuf.Internal;

/**
 * Single constant whose command number is 67, read through number.
 */
public enum OpCode implements Internal.EnumLite {
  VALUE(67);

  public final int number;

  private OpCode(int number) {
    this.number = number;
  }

  public int getNumber() { return number; }
}
