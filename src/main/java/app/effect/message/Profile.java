package app.effect.message;

import java.io.IOException;

/**
 * Five repeated int lists (fields 1, 3, 4, 5, 6) and four singular fields. Presence bits 1, 2, 4
 * and 8 track rate, depth, label and window.
 */
public final class Profile extends a.b.a.m<Profile, Profile.Builder> implements ProfileOrBuilder {
    public static final Profile DEFAULT_INSTANCE = new Profile();
    public int bitField;
    public int depth;
    public byte memoizedIsInitialized = -1;
    public a.b.a.o.c_2 alphaValues = a.b.a.n.d;
    public a.b.a.o.c_2 betaValues = a.b.a.n.d;
    public a.b.a.o.c_2 deltaValues = a.b.a.n.d;
    public a.b.a.o.c_2 epsilonValues = a.b.a.n.d;
    public a.b.a.f label = a.b.a.f.b;
    public a.b.a.o.c_2 gammaValues = a.b.a.n.d;
    public static volatile a.b.a.v<Profile> PARSER;
    public int rate;
    public int window;

    static {
        DEFAULT_INSTANCE.g();
    }

    /**
     * Sets the label and its presence bit together. A null label throws before either changes, so
     * bit 4 never marks a null.
     */
    public static void setLabel(Profile profile, a.b.a.f label) {
        if (label == null) {
            throw new NullPointerException();
        }
        profile.bitField |= 4;
        profile.label = label;
    }

