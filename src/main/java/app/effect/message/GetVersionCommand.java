/*
 * Single-constant enum holding the number 68, which getNumber returns as a protobuf lite enum
 * value.
 */
package app.effect.message;

public enum GetVersionCommand implements com.google.protobuf.Internal.EnumLite {
    VALUE(68);
    
    public final int value;

    private GetVersionCommand(int i) {
        this.value = i;
    }
    
    public int getNumber() { return value; }
}
