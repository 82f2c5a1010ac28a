package app.effect.message;

/**
 * The name follows the decimal form of its value: 0x48 is 72.
 */
public enum ProtoEnum72
    implements a.b.a.o.a_2 {
  VALUE(0x48),
  ;


  ProtoEnum72(int value) {
    this.value = value;
  }
  public final int value;

}
