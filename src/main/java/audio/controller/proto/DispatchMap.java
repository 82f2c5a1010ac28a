/*
 * The table is sized to the runtime's count of MethodToInvoke constants and filled once, in a
 * static block, when the class is first loaded.
 */
package audio.controller.proto;

// Maps each message method kind to its case number in the message switches.
public class DispatchMap
{
    /**
     * Indexed by ordinal(). A slot that is never assigned stays 0, which matches no case number,
     * since the numbers start at 1.
     */
    public static final int[] METHOD_SWITCH_MAP = new int[com.google.protobuf.GeneratedMessageLite.MethodToInvoke.values().length];

    static {
        // Each store sits in its own try, so a constant missing from the protobuf library at run
        // time (NoSuchFieldError) leaves only its own slot at 0 instead of failing class
        // initialization.
        try {
            METHOD_SWITCH_MAP[com.google.protobuf.GeneratedMessageLite.MethodToInvoke.NEW_MUTABLE_INSTANCE.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            METHOD_SWITCH_MAP[com.google.protobuf.GeneratedMessageLite.MethodToInvoke.IS_INITIALIZED.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            METHOD_SWITCH_MAP[com.google.protobuf.GeneratedMessageLite.MethodToInvoke.MAKE_IMMUTABLE.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            METHOD_SWITCH_MAP[com.google.protobuf.GeneratedMessageLite.MethodToInvoke.NEW_BUILDER.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            METHOD_SWITCH_MAP[com.google.protobuf.GeneratedMessageLite.MethodToInvoke.VISIT.ordinal()] = 5;
        } catch (NoSuchFieldError e) {}
        try {
            METHOD_SWITCH_MAP[com.google.protobuf.GeneratedMessageLite.MethodToInvoke.MERGE_FROM_STREAM.ordinal()] = 6;
        } catch (NoSuchFieldError e) {}
        try {
            METHOD_SWITCH_MAP[com.google.protobuf.GeneratedMessageLite.MethodToInvoke.GET_DEFAULT_INSTANCE.ordinal()] = 7;
        } catch (NoSuchFieldError e) {}
        try {
            METHOD_SWITCH_MAP[com.google.protobuf.GeneratedMessageLite.MethodToInvoke.GET_PARSER.ordinal()] = 8;
        } catch (NoSuchFieldError e) {}
    }
}
