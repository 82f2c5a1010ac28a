/*
 * Single-value protobuf lite enum; getNumber returns the wire number 71 stored in value.
 */
package app.effect.message;

import com.google.protobuf.Internal;

public enum AfmSetParameterCommand implements Internal.EnumLite {
    VALUE(71);

    AfmSetParameterCommand(int value) {
        this.value = value;
    }

    public final int value;

    public int getNumber() { return value; }
}
