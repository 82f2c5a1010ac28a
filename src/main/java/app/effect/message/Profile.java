package app.effect.message;

import java.io.IOException;

/**
 * Five repeated int lists (fields 1, 3, 4, 5, 6) and four singular fields. Presence bits 1, 2, 4
 * and 8 track rate, depth, label and window.
 */
public final class Profile extends com.google.protobuf.GeneratedMessageLite<Profile, Profile.Builder> implements ProfileOrBuilder {
    public static final Profile DEFAULT_INSTANCE = new Profile();
    public int bitField;
    public int depth;
    public byte memoizedIsInitialized = -1;
    public com.google.protobuf.Internal.IntList alphaValues = emptyIntList();
    public com.google.protobuf.Internal.IntList betaValues = emptyIntList();
    public com.google.protobuf.Internal.IntList deltaValues = emptyIntList();
    public com.google.protobuf.Internal.IntList epsilonValues = emptyIntList();
    public com.google.protobuf.ByteString label = com.google.protobuf.ByteString.EMPTY;
    public com.google.protobuf.Internal.IntList gammaValues = emptyIntList();
    public static volatile com.google.protobuf.Parser<Profile> PARSER;
    public int rate;
    public int window;

    static {
        DEFAULT_INSTANCE.makeImmutable();
    }

    /**
     * Sets the label and its presence bit together. A null label throws before either changes, so
     * bit 4 never marks a null.
     */
    public static void setLabel(Profile profile, com.google.protobuf.ByteString label) {
        if (label == null) {
            throw new NullPointerException();
        }
        profile.bitField |= 4;
        profile.label = label;
    }

