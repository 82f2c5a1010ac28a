/*
 * Single-constant enum holding the number 256, which getNumber returns as a protobuf lite enum
 * value.
 */
package app.effect.message;

public enum AfmLoadedCommand implements com.google.protobuf.Internal.EnumLite {
    VALUE(256);
    
    public final int value;

    private AfmLoadedCommand(int i) {
        this.value = i;
    }
    
    public int getNumber() { return value; }
}
