package app.effect.message;

import java.io.IOException;

/**
 * Holds one int field, level, which must be present for case 0 to report the message as complete.
 */
public final class Status extends a.b.a.m<Status, Status.Builder> implements StatusOrBuilder {
    public static final Status DEFAULT_INSTANCE = new Status();
    public int bitField;
    public int level;
    public byte memoizedIsInitialized = -1;
    public static volatile a.b.a.v<Status> PARSER;

    static {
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
                // A missing level returns null. When memoizing it also caches 0, so later calls
                // return null without checking again.
                if (!hasLevel()) {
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
                Status status = (Status) arg2;
                this.level = visitor.a(hasLevel(), this.level, status.hasLevel(), status.level);
                if (visitor == a.b.a.m.i.a_4) {
                    this.bitField |= status.bitField;
                }
                return this;
            }
            case 2: {
                a.b.a.g input = (a.b.a.g) arg1;
                a.b.a.j extensionRegistry = (a.b.a.j) arg2;
                boolean done = false;
                while (!done) {
                    try {
                        // 8 is field 1 as a varint. Any other non-zero tag goes to a(tag, input),
                        // and a false return ends the loop.
                        int tag = input.j();
                        if (tag == 0) {
                            done = true;
                        } else if (tag == 8) {
                            this.bitField |= 1;
                            this.level = input.f();
                        } else if (!a(tag, input)) {
                            done = true;
                        }
                    } catch (a.b.a.p e) {
                        // Both failures leave as RuntimeException. An IOException is wrapped in
                        // a.b.a.p first.
                        throw new RuntimeException(e);
                    } catch (IOException e) {
                        throw new RuntimeException(new a.b.a.p(e.getMessage()));
                    }
                }
                return DEFAULT_INSTANCE;
            }
            // There are no list fields here, so this case has nothing to clear.
            case 3:
                return null;
            case 4:
                return new Status();
            case 5:
                return new Builder();
            case 6:
                return DEFAULT_INSTANCE;
            case 7:
                // PARSER is volatile, so the instance built under the lock is visible without
                // locking.
                if (PARSER == null) {
                    synchronized (Status.class) {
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
        // Written only when bit 1 is set. c() counts level under the same test, so the written
        // bytes and the size agree.
        if ((this.bitField & 1) == 1) {
            output.b(1, this.level);
        }
        b.a(output);
    }

    @Override
    public int c() {
        // -1 means not yet computed. Once cached, the size is not recomputed after level changes.
        int size = this.c_3;
        if (size != -1) {
            return size;
        }
        size = (this.bitField & 1) == 1 ? 0 + a.b.a.h.e(1, this.level) : 0;
        return this.c_3 = b.a() + size;
    }

    public boolean hasLevel() {
        return (this.bitField & 1) == 1;
    }

    public static final class Builder extends a.b.a.m.b_2<Status, Status.Builder> implements StatusOrBuilder {
        public Builder() {
            super(Status.DEFAULT_INSTANCE);
        }
    }
}
