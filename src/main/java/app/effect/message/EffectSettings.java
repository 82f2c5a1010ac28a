package app.effect.message;

import app.license.util.g;
import app.license.util.h;
import app.license.util.m;
import app.license.util.n;
import app.license.util.o;
import app.license.util.p;
import app.license.util.v;

import java.io.IOException;

/**
 * Message with five repeated int lists (gains, levels, bands, offsets, ranges) and three required
 * singular fields (sampleRate, count, enabled). The single dispatch method a performs every
 * message operation.
 */
public final class EffectSettings extends m<EffectSettings, EffectSettings.EffectSettingsBuilder>
        implements EffectSettingsOptions {
    public static final EffectSettings defaultInstance;
    public static volatile v<EffectSettings> PARSER;
    /**
     * Presence bits: 0x1 is sampleRate, 0x2 is count, 0x4 is enabled. Parsing sets them, and the
     * has* methods, c() and a(h) read them. Repeated fields have no bit.
     */
    public int bitField;
    public o.c_2 gains = n.d;
    public o.c_2 bands = n.d;
    public int sampleRate;

    public o.c_2 levels = n.d;
    public  o.c_2 offsets = n.d;
    public  o.c_2 ranges = n.d;
    public int count;
    public boolean enabled;
    /**
     * -1 means not yet checked, 0 means a required field was missing, 1 means all three were
     * present.
     */
    public byte memoizedIsInitialized = -1;

    public EffectSettings() {
    }

    @Override
    public final Object a(m.j method, Object arg0, Object arg1) {
        switch (method) {
            case GET_DEFAULT_INSTANCE: {
                return defaultInstance;
            }
            case MAKE_IMMUTABLE: {
                ((n) gains).a = false;
                ((n) levels).a = false;
                ((n) bands).a = false;
                ((n) offsets).a = false;
                ((n) ranges).a = false;
                return null;
            }
            case VISIT: {
                m.k visitor = (m.k) arg0;
                EffectSettings other = (EffectSettings) arg1;
                gains = visitor.a(gains, other.gains);
                sampleRate = visitor.a(hasSampleRate(), sampleRate,
                        other.hasSampleRate(), other.sampleRate);
                levels = visitor.a(levels, other.levels);
                bands = visitor.a(bands, other.bands);
                offsets = visitor.a(offsets, other.offsets);
                ranges = visitor.a(ranges, other.ranges);
                count = visitor.a(hasCount(), count,
                        other.hasCount(), other.count);
                enabled = visitor.a(hasEnabled(), enabled,
                        other.hasEnabled(), other.enabled);
                // Presence bits from other are added only for the visitor m.i.a_4. Other visitors
                // leave bitField unchanged.
                if (visitor == m.i.a_4) {
                    bitField |= other.bitField;
                }
                return this;
            }
            case MERGE_FROM_STREAM: {
                g input =
                        (g) arg0;
                boolean done = false;
                try {
                    while (!done) {
                        // A tag is the field number times 8 plus a wire kind. Field 1 gives 8 (one
                        // value) or 10 (length-delimited run), field 2 gives 16, and field 8 gives
                        // 64. A tag of 0 ends the loop.
                        int tag = input.j();
                        switch (tag) {
                            case 0:
                                done = true;
                                break;
                            // Tags 8 and 10 both feed gains, so a list arrives either as one value
                            // per tag or as a packed run. Both forms append in stream order.
                            case 8: {
                                ensureGainsIsMutable();
                                ((n) gains).a(((n) gains).c, input.f());
                                break;
                            }
                            case 10: {
                                // packed values up to the pushed limit
                                int limit = input.b(input.f());
                                // The list is replaced only when the run holds data, so an empty
                                // run leaves the shared initial list n.d untouched.
                                if (!((n) gains).a && input.a() > 0) {
                                    gains =
                                            m.a(gains);
                                }
                                while (input.a() > 0) {
                                    ((n) gains).a(((n) gains).c, input.f());
                                }
                                // Puts back the value that input.b returned, so reading continues
                                // past the packed run with the outer limit.
                                input.j = limit;
                                input.k();
                                break;
                            }
                            case 16: {
                                // Setting the bit makes hasSampleRate true, and IS_INITIALIZED
                                // requires it. Reading 0 still counts as present.
                                bitField |= 0x00000001;
                                sampleRate = input.f();
                                break;
                            }
                            case 24: {
                                ensureLevelsIsMutable();
                                ((n) levels).a(((n) levels).c, input.f());
                                break;
                            }
                            case 26: {
                                int limit = input.b(input.f());
                                if (!((n) levels).a && input.a() > 0) {
                                    levels =
                                            m.a(levels);
                                }
                                while (input.a() > 0) {
                                    ((n) levels).a(((n) levels).c, input.f());
                                }
                                input.j = limit;
                                input.k();
                                break;
                            }
                            case 32: {
                                ensureBandsIsMutable();
                                ((n) bands).a(((n) bands).c, input.f());
                                break;
                            }
                            case 34: {
                                int limit = input.b(input.f());
                                if (!((n) bands).a && input.a() > 0) {
                                    bands = m.a(bands);
                                }
                                while (input.a() > 0) {
                                    ((n) bands).a(((n) bands).c, input.f());
                                }
                                input.j = limit;
                                input.k();
                                break;
                            }
                            case 40: {
                                ensureOffsetsIsMutable();
                                ((n) offsets).a(((n) offsets).c, input.f());
                                break;
                            }
                            case 42: {
                                int limit = input.b(input.f());
                                if (!((n) offsets).a && input.a() > 0) {
                                    offsets =
                                            m.a(offsets);
                                }
                                while (input.a() > 0) {
                                    ((n) offsets).a(((n) offsets).c, input.f());
                                }
                                input.j = limit;
                                input.k();
                                break;
                            }
                            case 48: {
                                ensureRangesIsMutable();
                                ((n) ranges).a(((n) ranges).c, input.f());
                                break;
                            }
                            case 50: {
                                int limit = input.b(input.f());
                                if (!((n) ranges).a && input.a() > 0) {
                                    ranges =
                                            m.a(ranges);
                                }
                                while (input.a() > 0) {
                                    ((n) ranges).a(((n) ranges).c, input.f());
                                }
                                input.j = limit;
                                input.k();
                                break;
                            }
                            case 56: {
                                bitField |= 0x00000002;
                                count = input.f();
                                break;
                            }
                            case 64: {
                                bitField |= 0x00000004;
                                enabled = input.b();
                                break;
                            }
                            // Any tag not listed goes to a(tag, input). A false result stops
                            // parsing at that tag.
                            default: {
                                if (!a(tag, input)) {
                                    done = true;
                                }
                                break;
                            }
                        }
                    }
                } catch (p e) {
                    // Both failure kinds leave as a RuntimeException wrapping a p. Fields merged
                    // before the failure stay in this instance.
                    throw new RuntimeException(e);
                } catch (IOException e) {
                    throw new RuntimeException(new p(e.getMessage()));
                }
                // Fields were merged into this instance. defaultInstance is returned only as a
                // non-null result.
                return defaultInstance;
            }
            case GET_PARSER: {
                // Checked twice around the lock with a volatile field, so concurrent callers share
                // one parser.
                if (PARSER == null) {
                    synchronized (EffectSettings.class) {
                        if (PARSER == null) {
                            PARSER = new m.c_2<EffectSettings>(defaultInstance);
                        }
                    }
                }
                return PARSER;
            }
            case NEW_MUTABLE_INSTANCE: {
                return new EffectSettings();
            }
            case NEW_BUILDER: {
                return new EffectSettingsBuilder();
            }
            case IS_INITIALIZED: {
                byte isInitialized = memoizedIsInitialized;
                if (isInitialized == 1) return defaultInstance;
                if (isInitialized == 0) return null;

                // arg0 says whether to store the answer. The result is defaultInstance when all
                // three required fields are present and null otherwise.
                boolean shouldMemoize = ((Boolean) arg0);
                if (!hasSampleRate()) {
                    if (shouldMemoize) {
                        memoizedIsInitialized = 0;
                    }
                    return null;
                }
                if (!hasCount()) {
                    if (shouldMemoize) {
                        memoizedIsInitialized = 0;
                    }
                    return null;
                }
                if (!hasEnabled()) {
                    if (shouldMemoize) {
                        memoizedIsInitialized = 0;
                    }
                    return null;
                }
                if (shouldMemoize) {
                    memoizedIsInitialized = 1;
                }
                return defaultInstance;
            }
        }
        throw new UnsupportedOperationException();
    }


    public static final int GAINS_FIELD_NUMBER = 1;
    @Override
    public int c() {
        // c_3 caches the size. -1 means not yet computed.
        if (c_3 != -1) return c_3;
        int size = 0;
        {
            int dataSize = 0;

            for (int i = 0; i < gains.size(); i++) {
                dataSize += h.d(((n) gains).b(i));
            }
            size += dataSize;
            // Each element is written with its own tag. Tags 8 through 48 are below 128 and take
            // one byte each, so three gains add 3 tag bytes plus h.d of each value.
            size += gains.size() * 1;
        }
        if ((bitField & 0x00000001) == 0x00000001) {
            size += h.f(SAMPLERATE_FIELD_NUMBER, sampleRate);
        }
        {
            int dataSize = 0;

            for (int i = 0; i < levels.size(); i++) {
                dataSize += h.d(((n) levels).b(i));
            }
            size += dataSize;
            size += levels.size() * 1;
        }

        {
            int dataSize = 0;
            for (int i = 0; i < bands.size(); i++) {
                dataSize += h.d(((n) bands).b(i));
            }
            size += dataSize;
            size += bands.size() * 1;
        }

        {
            int dataSize = 0;
            for (int i = 0; i < offsets.size(); i++) {
                dataSize += h.d(((n) offsets).b(i));
            }
            size += dataSize;
            size += offsets.size() * 1;
        }

        {
            int dataSize = 0;
            for (int i = 0; i < ranges.size(); i++) {
                dataSize += h.d(((n) ranges).b(i));
            }
            size += dataSize;
            size += ranges.size() * 1;
        }

        if ((bitField & 0x00000002) == 0x00000002) {
            size += h.f(COUNT_FIELD_NUMBER, count);
        }
        if ((bitField & 0x00000004) == 0x00000004) {
            size += h.b(ENABLED_FIELD_NUMBER, enabled);
        }
        // Adds the bytes held by b, which a(h) writes last.
        size += b.a();
        c_3 = size;
        return size;
    }


    public static final int BANDS_FIELD_NUMBER = 4;
    @Override
    public void a(h output)
            throws h.c_2, p {
        for (int i = 0; i < gains.size(); i++) {
            output.d(GAINS_FIELD_NUMBER, ((n) gains).b(i));
        }
        if ((bitField & 0x00000001) == 0x00000001) {
            output.d(SAMPLERATE_FIELD_NUMBER, sampleRate);
        }
        for (int i = 0; i < levels.size(); i++) {
            output.d(LEVELS_FIELD_NUMBER, ((n) levels).b(i));
        }
        for (int i = 0; i < bands.size(); i++) {
            output.d(BANDS_FIELD_NUMBER, ((n) bands).b(i));
        }
        for (int i = 0; i < offsets.size(); i++) {
            output.d(OFFSETS_FIELD_NUMBER, ((n) offsets).b(i));
        }
        for (int i = 0; i < ranges.size(); i++) {
            output.d(RANGES_FIELD_NUMBER, ((n) ranges).b(i));
        }
        if ((bitField & 0x00000002) == 0x00000002) {
            output.d(COUNT_FIELD_NUMBER, count);
        }
        if ((bitField & 0x00000004) == 0x00000004) {
            output.a(ENABLED_FIELD_NUMBER, enabled);
        }
        b.a(output);
    }


    /**
     * Replaces gains with the result of m.a when flag a is false, so the append that follows never
     * goes to a frozen list.
     */
    private void ensureGainsIsMutable() {
        if (!((n) gains).a) {
            gains = m.a(gains);
        }
    }
    public static final int SAMPLERATE_FIELD_NUMBER = 2;

    public boolean hasSampleRate() {
        return (bitField & 0x00000001) == 0x00000001;
    }

    private void ensureLevelsIsMutable() {
        if (!((n) levels).a) {
            levels = m.a(levels);
        }
    }
    private  static final int LEVELS_FIELD_NUMBER = 3;

    private void ensureOffsetsIsMutable() {
        if (!((n) offsets).a) {
            offsets = m.a(offsets);
        }
    }
    private static final int OFFSETS_FIELD_NUMBER = 5;

    private void ensureRangesIsMutable() {
        if (!((n) ranges).a) {
            ranges = m.a(ranges);
        }
    }

    private static final int RANGES_FIELD_NUMBER = 6;
    private void ensureBandsIsMutable() {
        if (!((n) bands).a) {
            bands = m.a(bands);
        }
    }

    private static final int COUNT_FIELD_NUMBER = 7;


    public boolean hasCount() {
        return (bitField & 0x00000002) == 0x00000002;
    }

    public static final int ENABLED_FIELD_NUMBER = 8;



    public boolean hasEnabled() {
        return (bitField & 0x00000004) == 0x00000004;
    }

    static {
        // Runs before any builder or parser is made. Both take defaultInstance, which must not be
        // null then.
        defaultInstance = new EffectSettings();
        defaultInstance.g();
    }

    public static final class EffectSettingsBuilder extends m.b_2<EffectSettings, EffectSettingsBuilder>
            implements EffectSettingsOptions {
        public EffectSettingsBuilder() {
            super(defaultInstance);
        }
    }
}
