/*
 * Encodes, decodes, merges and builds a protobuf lite message made of int lists, three singular
 * ints and one byte string. A Builder writes into its own copy of the message, and dynamicMethod
 * serves the base class for parsing, merging, completeness checks, freezing and parser creation.
 * writeTo and getSerializedSize walk the same fields in the same order, so the computed size
 * matches the bytes written. bitField is the state these paths share: parsing and the setters OR
 * bits in, while writeTo, getSerializedSize, VISIT and IS_INITIALIZED read them to decide whether
 * a singular field counts as present.
 */
package app.effect.message;

import java.io.IOException;

/**
 * Five repeated int lists (fields 1, 3, 4, 5, 6) and four singular fields. Presence bits 1, 2, 4
 * and 8 track moduleId, paramId, data and window.
 */
public final class Profile extends com.google.protobuf.GeneratedMessageLite<Profile, Profile.Builder> implements ProfileOrBuilder {
    /**
     * Shared empty prototype. It is frozen in the static block, every Builder starts from it, and
     * IS_INITIALIZED and MERGE_FROM_STREAM return it as a non-null marker for success.
     */
    public static final Profile DEFAULT_INSTANCE = new Profile();
    /**
     * Every write in this class ORs a bit in, so once a singular field is marked present it stays
     * marked, even if its value is later set to 0.
     */
    public int bitField;
    public int paramId;
    /**
     * Cache for IS_INITIALIZED. It is written only when that call passes true in arg1, so a check
     * without memoizing is repeated on the next call.
     */
    public byte memoizedIsInitialized = -1;
    /**
     * Each list starts as the shared empty list. Any path that appends first checks isModifiable
     * and swaps in a mutable copy if needed.
     */
    public com.google.protobuf.Internal.IntList topologyIds = emptyIntList();
    public com.google.protobuf.Internal.IntList deviceIds = emptyIntList();
    public com.google.protobuf.Internal.IntList sampleRates = emptyIntList();
    public com.google.protobuf.Internal.IntList appTypes = emptyIntList();
    /**
     * Starts as ByteString.EMPTY rather than null, so writeTo and the size count never meet a null
     * even though bit 4 is clear.
     */
    public com.google.protobuf.ByteString data = com.google.protobuf.ByteString.EMPTY;
    public com.google.protobuf.Internal.IntList gammaValues = emptyIntList();
    /**
     * Created lazily under GET_PARSER. It is volatile so the double-checked lock there publishes a
     * fully built parser to other threads.
     */
    public static volatile com.google.protobuf.Parser<Profile> PARSER;
    public int moduleId;
    public int window;

    static {
        // Freezes the lists of the shared default. Because of this, a Builder or parse that starts
        // from it must copy a list before adding to it.
        DEFAULT_INSTANCE.makeImmutable();
    }

    /**
     * Sets the data and its presence bit together. A null value throws before either changes, so
     * bit 4 never marks a null.
     */
    public static void setData(Profile profile, com.google.protobuf.ByteString data) {
        if (data == null) {
            throw new NullPointerException();
        }
        profile.bitField |= 4;
        profile.data = data;
    }

