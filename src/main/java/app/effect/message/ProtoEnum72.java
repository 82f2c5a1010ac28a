package app.effect.message;

/**
 * The name follows the decimal form of its value: 0x48 is 72.
 */
public enum ProtoEnum72
    implements com.google.protobuf.Internal.EnumLite {
  VALUE(0x48),
  ;


  ProtoEnum72(int value) {
    this.value = value;
  }
  public final int value;
  public int getNumber() { return value; }
}
