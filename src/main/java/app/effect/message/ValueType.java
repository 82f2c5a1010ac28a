package app.effect.message;

import com.google.protobuf.Internal;

/**
 * Represents the value types in the GEF message protocol.
 * The value of each constant represents the char corresponding to the symbol for the type.
 */
public enum ValueType implements Internal.EnumLite {
    /**
     * The char widens to its code, so value is 70.
     */
    VALUE('F');

    public final int value;

    private ValueType(int v) {
        value = v;
    }

    public int getNumber() { return value; }
}
