/*
 * Builds, once at class load, a table from each MethodToInvoke constant's ordinal to a fixed case
 * number 1 to 8. The array is sized from the runtime enum, so it always has one slot per constant
 * present.
 */
package app.effect.message;

import com.google.protobuf.GeneratedMessageLite;

// Case index used for each message method when switching on it
public class MethodOrdinalMap {
    /**
     * Indexed by each MethodToInvoke constant's ordinal. Listed constants map to 1 through 8, and any others
     * keep 0.
     */
    public static final int[] methodOrdinals = new int[GeneratedMessageLite.MethodToInvoke.values().length];

    static {
        // If a constant is missing from the runtime enum, its NoSuchFieldError is swallowed and
        // that mapping is skipped, leaving the others in place.
        try { methodOrdinals[GeneratedMessageLite.MethodToInvoke.NEW_MUTABLE_INSTANCE.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try { methodOrdinals[GeneratedMessageLite.MethodToInvoke.IS_INITIALIZED.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try { methodOrdinals[GeneratedMessageLite.MethodToInvoke.MAKE_IMMUTABLE.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try { methodOrdinals[GeneratedMessageLite.MethodToInvoke.NEW_BUILDER.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        try { methodOrdinals[GeneratedMessageLite.MethodToInvoke.VISIT.ordinal()] = 5;
        } catch (NoSuchFieldError e) {}
        try { methodOrdinals[GeneratedMessageLite.MethodToInvoke.MERGE_FROM_STREAM.ordinal()] = 6;
        } catch (NoSuchFieldError e) {}
        try { methodOrdinals[GeneratedMessageLite.MethodToInvoke.GET_DEFAULT_INSTANCE.ordinal()] = 7;
        } catch (NoSuchFieldError e) {}
        try { methodOrdinals[GeneratedMessageLite.MethodToInvoke.GET_PARSER.ordinal()] = 8;
        } catch (NoSuchFieldError e) {}
    }
}
