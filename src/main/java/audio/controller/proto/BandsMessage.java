package audio.controller.proto;

import java.io.IOException;

/**
 * Field 1 is the enabled bool, with presence in bit 0; field 2 holds the repeated float bands.
 */
public final class BandsMessage extends
        a.b.a.m<BandsMessage, BandsMessage.Builder> implements
        BandsOrBuilder {
    public BandsMessage() {
        // Parsing replaces this starting list with a new one before adding any elements.
        bands = a.b.a.l.d;
    }
    public int bitField0;
    public boolean enabled;

    public boolean hasEnabled() {
        return ((bitField0 & 0x00000001) == 0x00000001);
    }

    public a.b.a.o.b_2 bands;

    @Override
    public void a(a.b.a.h output)
            throws a.b.a.h.c_2, a.b.a.p {
        if (((bitField0 & 0x00000001) == 0x00000001)) {
            output.a(1, enabled);
        }
        // Each band is written under its own field 2 tag, not packed; the size computed in c()
        // relies on this layout.
        for (int i = 0; i < bands.size(); i++) {
            output.a(
                    2, ((a.b.a.l) bands).b(i));
        }
        b.a(output);
    }

    @Override
    public int c() {
        int size = c_3;
        if (size != -1) return size;

        size = 0;
        if (((bitField0 & 0x00000001) == 0x00000001)) {
            size += a.b.a.h
                    .b(1, enabled);
        }
        {
            // 4 bytes per float plus one tag byte each
            int dataSize = 0;
            // Example: 7 bands take 7 * 4 + 7 = 35 bytes, plus the enabled field if it is set.
            dataSize = 4 * bands.size();
            size += dataSize;
            size += 1 * bands.size();
        }
        c_3 = size + b.a();
        return c_3;
    }

    public static volatile a.b.a.v<BandsMessage> PARSER;
    public static final BandsMessage DEFAULT_INSTANCE;
    static {
        DEFAULT_INSTANCE = new BandsMessage();
        DEFAULT_INSTANCE.g();
    }

    public byte memoizedIsInitialized = -1;

    @Override
    public final Object a(a.b.a.m.j method, Object arg0, Object arg1)
    {
        switch (method) {
            case GET_DEFAULT_INSTANCE: {
                return DEFAULT_INSTANCE;
            }
            case GET_PARSER: {
                if (PARSER == null)
                    synchronized (BandsMessage.class) {
                        if (PARSER == null)
                            PARSER = new a.b.a.m.c_2<>(DEFAULT_INSTANCE);
                    }
                return PARSER;
            }
            case IS_INITIALIZED: {
                byte isInitialized = memoizedIsInitialized;
                if (isInitialized == 1) return DEFAULT_INSTANCE;
                if (isInitialized == 0) return null;

                boolean shouldMemoize = ((Boolean) arg0);
                // Only enabled is treated as required; an empty bands list still counts as
                // initialized.
                if (!hasEnabled()) {
                    if (shouldMemoize)
                        memoizedIsInitialized = 0;
                    return null;
                }
                if (shouldMemoize)
                    memoizedIsInitialized = 1;
                return DEFAULT_INSTANCE;
            }
            case MAKE_IMMUTABLE: {
                ((a.b.a.c_2) bands).a = false;
                return null;
            }
            case NEW_BUILDER: {
                return new Builder();
            }
            case VISIT: {
                a.b.a.m.k visitor = (a.b.a.m.k) arg0;
                BandsMessage other = (BandsMessage) arg1;
                enabled = visitor.a(
                        hasEnabled(), enabled,
                        other.hasEnabled(), other.enabled);
                bands = visitor.a(
                        bands, other.bands);
                if (visitor == a.b.a.m.i.a_4) {
                    bitField0 |= other.bitField0;
                }
                return this;
            }


            case NEW_MUTABLE_INSTANCE: {
                return new BandsMessage();
            }
            case MERGE_FROM_STREAM: {
                a.b.a.g input = (a.b.a.g) arg0;
                a.b.a.j extensionRegistry = (a.b.a.j) arg1;
                boolean done = false;
                while (!done) {
                    int tag = 0;
                    try {
                        tag = input.j();
                        int length;
                        int limit;
                        switch (tag) {
                            case 0: {
                                done = true;
                                break;
                            }
                            default: {
                                if (!a(tag, input)) {
                                    done = true;
                                }
                                break;
                            }
                            // field 1, bool
                            case 8:
                                bitField0 |= 0x00000001;
                                enabled = input.b();
                                break;
                            // field 2, packed floats
                            case 18:
                                // In the packed form, length is a byte count, so length / 4 floats
                                // follow. Example: length 28 reserves room for 7 more.
                                length = input.f();
                                limit = input.b(length);
                                if (!((a.b.a.c_2) bands).a &&
                                        input.a() > 0) {
                                    bands = ((a.b.a.l) bands).d(bands.size() + length / 4);
                                }
                                while (input.a() > 0) {
                                    a.b.a.l list = (a.b.a.l) bands;
                                    list.a(list.c, input.d());
                                }
                                // Puts back the value saved in limit, so that reading after the
                                // packed run continues normally.
                                input.j = limit;
                                input.k();
                                break;
                            // field 2, single float
                            case 21: {
                                // Tag 21 = 2<<3 | 5 is one 32-bit float. It appends to the same
                                // list as the packed tag 18, so either encoding is accepted.
                                if (!((a.b.a.c_2) bands).a) {
                                    bands = a.b.a.m.a(bands);
                                }
                                a.b.a.l list = (a.b.a.l) bands;
                                list.a(list.c, input.d());
                                break;
                            }
                        }
                    } catch (a.b.a.p e) {
                        // Both kinds of parse failure leave as an unchecked RuntimeException; an
                        // IOException is first wrapped in a.b.a.p.
                        throw new RuntimeException(e);
                    } catch (IOException e) {
                        throw new RuntimeException(new a.b.a.p(e.getMessage()));
                    }
                }
                break;
            }
            default:
                throw new UnsupportedOperationException();
        }
        // After a merge, the default instance is returned, not this.
        return DEFAULT_INSTANCE;
    }

    public static final class Builder extends
            a.b.a.m.b_2<BandsMessage, Builder> implements
            BandsOrBuilder {
        public Builder() {
            super(DEFAULT_INSTANCE);
        }

        /**
         * The argument is ignored; this builds exactly like the no-argument constructor.
         */
        public Builder(DispatchMap isCurrentlyUnused) {
            super(DEFAULT_INSTANCE);
        }
    }
}
