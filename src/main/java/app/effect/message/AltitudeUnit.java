package app.effect.message;

/**
 * Single constant whose value is fixed at construction and never changes.
 */
public enum AltitudeUnit implements com.google.protobuf.Internal.EnumLite {
    VALUE(68);
    
    public final int value;

    private AltitudeUnit(int i) {
        this.value = i;
    }
    
    public int getNumber() { return value; }
}
