package app.effect.message;

/**
 * Single constant whose value is fixed at construction and never changes.
 */
public enum HumidityUnit implements com.google.protobuf.Internal.EnumLite {
    VALUE(66);
    
    public final int value;

    private HumidityUnit(int i) {
        this.value = i;
    }
    
    public int getNumber() { return value; }
}
