package app.effect.message;

/**
 * GEF command that asks for the GEF version; a reply of 2 selects the second module interface.
 */
public enum GefVersionCommand
    implements com.google.protobuf.Internal.EnumLite {
  VALUE(0x50),
  ;


  GefVersionCommand(int value) {
    this.value = value;
  }
  public final int value;
  public int getNumber() { return value; }
}
