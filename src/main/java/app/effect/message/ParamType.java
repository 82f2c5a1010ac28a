package app.effect.message;

import com.google.protobuf.Internal;

/**
 * Single constant. value holds the number given to the constant.
 */
public enum ParamType implements Internal.EnumLite {
    VALUE(71);

    ParamType(int value) {
        this.value = value;
    }

    public final int value;

    public int getNumber() { return value; }
}
