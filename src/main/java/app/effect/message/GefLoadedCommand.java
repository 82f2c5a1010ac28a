package app.effect.message;

/**
 * GEF command that asks whether the GEF is loaded; a reply of 1 means it is.
 */
public enum GefLoadedCommand
    implements com.google.protobuf.Internal.EnumLite {
  VALUE(0x48),
  ;


  GefLoadedCommand(int value) {
    this.value = value;
  }
  public final int value;
  public int getNumber() { return value; }
}
