package app.effect.message;

import java.io.IOException;

/**
 * Holds one optional boolean (field 1) and a repeated float list (field 2). Only the boolean
 * decides whether case 0 reports the message as complete.
 */
public final class Reading extends a.b.a.m<Reading, Reading.Builder> implements ReadingOrBuilder {
    public static final Reading DEFAULT_INSTANCE = new Reading();
    public int bitField;
    public boolean enabled;
    /**
     * -1 means case 0 has not cached a result yet. 1 caches complete and 0 caches incomplete.
     */
    public byte memoizedIsInitialized = -1;
    public static volatile a.b.a.v<Reading> PARSER;
    public a.b.a.o.b_2 values = a.b.a.l.d;

    static {
        // Runs once when the class loads, before any code reaches DEFAULT_INSTANCE through this
        // class.
        DEFAULT_INSTANCE.g();
    }

    @Override
    public final Object a(a.b.a.m.j methodToInvoke, Object arg1, Object arg2) {
        switch (methodToInvoke.ordinal()) {
            case 0: {
                // initialization check, memoized when requested
                byte isInitialized = this.memoizedIsInitialized;
                if (isInitialized == 1) {
                    return DEFAULT_INSTANCE;
                }
                if (isInitialized == 0) {
                    return null;
                }
                boolean shouldMemoize = (Boolean) arg1;
                // A null return means field 1 was never set. A non-null return means it was.
                // Either outcome is cached only when arg1 is true.
                if (!hasEnabled()) {
                    if (shouldMemoize) {
                        this.memoizedIsInitialized = 0;
                    }
                    return null;
                }
                if (shouldMemoize) {
                    this.memoizedIsInitialized = 1;
                }
                return DEFAULT_INSTANCE;
            }
            case 1: {
                a.b.a.m.k visitor = (a.b.a.m.k) arg1;
                Reading reading = (Reading) arg2;
                this.enabled = visitor.a(hasEnabled(), this.enabled, reading.hasEnabled(), reading.enabled);
                this.values = visitor.a(this.values, reading.values);
                // Presence bits are combined only for this one visitor. For any other visitor the
                // bit field stays as it was.
                if (visitor == a.b.a.m.i.a_4) {
                    this.bitField |= reading.bitField;
                }
                return this;
            }
            case 2: {
                a.b.a.g input = (a.b.a.g) arg1;
                a.b.a.j extensionRegistry = (a.b.a.j) arg2;
                boolean done = false;
                while (!done) {
                    try {
                        // A tag is the field number shifted left 3, ORed with the wire type. So 8
                        // is field 1 as a varint, 18 is field 2 as a length-prefixed block, and 21
                        // is field 2 as one 32-bit value. Tag 0 ends the message.
                        int tag = input.j();
                        switch (tag) {
                            case 0:
                                done = true;
                                break;
                            case 8:
                                this.bitField |= 1;
                                this.enabled = input.b();
                                break;
                            case 18: {
                                // packed floats: reserve room for length / 4 values before reading
                                int length = input.f();
                                int oldLimit = input.b(length);
                                if (!((a.b.a.c_2) this.values).a && input.a() > 0) {
                                    int size = this.values.size();
                                    a.b.a.l floatList = (a.b.a.l) this.values;
                                    // Example: 2 floats already held and a 12-byte block give room
                                    // for 2 + 12 / 4 = 5.
                                    this.values = floatList.d(size + length / 4);
                                }
                                while (input.a() > 0) {
                                    a.b.a.o.b_2 list = this.values;
                                    float value = input.d();
                                    a.b.a.l floatList = (a.b.a.l) list;
                                    floatList.a(floatList.c, value);
                                }
                                // Restores the outer limit so that reading continues after the
                                // block.
                                input.j = oldLimit;
                                input.k();
                                break;
                            }
                            case 21: {
                                if (!((a.b.a.c_2) this.values).a) {
                                    this.values = a.b.a.m.a(this.values);
                                }
                                a.b.a.o.b_2 list = this.values;
                                float value = input.d();
                                a.b.a.l floatList = (a.b.a.l) list;
                                floatList.a(floatList.c, value);
                                break;
                            }
                            default:
                                // Tags not handled above go to a(tag, input). A false return stops
                                // the loop just as tag 0 does.
                                if (!a(tag, input)) {
                                    done = true;
                                }
                                break;
                        }
                    } catch (a.b.a.p e) {
                        // Both failures leave as RuntimeException. An IOException is first wrapped
                        // in a.b.a.p, keeping its message.
                        throw new RuntimeException(e);
                    } catch (IOException e) {
                        throw new RuntimeException(new a.b.a.p(e.getMessage()));
                    }
                }
                return DEFAULT_INSTANCE;
            }
            // Clears the flag that the parse cases test before they replace or resize the list.
            case 3:
                ((a.b.a.c_2) this.values).a = false;
                return null;
            case 4:
                return new Reading();
            case 5:
                return new Builder();
            case 6:
                return DEFAULT_INSTANCE;
            case 7:
                // PARSER is volatile, so the instance created inside the lock is visible to
                // threads that skip the lock.
                if (PARSER == null) {
                    synchronized (Reading.class) {
                        if (PARSER == null) {
                            PARSER = new a.b.a.m.c_2<>(DEFAULT_INSTANCE);
                        }
                    }
                }
                return PARSER;
            default:
                throw new UnsupportedOperationException();
        }
    }

    @Override
    public void a(a.b.a.h output) throws a.b.a.h.c_2, a.b.a.p {
        // The bit decides, not the value, so an enabled that was set to false is still written.
        if ((this.bitField & 1) == 1) {
            output.a(1, this.enabled);
        }
        // Each float is written under its own field-2 tag, never as one packed block. This matches
        // the count in c().
        for (int i = 0; i < this.values.size(); i++) {
            output.a(2, ((a.b.a.l) this.values).b(i));
        }
        b.a(output);
    }

    @Override
    public int c() {
        // c_3 at -1 means not yet computed. Once stored, later field changes are not reflected in
        // the size.
        int size = this.c_3;
        if (size != -1) {
            return size;
        }
        int boolSize = (this.bitField & 1) == 1 ? 0 + a.b.a.h.b(1, this.enabled) : 0;
        // four bytes per float plus one tag byte each
        int withValues = this.values.size() * 4 + boolSize;
        // Example: 3 floats with field 1 unset give 3 * 4 + 3 * 1 = 15, before b.a() is added.
        int withTags = this.values.size() * 1 + withValues;
        return this.c_3 = b.a() + withTags;
    }

    public boolean hasEnabled() {
        return (this.bitField & 1) == 1;
    }

    public static final class Builder extends a.b.a.m.b_2<Reading, Reading.Builder> implements ReadingOrBuilder {
        public Builder() {
            super(Reading.DEFAULT_INSTANCE);
        }
    }
}
