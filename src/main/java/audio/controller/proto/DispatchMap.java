package audio.controller.proto;

// Maps each message method kind to its case number in the message switches.
public class DispatchMap
{
    /**
     * One slot per enum ordinal; any kind that never gets a number stays 0.
     */
    public static final int[] METHOD_SWITCH_MAP = new int[a.b.a.m.j.values().length];

    static {
        try {
            // Each entry has its own guard, so a constant missing at run time leaves only its slot
            // at 0 and class initialization still succeeds.
            METHOD_SWITCH_MAP[a.b.a.m.j.NEW_MUTABLE_INSTANCE.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            METHOD_SWITCH_MAP[a.b.a.m.j.IS_INITIALIZED.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            METHOD_SWITCH_MAP[a.b.a.m.j.MAKE_IMMUTABLE.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            METHOD_SWITCH_MAP[a.b.a.m.j.NEW_BUILDER.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            METHOD_SWITCH_MAP[a.b.a.m.j.VISIT.ordinal()] = 5;
        } catch (NoSuchFieldError e) {}
        try {
            METHOD_SWITCH_MAP[a.b.a.m.j.MERGE_FROM_STREAM.ordinal()] = 6;
        } catch (NoSuchFieldError e) {}
        try {
            METHOD_SWITCH_MAP[a.b.a.m.j.GET_DEFAULT_INSTANCE.ordinal()] = 7;
        } catch (NoSuchFieldError e) {}
        try {
            METHOD_SWITCH_MAP[a.b.a.m.j.GET_PARSER.ordinal()] = 8;
        } catch (NoSuchFieldError e) {}
    }
}
