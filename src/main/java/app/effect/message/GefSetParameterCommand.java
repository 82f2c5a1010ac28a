/*
 * Single-constant enum holding the number 69, which getNumber returns as a protobuf lite enum
 * value.
 */
package app.effect.message;

public enum GefSetParameterCommand implements com.google.protobuf.Internal.EnumLite {
    VALUE(69);
    
    public final int value;

    private GefSetParameterCommand(int i) {
        this.value = i;
    }
    
    public int getNumber() { return value; }
}
