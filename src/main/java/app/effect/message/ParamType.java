package app.effect.message;

import app.license.util.o;

/**
 * Single constant. value holds the number given to the constant.
 */
public enum ParamType implements o.a_2 {
    VALUE(71);

    ParamType(int value) {
        this.value = value;
    }

    public final int value;
}