    @Override
    public final Object a(a.b.a.m.j methodToInvoke, Object arg1, Object arg2) {
        switch (methodToInvoke.ordinal()) {
            case 0: {
                // initialization check: rate, depth, label and window are required
                byte isInitialized = this.memoizedIsInitialized;
                if (isInitialized == 1) {
                    return DEFAULT_INSTANCE;
                }
                if (isInitialized == 0) {
                    return null;
                }
                boolean shouldMemoize = (Boolean) arg1;
                // Checks stop at the first missing field. When memoizing, that failure is cached
                // as 0, and later calls return null without checking again, even after the field
                // is set.
                if (!hasRate()) {
                    if (shouldMemoize) {
                        this.memoizedIsInitialized = 0;
                    }
                    return null;
                }
                if (!hasDepth()) {
                    if (shouldMemoize) {
                        this.memoizedIsInitialized = 0;
                    }
                    return null;
                }
                if (!hasLabel()) {
                    if (shouldMemoize) {
                        this.memoizedIsInitialized = 0;
                    }
                    return null;
                }
                if (!hasWindow()) {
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
                Profile profile = (Profile) arg2;
                // Lists are combined through the two-argument visitor call. Singular fields also
                // pass both presence flags.
                this.alphaValues = visitor.a(this.alphaValues, profile.alphaValues);
                this.rate = visitor.a(hasRate(), this.rate, profile.hasRate(), profile.rate);
                this.betaValues = visitor.a(this.betaValues, profile.betaValues);
                this.gammaValues = visitor.a(this.gammaValues, profile.gammaValues);
                this.deltaValues = visitor.a(this.deltaValues, profile.deltaValues);
                this.epsilonValues = visitor.a(this.epsilonValues, profile.epsilonValues);
                this.depth = visitor.a(hasDepth(), this.depth, profile.hasDepth(), profile.depth);
                this.label = visitor.a(hasLabel(), this.label, profile.hasLabel(), profile.label);
                this.window = visitor.a(hasWindow(), this.window, profile.hasWindow(), profile.window);
                // Presence bits are combined only for this one visitor.
                if (visitor == a.b.a.m.i.a_4) {
                    this.bitField |= profile.bitField;
                }
                return this;
            }
            case 2: {
                a.b.a.g input = (a.b.a.g) arg1;
                a.b.a.j extensionRegistry = (a.b.a.j) arg2;
                boolean done = false;
                while (!done) {
                    try {
                        int tag = input.j();
                        // Every list field is accepted both one value per tag and as a packed
                        // block, so both encodings fill the same list. Example: field 3 alone is 3
                        // << 3 = 24, and packed it is 24 | 2 = 26.
                        switch (tag) {
                            case 0:
                                done = true;
                                break;
                            case 8: {
                                // The list is replaced only while its flag is false, before the
                                // first append.
                                if (!((a.b.a.c_2) this.alphaValues).a) {
                                    this.alphaValues = a.b.a.m.a(this.alphaValues);
                                }
                                a.b.a.n intList = (a.b.a.n) this.alphaValues;
                                intList.a(intList.c, input.f());
                                break;
                            }
                            case 10: {
                                // packed form of field 1
                                int oldLimit = input.b(input.f());
                                // A zero-length block skips the replacement and the loop, so it
                                // leaves the list unchanged.
                                if (!((a.b.a.c_2) this.alphaValues).a && input.a() > 0) {
                                    this.alphaValues = a.b.a.m.a(this.alphaValues);
                                }
                                while (input.a() > 0) {
                                    a.b.a.n intList = (a.b.a.n) this.alphaValues;
                                    intList.a(intList.c, input.f());
                                }
                                // Restores the outer limit so that reading continues after the
                                // packed block.
                                input.j = oldLimit;
                                input.k();
                                break;
                            }
                            case 16:
                                this.bitField |= 1;
                                this.rate = input.f();
                                break;
                            case 24: {
                                if (!((a.b.a.c_2) this.betaValues).a) {
                                    this.betaValues = a.b.a.m.a(this.betaValues);
                                }
                                a.b.a.n intList = (a.b.a.n) this.betaValues;
                                intList.a(intList.c, input.f());
                                break;
                            }
                            case 26: {
                                int oldLimit = input.b(input.f());
                                if (!((a.b.a.c_2) this.betaValues).a && input.a() > 0) {
                                    this.betaValues = a.b.a.m.a(this.betaValues);
                                }
                                while (input.a() > 0) {
                                    a.b.a.n intList = (a.b.a.n) this.betaValues;
                                    intList.a(intList.c, input.f());
                                }
                                input.j = oldLimit;
                                input.k();
                                break;
                            }
                            case 32: {
                                if (!((a.b.a.c_2) this.gammaValues).a) {
                                    this.gammaValues = a.b.a.m.a(this.gammaValues);
                                }
                                a.b.a.n intList = (a.b.a.n) this.gammaValues;
                                intList.a(intList.c, input.f());
                                break;
                            }
                            case 34: {
                                int oldLimit = input.b(input.f());
                                if (!((a.b.a.c_2) this.gammaValues).a && input.a() > 0) {
                                    this.gammaValues = a.b.a.m.a(this.gammaValues);
                                }
                                while (input.a() > 0) {
                                    a.b.a.n intList = (a.b.a.n) this.gammaValues;
                                    intList.a(intList.c, input.f());
                                }
                                input.j = oldLimit;
                                input.k();
                                break;
                            }
                            case 40: {
                                if (!((a.b.a.c_2) this.deltaValues).a) {
                                    this.deltaValues = a.b.a.m.a(this.deltaValues);
                                }
                                a.b.a.n intList = (a.b.a.n) this.deltaValues;
                                intList.a(intList.c, input.f());
                                break;
                            }
                            case 42: {
                                int oldLimit = input.b(input.f());
                                if (!((a.b.a.c_2) this.deltaValues).a && input.a() > 0) {
                                    this.deltaValues = a.b.a.m.a(this.deltaValues);
                                }
                                while (input.a() > 0) {
                                    a.b.a.n intList = (a.b.a.n) this.deltaValues;
                                    intList.a(intList.c, input.f());
                                }
                                input.j = oldLimit;
                                input.k();
                                break;
                            }
                            case 48: {
                                if (!((a.b.a.c_2) this.epsilonValues).a) {
                                    this.epsilonValues = a.b.a.m.a(this.epsilonValues);
                                }
                                a.b.a.n intList = (a.b.a.n) this.epsilonValues;
                                intList.a(intList.c, input.f());
                                break;
                            }
                            case 50: {
                                int oldLimit = input.b(input.f());
                                if (!((a.b.a.c_2) this.epsilonValues).a && input.a() > 0) {
                                    this.epsilonValues = a.b.a.m.a(this.epsilonValues);
                                }
                                while (input.a() > 0) {
                                    a.b.a.n intList = (a.b.a.n) this.epsilonValues;
                                    intList.a(intList.c, input.f());
                                }
                                input.j = oldLimit;
                                input.k();
                                break;
                            }
                            case 56:
                                this.bitField |= 2;
                                this.depth = input.f();
                                break;
                            // 66 is field 8 as a length-prefixed value, read whole into label.
                            case 66:
                                this.bitField |= 4;
                                this.label = input.c();
                                break;
                            case 72:
                                this.bitField |= 8;
                                this.window = input.f();
                                break;
                            default:
                                // A false return from a(tag, input) ends parsing, the same as tag
                                // 0.
                                if (!a(tag, input)) {
                                    done = true;
                                }
                                break;
                        }
                    } catch (a.b.a.p e) {
                        // Both failures leave as RuntimeException. An IOException is wrapped in
                        // a.b.a.p first, keeping its message.
                        throw new RuntimeException(e);
                    } catch (IOException e) {
                        throw new RuntimeException(new a.b.a.p(e.getMessage()));
                    }
                }
                return DEFAULT_INSTANCE;
            }
            // Clears the flag on all five lists, which case 2 checks before it replaces a list.
            case 3:
                ((a.b.a.c_2) this.alphaValues).a = false;
                ((a.b.a.c_2) this.betaValues).a = false;
                ((a.b.a.c_2) this.gammaValues).a = false;
                ((a.b.a.c_2) this.deltaValues).a = false;
                ((a.b.a.c_2) this.epsilonValues).a = false;
                return null;
            case 4:
                return new Profile();
            case 5:
                return new Builder();
            case 6:
                return DEFAULT_INSTANCE;
            case 7:
                // PARSER is volatile, so the instance built under the lock is visible to threads
                // that skip the lock.
                if (PARSER == null) {
                    synchronized (Profile.class) {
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

    /**
     * Fields are written in field-number order 1 to 9. Lists always go out one element per tag,
     * even if they were read packed.
     */
    @Override
    public void a(a.b.a.h output) throws a.b.a.h.c_2, a.b.a.p {
        for (int i = 0; i < this.alphaValues.size(); i++) {
            output.d(1, ((a.b.a.n) this.alphaValues).b(i));
        }
        // Singular fields are written only when their presence bit is set, whatever their value.
        if ((this.bitField & 1) == 1) {
            output.d(2, this.rate);
        }
        for (int i = 0; i < this.betaValues.size(); i++) {
            output.d(3, ((a.b.a.n) this.betaValues).b(i));
        }
        for (int i = 0; i < this.gammaValues.size(); i++) {
            output.d(4, ((a.b.a.n) this.gammaValues).b(i));
        }
        for (int i = 0; i < this.deltaValues.size(); i++) {
            output.d(5, ((a.b.a.n) this.deltaValues).b(i));
        }
        for (int i = 0; i < this.epsilonValues.size(); i++) {
            output.d(6, ((a.b.a.n) this.epsilonValues).b(i));
        }
        if ((this.bitField & 2) == 2) {
            output.d(7, this.depth);
        }
        if ((this.bitField & 4) == 4) {
            output.a(8, this.label);
        }
        if ((this.bitField & 8) == 8) {
            output.d(9, this.window);
        }
        b.a(output);
    }

    @Override
    public int c() {
        // -1 means not yet computed. Once stored, later field changes are not reflected in the
        // size.
        int memoized = this.c_3;
        if (memoized != -1) {
            return memoized;
        }
        int listSize = 0;
        for (int i = 0; i < this.alphaValues.size(); i++) {
            listSize += a.b.a.h.d(((a.b.a.n) this.alphaValues).b(i));
        }
        // one tag byte per repeated element
        int size = this.alphaValues.size() * 1 + (listSize + 0);
        if ((this.bitField & 1) == 1) {
            // The singular-field size calls take the field number, so no separate tag byte is
            // added for them.
            size += a.b.a.h.f(2, this.rate);
        }
        listSize = 0;
        for (int i = 0; i < this.betaValues.size(); i++) {
            listSize += a.b.a.h.d(((a.b.a.n) this.betaValues).b(i));
        }
        // Example: three beta values add 3 tag bytes plus the sum of their element sizes to the
        // running total.
        size = this.betaValues.size() * 1 + (size + listSize);
        listSize = 0;
        for (int i = 0; i < this.gammaValues.size(); i++) {
            listSize += a.b.a.h.d(((a.b.a.n) this.gammaValues).b(i));
        }
        size = this.gammaValues.size() * 1 + (size + listSize);
        listSize = 0;
        for (int i = 0; i < this.deltaValues.size(); i++) {
            listSize += a.b.a.h.d(((a.b.a.n) this.deltaValues).b(i));
        }
        size = this.deltaValues.size() * 1 + (size + listSize);
        listSize = 0;
        for (int i = 0; i < this.epsilonValues.size(); i++) {
            listSize += a.b.a.h.d(((a.b.a.n) this.epsilonValues).b(i));
        }
        size = this.epsilonValues.size() * 1 + (size + listSize);
        if ((this.bitField & 2) == 2) {
            size += a.b.a.h.f(7, this.depth);
        }
        if ((this.bitField & 4) == 4) {
            size += a.b.a.h.b(8, this.label);
        }
        if ((this.bitField & 8) == 8) {
            size += a.b.a.h.f(9, this.window);
        }
        // The size from b.a() is added on top, and the total is cached in c_3.
        return this.c_3 = b.a() + size;
    }

    /**
     * Each has method tests the one bit that case 2 and setLabel set for that field.
     */
    public boolean hasRate() {
        return (this.bitField & 1) == 1;
    }

    public boolean hasDepth() {
        return (this.bitField & 2) == 2;
    }

    public boolean hasWindow() {
        return (this.bitField & 8) == 8;
    }

    public boolean hasLabel() {
        return (this.bitField & 4) == 4;
    }

    public static final class Builder extends a.b.a.m.b_2<Profile, Profile.Builder> implements ProfileOrBuilder {
        public Builder() {
            super(Profile.DEFAULT_INSTANCE);
        }
    }
}
