package app.effect.message;

/**
 * The name follows the decimal form of its value: 0x50 is 80.
 */
public enum ProtoEnum80
    implements com.google.protobuf.Internal.EnumLite {
  VALUE(0x50),
  ;


  ProtoEnum80(int value) {
    this.value = value;
  }
  public final int value;
  public int getNumber() { return value; }
}
