/*
 * Single-constant enum holding the number 66, which getNumber returns as a protobuf lite enum
 * value.
 */
package app.effect.message;

public enum AfmRouteCommand implements com.google.protobuf.Internal.EnumLite {
    VALUE(66);
    
    public final int value;

    private AfmRouteCommand(int i) {
        this.value = i;
    }
    
    public int getNumber() { return value; }
}
