package app.effect.message;

import com.google.protobuf.Internal;

/**
 * Command that sends a config request: to the GEF for one module parameter, to the AFM for its
 * flags and config file.
 */
public enum ConfigCommand implements Internal.EnumLite {
    /**
     * The char widens to its code, so value is 70.
     */
    VALUE('F');

    public final int value;

    private ConfigCommand(int v) {
        value = v;
    }

    public int getNumber() { return value; }
}