    @Override
    public final Object dynamicMethod(com.google.protobuf.GeneratedMessageLite.MethodToInvoke methodToInvoke, Object arg1, Object arg2) {
        switch (methodToInvoke) {
            case IS_INITIALIZED: {
                // initialization check: moduleId, paramId, data and window are required
                byte isInitialized = this.memoizedIsInitialized;
                // A cached answer short-circuits the check: DEFAULT_INSTANCE (non-null) means
                // complete, and null means at least one required field is missing.
                if (isInitialized == 1) {
                    return DEFAULT_INSTANCE;
                }
                if (isInitialized == 0) {
                    return null;
                }
                // arg1 is unboxed here. This line is reached only while the cache still holds -1.
                boolean shouldMemoize = (Boolean) arg1;
                // The four required fields are tested in order, and the first one missing returns
                // null. For example, with moduleId and window set but paramId unset, the paramId
                // test fails and the data and window tests are never run.
                if (!hasModuleId()) {
                    if (shouldMemoize) {
                        this.memoizedIsInitialized = 0;
                    }
                    return null;
                }
                if (!hasParamId()) {
                    if (shouldMemoize) {
                        this.memoizedIsInitialized = 0;
                    }
                    return null;
                }
                if (!hasData()) {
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
            case VISIT: {
                // Merges the other message into this one field by field. The visitor decides how
                // lists are combined and, for singular fields, uses both presence flags to choose
                // which value is kept.
                com.google.protobuf.GeneratedMessageLite.Visitor visitor = (com.google.protobuf.GeneratedMessageLite.Visitor) arg1;
                Profile profile = (Profile) arg2;
                this.topologyIds = visitor.visitIntList(this.topologyIds, profile.topologyIds);
                this.moduleId = visitor.visitInt(hasModuleId(), this.moduleId, profile.hasModuleId(), profile.moduleId);
                this.deviceIds = visitor.visitIntList(this.deviceIds, profile.deviceIds);
                this.gammaValues = visitor.visitIntList(this.gammaValues, profile.gammaValues);
                this.sampleRates = visitor.visitIntList(this.sampleRates, profile.sampleRates);
                this.appTypes = visitor.visitIntList(this.appTypes, profile.appTypes);
                this.paramId = visitor.visitInt(hasParamId(), this.paramId, profile.hasParamId(), profile.paramId);
                this.data = visitor.visitByteString(hasData(), this.data, profile.hasData(), profile.data);
                this.window = visitor.visitInt(hasWindow(), this.window, profile.hasWindow(), profile.window);
                // Presence bits are merged only for the merge visitor, so fields taken from
                // profile also show as present here. Any other visitor leaves bitField as it was.
                if (visitor == com.google.protobuf.GeneratedMessageLite.MergeFromVisitor.INSTANCE) {
                    this.bitField |= profile.bitField;
                }
                return this;
            }
            case MERGE_FROM_STREAM: {
                com.google.protobuf.CodedInputStream input = (com.google.protobuf.CodedInputStream) arg1;
                com.google.protobuf.ExtensionRegistryLite extensionRegistry = (com.google.protobuf.ExtensionRegistryLite) arg2;
                // Reads tag after tag until tag 0 (end of input) or until parseUnknownField
                // declines a tag. List fields append, while a singular field repeated in the
                // stream keeps its last value; for example, two tag-16 entries carrying 3 and then
                // 7 leave moduleId at 7.
                boolean done = false;
                while (!done) {
                    try {
                        int tag = input.readTag();
                        switch (tag) {
                            case 0:
                                done = true;
                                break;
                            // A tag is the field number shifted left by 3, ORed with the wire
                            // type. 8 is field 1 as a single varint, and 10 is field 1 as a
                            // length-prefixed packed block.
                            case 8: {
                                // The list may be the frozen shared empty list, or one frozen by
                                // MAKE_IMMUTABLE, so it is copied before the first append.
                                if (!this.topologyIds.isModifiable()) {
                                    this.topologyIds = com.google.protobuf.GeneratedMessageLite.mutableCopy(this.topologyIds);
                                }
                                com.google.protobuf.Internal.IntList intList = this.topologyIds;
                                intList.addInt(input.readInt32());
                                break;
                            }
                            case 10: {
                                // packed form of field 1
                                int oldLimit = input.pushLimit(input.readInt32());
                                // The list is copied only if the block has payload bytes, so an
                                // empty packed block leaves the shared list untouched.
                                if (!this.topologyIds.isModifiable() && input.getBytesUntilLimit() > 0) {
                                    this.topologyIds = com.google.protobuf.GeneratedMessageLite.mutableCopy(this.topologyIds);
                                }
                                while (input.getBytesUntilLimit() > 0) {
                                    com.google.protobuf.Internal.IntList intList = this.topologyIds;
                                    intList.addInt(input.readInt32());
                                }
                                // Restores the outer limit so the following tags are read from the
                                // rest of the message, not cut off at the end of this block.
                                input.popLimit(oldLimit);
                                break;
                            }
                            // Field 2 as a varint. It sets moduleId and its presence bit 1.
                            case 16:
                                this.bitField |= 1;
                                this.moduleId = input.readInt32();
                                break;
                            // Field 3 unpacked (24) and packed (26) both append to deviceIds, in
                            // the same way as field 1.
                            case 24: {
                                if (!this.deviceIds.isModifiable()) {
                                    this.deviceIds = com.google.protobuf.GeneratedMessageLite.mutableCopy(this.deviceIds);
                                }
                                com.google.protobuf.Internal.IntList intList = this.deviceIds;
                                intList.addInt(input.readInt32());
                                break;
                            }
                            case 26: {
                                int oldLimit = input.pushLimit(input.readInt32());
                                if (!this.deviceIds.isModifiable() && input.getBytesUntilLimit() > 0) {
                                    this.deviceIds = com.google.protobuf.GeneratedMessageLite.mutableCopy(this.deviceIds);
                                }
                                while (input.getBytesUntilLimit() > 0) {
                                    com.google.protobuf.Internal.IntList intList = this.deviceIds;
                                    intList.addInt(input.readInt32());
                                }
                                input.popLimit(oldLimit);
                                break;
                            }
                            // Field 4 (tags 32 and 34) fills gammaValues, which writeTo also emits
                            // under field 4.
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
                            // Field 5 (tags 40 and 42) fills sampleRates.
                            case 40: {
                                if (!this.sampleRates.isModifiable()) {
                                    this.sampleRates = com.google.protobuf.GeneratedMessageLite.mutableCopy(this.sampleRates);
                                }
                                com.google.protobuf.Internal.IntList intList = this.sampleRates;
                                intList.addInt(input.readInt32());
                                break;
                            }
                            case 42: {
                                int oldLimit = input.pushLimit(input.readInt32());
                                if (!this.sampleRates.isModifiable() && input.getBytesUntilLimit() > 0) {
                                    this.sampleRates = com.google.protobuf.GeneratedMessageLite.mutableCopy(this.sampleRates);
                                }
                                while (input.getBytesUntilLimit() > 0) {
                                    com.google.protobuf.Internal.IntList intList = this.sampleRates;
                                    intList.addInt(input.readInt32());
                                }
                                input.popLimit(oldLimit);
                                break;
                            }
                            // Field 6 (tags 48 and 50) fills appTypes.
                            case 48: {
                                if (!this.appTypes.isModifiable()) {
                                    this.appTypes = com.google.protobuf.GeneratedMessageLite.mutableCopy(this.appTypes);
                                }
                                com.google.protobuf.Internal.IntList intList = this.appTypes;
                                intList.addInt(input.readInt32());
                                break;
                            }
                            case 50: {
                                int oldLimit = input.pushLimit(input.readInt32());
                                if (!this.appTypes.isModifiable() && input.getBytesUntilLimit() > 0) {
                                    this.appTypes = com.google.protobuf.GeneratedMessageLite.mutableCopy(this.appTypes);
                                }
                                while (input.getBytesUntilLimit() > 0) {
                                    com.google.protobuf.Internal.IntList intList = this.appTypes;
                                    intList.addInt(input.readInt32());
                                }
                                input.popLimit(oldLimit);
                                break;
                            }
                            // Field 7 as a varint. It sets paramId and its presence bit 2.
                            case 56:
                                this.bitField |= 2;
                                this.paramId = input.readInt32();
                                break;
                            // 66 is field 8 as a length-prefixed value, read whole into data.
                            case 66:
                                this.bitField |= 4;
                                this.data = input.readBytes();
                                break;
                            // Field 9 as a varint. It sets window and its presence bit 8.
                            case 72:
                                this.bitField |= 8;
                                this.window = input.readInt32();
                                break;
                            default:
                                // A false return from parseUnknownField(tag, input) ends parsing, the same as tag
                                // 0.
                                if (!parseUnknownField(tag, input)) {
                                    done = true;
                                }
                                break;
                        }
                    } catch (com.google.protobuf.InvalidProtocolBufferException e) {
                        // Both failures leave as RuntimeException. An IOException is wrapped in
                        // InvalidProtocolBufferException first, keeping its message.
                        throw new RuntimeException(e);
                    } catch (IOException e) {
                        throw new RuntimeException(new com.google.protobuf.InvalidProtocolBufferException(e.getMessage()));
                    }
                }
                // The parsed values live in this object; the returned DEFAULT_INSTANCE only
                // signals that the loop finished.
                return DEFAULT_INSTANCE;
            }
            // Clears the flag on all five lists, which MERGE_FROM_STREAM checks before it replaces a list.
            case MAKE_IMMUTABLE:
                this.topologyIds.makeImmutable();
                this.deviceIds.makeImmutable();
                this.gammaValues.makeImmutable();
                this.sampleRates.makeImmutable();
                this.appTypes.makeImmutable();
                return null;
            case NEW_MUTABLE_INSTANCE:
                return new Profile();
            case NEW_BUILDER:
                return new Builder();
            case GET_DEFAULT_INSTANCE:
                return DEFAULT_INSTANCE;
            case GET_PARSER:
                // Double-checked lock: the unsynchronized test skips locking once PARSER exists,
                // and the second test stops two threads that both saw null from each creating a
                // parser.
                if (PARSER == null) {
                    synchronized (Profile.class) {
                        if (PARSER == null) {
                            PARSER = new com.google.protobuf.GeneratedMessageLite.DefaultInstanceBasedParser<>(DEFAULT_INSTANCE);
                        }
                    }
                }
                return PARSER;
            default:
                // Any operation not listed above is rejected.
                throw new UnsupportedOperationException();
        }
    }

    @Override
    public void writeTo(com.google.protobuf.CodedOutputStream output) throws IOException {
        for (int i = 0; i < this.topologyIds.size(); i++) {
            output.writeUInt32(1, this.topologyIds.getInt(i));
        }
        if ((this.bitField & 1) == 1) {
            output.writeUInt32(2, this.moduleId);
        }
        for (int i = 0; i < this.deviceIds.size(); i++) {
            output.writeUInt32(3, this.deviceIds.getInt(i));
        }
        for (int i = 0; i < this.gammaValues.size(); i++) {
            output.writeUInt32(4, this.gammaValues.getInt(i));
        }
        for (int i = 0; i < this.sampleRates.size(); i++) {
            output.writeUInt32(5, this.sampleRates.getInt(i));
        }
        for (int i = 0; i < this.appTypes.size(); i++) {
            output.writeUInt32(6, this.appTypes.getInt(i));
        }
        if ((this.bitField & 2) == 2) {
            output.writeUInt32(7, this.paramId);
        }
        if ((this.bitField & 4) == 4) {
            output.writeBytes(8, this.data);
        }
        if ((this.bitField & 8) == 8) {
            output.writeUInt32(9, this.window);
        }
        unknownFields.writeTo(output);
    }

    @Override
    public int getSerializedSize() {
        int memoized = this.memoizedSerializedSize;
        // A stored value other than -1 is returned as is, without recounting.
        if (memoized != -1) {
            return memoized;
        }
        int listSize = 0;
        for (int i = 0; i < this.topologyIds.size(); i++) {
            listSize += com.google.protobuf.CodedOutputStream.computeUInt32SizeNoTag(this.topologyIds.getInt(i));
        }
        // one tag byte per repeated element
        int size = this.topologyIds.size() * 1 + (listSize + 0);
        if ((this.bitField & 1) == 1) {
            size += com.google.protobuf.CodedOutputStream.computeUInt32Size(2, this.moduleId);
        }
        listSize = 0;
        for (int i = 0; i < this.deviceIds.size(); i++) {
            listSize += com.google.protobuf.CodedOutputStream.computeUInt32SizeNoTag(this.deviceIds.getInt(i));
        }
        // Each later list is folded into the running size in the same way. For example,
        // topologyIds holding 1 and 300 gives varints of 1 and 2 bytes, so listSize is 3 and the
        // list adds 2 * 1 + 3 = 5 bytes.
        size = this.deviceIds.size() * 1 + (size + listSize);
        listSize = 0;
        for (int i = 0; i < this.gammaValues.size(); i++) {
            listSize += com.google.protobuf.CodedOutputStream.computeUInt32SizeNoTag(this.gammaValues.getInt(i));
        }
        size = this.gammaValues.size() * 1 + (size + listSize);
        listSize = 0;
        for (int i = 0; i < this.sampleRates.size(); i++) {
            listSize += com.google.protobuf.CodedOutputStream.computeUInt32SizeNoTag(this.sampleRates.getInt(i));
        }
        size = this.sampleRates.size() * 1 + (size + listSize);
        listSize = 0;
        for (int i = 0; i < this.appTypes.size(); i++) {
            listSize += com.google.protobuf.CodedOutputStream.computeUInt32SizeNoTag(this.appTypes.getInt(i));
        }
        size = this.appTypes.size() * 1 + (size + listSize);
        if ((this.bitField & 2) == 2) {
            size += com.google.protobuf.CodedOutputStream.computeUInt32Size(7, this.paramId);
        }
        if ((this.bitField & 4) == 4) {
            // computeBytesSize counts the tag, the length prefix and the bytes. A 3-byte data
            // value therefore adds 1 + 1 + 3 = 5.
            size += com.google.protobuf.CodedOutputStream.computeBytesSize(8, this.data);
        }
        if ((this.bitField & 8) == 8) {
            size += com.google.protobuf.CodedOutputStream.computeUInt32Size(9, this.window);
        }
        // The size of unknownFields is added on top, and the total is cached in memoizedSerializedSize.
        return this.memoizedSerializedSize = unknownFields.getSerializedSize() + size;
    }

    /**
     * Each has method tests the one bit that MERGE_FROM_STREAM and setData set for that field.
     */
    public boolean hasModuleId() {
        return (this.bitField & 1) == 1;
    }

    public boolean hasParamId() {
        return (this.bitField & 2) == 2;
    }

    public boolean hasWindow() {
        return (this.bitField & 8) == 8;
    }

    public boolean hasData() {
        return (this.bitField & 4) == 4;
    }

    public static Builder newBuilder() {
      // Starts from the frozen default, so the first setter call copies it before writing.
      return DEFAULT_INSTANCE.toBuilder();
    }

    /**
     * Each setter calls copyOnWrite before touching instance, so writes land in the builder's own
     * copy rather than in DEFAULT_INSTANCE or in a message already built from it.
     */
    public static final class Builder extends com.google.protobuf.GeneratedMessageLite.Builder<Profile, Profile.Builder> implements ProfileOrBuilder {
        public Builder() {
            super(Profile.DEFAULT_INSTANCE);
        }

        /**
         * Even after copyOnWrite, the list may still be frozen, because it can be the shared empty
         * list carried over from the default. For that reason it is copied before the append.
         */
        public Builder addTopologyIds(int value) {
            copyOnWrite();
            if (!instance.topologyIds.isModifiable()) {
                instance.topologyIds = com.google.protobuf.GeneratedMessageLite.mutableCopy(instance.topologyIds);
            }
            instance.topologyIds.addInt(value);
            return this;
        }

        public Builder addDeviceIds(int value) {
            copyOnWrite();
            if (!instance.deviceIds.isModifiable()) {
                instance.deviceIds = com.google.protobuf.GeneratedMessageLite.mutableCopy(instance.deviceIds);
            }
            instance.deviceIds.addInt(value);
            return this;
        }

        public Builder addSampleRates(int value) {
            copyOnWrite();
            if (!instance.sampleRates.isModifiable()) {
                instance.sampleRates = com.google.protobuf.GeneratedMessageLite.mutableCopy(instance.sampleRates);
            }
            instance.sampleRates.addInt(value);
            return this;
        }

        public Builder addAppTypes(int value) {
            copyOnWrite();
            if (!instance.appTypes.isModifiable()) {
                instance.appTypes = com.google.protobuf.GeneratedMessageLite.mutableCopy(instance.appTypes);
            }
            instance.appTypes.addInt(value);
            return this;
        }

        /**
         * Sets bit 1 together with the value, so hasModuleId, writeTo and IS_INITIALIZED treat the
         * field as present even when the value is 0.
         */
        public Builder setModuleId(int value) {
            copyOnWrite();
            instance.bitField |= 1;
            instance.moduleId = value;
            return this;
        }

        public Builder setParamId(int value) {
            copyOnWrite();
            instance.bitField |= 2;
            instance.paramId = value;
            return this;
        }

        public Builder setWindow(int value) {
            copyOnWrite();
            instance.bitField |= 8;
            instance.window = value;
            return this;
        }

        /**
         * Goes through the static Profile.setData, so a null value throws and bit 4 is set in the
         * same way as for a direct call.
         */
        public Builder setData(com.google.protobuf.ByteString value) {
            copyOnWrite();
            Profile.setData(instance, value);
            return this;
        }
    }
}