    @Override
    public final Object dynamicMethod(com.google.protobuf.GeneratedMessageLite.MethodToInvoke methodToInvoke, Object arg1, Object arg2) {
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
                com.google.protobuf.GeneratedMessageLite.Visitor visitor = (com.google.protobuf.GeneratedMessageLite.Visitor) arg1;
                Profile profile = (Profile) arg2;
                // Lists are combined through the two-argument visitor call. Singular fields also
                // pass both presence flags.
                this.alphaValues = visitor.visitIntList(this.alphaValues, profile.alphaValues);
                this.rate = visitor.visitInt(hasRate(), this.rate, profile.hasRate(), profile.rate);
                this.betaValues = visitor.visitIntList(this.betaValues, profile.betaValues);
                this.gammaValues = visitor.visitIntList(this.gammaValues, profile.gammaValues);
                this.deltaValues = visitor.visitIntList(this.deltaValues, profile.deltaValues);
                this.epsilonValues = visitor.visitIntList(this.epsilonValues, profile.epsilonValues);
                this.depth = visitor.visitInt(hasDepth(), this.depth, profile.hasDepth(), profile.depth);
                this.label = visitor.visitByteString(hasLabel(), this.label, profile.hasLabel(), profile.label);
                this.window = visitor.visitInt(hasWindow(), this.window, profile.hasWindow(), profile.window);
                // Presence bits are combined only for this one visitor.
                if (visitor == com.google.protobuf.GeneratedMessageLite.MergeFromVisitor.INSTANCE) {
                    this.bitField |= profile.bitField;
                }
                return this;
            }
            case 2: {
                com.google.protobuf.CodedInputStream input = (com.google.protobuf.CodedInputStream) arg1;
                com.google.protobuf.ExtensionRegistryLite extensionRegistry = (com.google.protobuf.ExtensionRegistryLite) arg2;
                boolean done = false;
                while (!done) {
                    try {
                        int tag = input.readTag();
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
                                if (!this.alphaValues.isModifiable()) {
                                    this.alphaValues = com.google.protobuf.GeneratedMessageLite.mutableCopy(this.alphaValues);
                                }
                                com.google.protobuf.Internal.IntList intList = this.alphaValues;
                                intList.addInt(input.readInt32());
                                break;
                            }
                            case 10: {
                                // packed form of field 1
                                int oldLimit = input.pushLimit(input.readInt32());
                                // A zero-length block skips the replacement and the loop, so it
                                // leaves the list unchanged.
                                if (!this.alphaValues.isModifiable() && input.getBytesUntilLimit() > 0) {
                                    this.alphaValues = com.google.protobuf.GeneratedMessageLite.mutableCopy(this.alphaValues);
                                }
                                while (input.getBytesUntilLimit() > 0) {
                                    com.google.protobuf.Internal.IntList intList = this.alphaValues;
                                    intList.addInt(input.readInt32());
                                }
                                // Restores the outer limit so that reading continues after the
                                // packed block.
                                input.popLimit(oldLimit);
                                break;
                            }
                            case 16:
                                this.bitField |= 1;
                                this.rate = input.readInt32();
                                break;
                            case 24: {
                                if (!this.betaValues.isModifiable()) {
                                    this.betaValues = com.google.protobuf.GeneratedMessageLite.mutableCopy(this.betaValues);
                                }
                                com.google.protobuf.Internal.IntList intList = this.betaValues;
                                intList.addInt(input.readInt32());
                                break;
                            }
                            case 26: {
                                int oldLimit = input.pushLimit(input.readInt32());
                                if (!this.betaValues.isModifiable() && input.getBytesUntilLimit() > 0) {
                                    this.betaValues = com.google.protobuf.GeneratedMessageLite.mutableCopy(this.betaValues);
                                }
                                while (input.getBytesUntilLimit() > 0) {
                                    com.google.protobuf.Internal.IntList intList = this.betaValues;
                                    intList.addInt(input.readInt32());
                                }
                                input.popLimit(oldLimit);
                                break;
                            }
                            case 32: {
                                if (!this.gammaValues.isModifiable()) {
                                    this.gammaValues = com.google.protobuf.GeneratedMessageLite.mutableCopy(this.gammaValues);
                                }
                                com.google.protobuf.Internal.IntList intList = this.gammaValues;
                                intList.addInt(input.readInt32());
                                break;
                            }
                            case 34: {
                                int oldLimit = input.pushLimit(input.readInt32());
                                if (!this.gammaValues.isModifiable() && input.getBytesUntilLimit() > 0) {
                                    this.gammaValues = com.google.protobuf.GeneratedMessageLite.mutableCopy(this.gammaValues);
                                }
                                while (input.getBytesUntilLimit() > 0) {
                                    com.google.protobuf.Internal.IntList intList = this.gammaValues;
                                    intList.addInt(input.readInt32());
                                }
                                input.popLimit(oldLimit);
                                break;
                            }
                            case 40: {
                                if (!this.deltaValues.isModifiable()) {
                                    this.deltaValues = com.google.protobuf.GeneratedMessageLite.mutableCopy(this.deltaValues);
                                }
                                com.google.protobuf.Internal.IntList intList = this.deltaValues;
                                intList.addInt(input.readInt32());
                                break;
                            }
                            case 42: {
                                int oldLimit = input.pushLimit(input.readInt32());
                                if (!this.deltaValues.isModifiable() && input.getBytesUntilLimit() > 0) {
                                    this.deltaValues = com.google.protobuf.GeneratedMessageLite.mutableCopy(this.deltaValues);
                                }
                                while (input.getBytesUntilLimit() > 0) {
                                    com.google.protobuf.Internal.IntList intList = this.deltaValues;
                                    intList.addInt(input.readInt32());
                                }
                                input.popLimit(oldLimit);
                                break;
                            }
                            case 48: {
                                if (!this.epsilonValues.isModifiable()) {
                                    this.epsilonValues = com.google.protobuf.GeneratedMessageLite.mutableCopy(this.epsilonValues);
                                }
                                com.google.protobuf.Internal.IntList intList = this.epsilonValues;
                                intList.addInt(input.readInt32());
                                break;
                            }
                            case 50: {
                                int oldLimit = input.pushLimit(input.readInt32());
                                if (!this.epsilonValues.isModifiable() && input.getBytesUntilLimit() > 0) {
                                    this.epsilonValues = com.google.protobuf.GeneratedMessageLite.mutableCopy(this.epsilonValues);
                                }
                                while (input.getBytesUntilLimit() > 0) {
                                    com.google.protobuf.Internal.IntList intList = this.epsilonValues;
                                    intList.addInt(input.readInt32());
                                }
                                input.popLimit(oldLimit);
                                break;
                            }
                            case 56:
                                this.bitField |= 2;
                                this.depth = input.readInt32();
                                break;
                            // 66 is field 8 as a length-prefixed value, read whole into label.
                            case 66:
                                this.bitField |= 4;
                                this.label = input.readBytes();
                                break;
                            case 72:
                                this.bitField |= 8;
                                this.window = input.readInt32();
                                break;
                            default:
                                // A false return from a(tag, input) ends parsing, the same as tag
                                // 0.
                                if (!parseUnknownField(tag, input)) {
                                    done = true;
                                }
                                break;
                        }
                    } catch (com.google.protobuf.InvalidProtocolBufferException e) {
                        // Both failures leave as RuntimeException. An IOException is wrapped in
                        // a.b.a.p first, keeping its message.
                        throw new RuntimeException(e);
                    } catch (IOException e) {
                        throw new RuntimeException(new com.google.protobuf.InvalidProtocolBufferException(e.getMessage()));
                    }
                }
                return DEFAULT_INSTANCE;
            }
            // Clears the flag on all five lists, which case 2 checks before it replaces a list.
            case 3:
                this.alphaValues.makeImmutable();
                this.betaValues.makeImmutable();
                this.gammaValues.makeImmutable();
                this.deltaValues.makeImmutable();
                this.epsilonValues.makeImmutable();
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
                            PARSER = new com.google.protobuf.GeneratedMessageLite.DefaultInstanceBasedParser<>(DEFAULT_INSTANCE);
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
    public void writeTo(com.google.protobuf.CodedOutputStream output) throws IOException {
        for (int i = 0; i < this.alphaValues.size(); i++) {
            output.writeUInt32(1, this.alphaValues.getInt(i));
        }
        // Singular fields are written only when their presence bit is set, whatever their value.
        if ((this.bitField & 1) == 1) {
            output.writeUInt32(2, this.rate);
        }
        for (int i = 0; i < this.betaValues.size(); i++) {
            output.writeUInt32(3, this.betaValues.getInt(i));
        }
        for (int i = 0; i < this.gammaValues.size(); i++) {
            output.writeUInt32(4, this.gammaValues.getInt(i));
        }
        for (int i = 0; i < this.deltaValues.size(); i++) {
            output.writeUInt32(5, this.deltaValues.getInt(i));
        }
        for (int i = 0; i < this.epsilonValues.size(); i++) {
            output.writeUInt32(6, this.epsilonValues.getInt(i));
        }
        if ((this.bitField & 2) == 2) {
            output.writeUInt32(7, this.depth);
        }
        if ((this.bitField & 4) == 4) {
            output.writeBytes(8, this.label);
        }
        if ((this.bitField & 8) == 8) {
            output.writeUInt32(9, this.window);
        }
        unknownFields.writeTo(output);
    }

    @Override
    public int getSerializedSize() {
        // -1 means not yet computed. Once stored, later field changes are not reflected in the
        // size.
        int memoized = this.memoizedSerializedSize;
        if (memoized != -1) {
            return memoized;
        }
        int listSize = 0;
        for (int i = 0; i < this.alphaValues.size(); i++) {
            listSize += com.google.protobuf.CodedOutputStream.computeUInt32SizeNoTag(this.alphaValues.getInt(i));
        }
        // one tag byte per repeated element
        int size = this.alphaValues.size() * 1 + (listSize + 0);
        if ((this.bitField & 1) == 1) {
            // The singular-field size calls take the field number, so no separate tag byte is
            // added for them.
            size += com.google.protobuf.CodedOutputStream.computeUInt32Size(2, this.rate);
        }
        listSize = 0;
        for (int i = 0; i < this.betaValues.size(); i++) {
            listSize += com.google.protobuf.CodedOutputStream.computeUInt32SizeNoTag(this.betaValues.getInt(i));
        }
        // Example: three beta values add 3 tag bytes plus the sum of their element sizes to the
        // running total.
        size = this.betaValues.size() * 1 + (size + listSize);
        listSize = 0;
        for (int i = 0; i < this.gammaValues.size(); i++) {
            listSize += com.google.protobuf.CodedOutputStream.computeUInt32SizeNoTag(this.gammaValues.getInt(i));
        }
        size = this.gammaValues.size() * 1 + (size + listSize);
        listSize = 0;
        for (int i = 0; i < this.deltaValues.size(); i++) {
            listSize += com.google.protobuf.CodedOutputStream.computeUInt32SizeNoTag(this.deltaValues.getInt(i));
        }
        size = this.deltaValues.size() * 1 + (size + listSize);
        listSize = 0;
        for (int i = 0; i < this.epsilonValues.size(); i++) {
            listSize += com.google.protobuf.CodedOutputStream.computeUInt32SizeNoTag(this.epsilonValues.getInt(i));
        }
        size = this.epsilonValues.size() * 1 + (size + listSize);
        if ((this.bitField & 2) == 2) {
            size += com.google.protobuf.CodedOutputStream.computeUInt32Size(7, this.depth);
        }
        if ((this.bitField & 4) == 4) {
            size += com.google.protobuf.CodedOutputStream.computeBytesSize(8, this.label);
        }
        if ((this.bitField & 8) == 8) {
            size += com.google.protobuf.CodedOutputStream.computeUInt32Size(9, this.window);
        }
        // The size from b.a() is added on top, and the total is cached in c_3.
        return this.memoizedSerializedSize = unknownFields.getSerializedSize() + size;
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

    public static Builder newBuilder() {
      return DEFAULT_INSTANCE.toBuilder();
    }

    public static final class Builder extends com.google.protobuf.GeneratedMessageLite.Builder<Profile, Profile.Builder> implements ProfileOrBuilder {
        public Builder() {
            super(Profile.DEFAULT_INSTANCE);
        }

        public Builder addAlphaValues(int value) {
            copyOnWrite();
            if (!instance.alphaValues.isModifiable()) {
                instance.alphaValues = com.google.protobuf.GeneratedMessageLite.mutableCopy(instance.alphaValues);
            }
            instance.alphaValues.addInt(value);
            return this;
        }

        public Builder addBetaValues(int value) {
            copyOnWrite();
            if (!instance.betaValues.isModifiable()) {
                instance.betaValues = com.google.protobuf.GeneratedMessageLite.mutableCopy(instance.betaValues);
            }
            instance.betaValues.addInt(value);
            return this;
        }

        public Builder addDeltaValues(int value) {
            copyOnWrite();
            if (!instance.deltaValues.isModifiable()) {
                instance.deltaValues = com.google.protobuf.GeneratedMessageLite.mutableCopy(instance.deltaValues);
            }
            instance.deltaValues.addInt(value);
            return this;
        }

        public Builder addEpsilonValues(int value) {
            copyOnWrite();
            if (!instance.epsilonValues.isModifiable()) {
                instance.epsilonValues = com.google.protobuf.GeneratedMessageLite.mutableCopy(instance.epsilonValues);
            }
            instance.epsilonValues.addInt(value);
            return this;
        }

        public Builder setRate(int value) {
            copyOnWrite();
            instance.bitField |= 1;
            instance.rate = value;
            return this;
        }

        public Builder setDepth(int value) {
            copyOnWrite();
            instance.bitField |= 2;
            instance.depth = value;
            return this;
        }

        public Builder setWindow(int value) {
            copyOnWrite();
            instance.bitField |= 8;
            instance.window = value;
            return this;
        }

        public Builder setLabel(com.google.protobuf.ByteString value) {
            copyOnWrite();
            Profile.setLabel(instance, value);
            return this;
        }
    }
}
