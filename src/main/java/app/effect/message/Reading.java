/*
 * Encodes, decodes, merges and builds a protobuf lite message made of a presence-tracked boolean
 * and a list of floats. A Builder writes into its own copy, and dynamicMethod serves the base
 * class for parsing, merging, completeness checks, freezing and parser creation. Bit 1 of bitField
 * records whether enabled was set; values has no presence bit, and an empty list is simply not
 * written. writeTo and getSerializedSize must agree byte for byte, and both treat each float as
 * its own tagged entry.
 */
package app.effect.message;

import java.io.IOException;

/**
 * Holds one optional boolean (field 1) and a repeated float list (field 2). Only the boolean
 * decides whether IS_INITIALIZED reports the message as complete.
 */
public final class Reading extends com.google.protobuf.GeneratedMessageLite<Reading, Reading.Builder> implements ReadingOrBuilder {
    /**
     * Shared empty prototype. It is frozen in the static block, Builders start from it, and
     * dynamicMethod returns it as a non-null marker for success.
     */
    public static final Reading DEFAULT_INSTANCE = new Reading();
    /**
     * Only bit 1 is used; it is ORed in by parsing, by setEnabled and by a merge, and nothing in
     * this class clears it.
     */
    public int bitField;
    public boolean enabled;
    /**
     * -1 means IS_INITIALIZED has not cached a result yet. 1 caches complete and 0 caches incomplete.
     */
    public byte memoizedIsInitialized = -1;
    public static volatile com.google.protobuf.Parser<Reading> PARSER;
    /**
     * Starts as the shared empty float list, so every path that appends checks isModifiable first.
     */
    public com.google.protobuf.Internal.FloatList values = emptyFloatList();

    static {
        // Freezes the default's values list, which forces any Builder or parse starting from it to
        // copy the list before adding to it.
        DEFAULT_INSTANCE.makeImmutable();
    }

    @Override
    public final Object dynamicMethod(com.google.protobuf.GeneratedMessageLite.MethodToInvoke methodToInvoke, Object arg1, Object arg2) {
        switch (methodToInvoke) {
            case IS_INITIALIZED: {
                // initialization check, memoized when requested
                byte isInitialized = this.memoizedIsInitialized;
                if (isInitialized == 1) {
                    // A cached 1 returns DEFAULT_INSTANCE (complete), and a cached 0 returns null
                    // (incomplete).
                    return DEFAULT_INSTANCE;
                }
                if (isInitialized == 0) {
                    return null;
                }
                // arg1 says whether to store the result; it is unboxed only when the cache still
                // holds -1.
                boolean shouldMemoize = (Boolean) arg1;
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
            // Merges another Reading into this one: the visitor picks the enabled value from the
            // two presence flags and combines the two float lists.
            case VISIT: {
                com.google.protobuf.GeneratedMessageLite.Visitor visitor = (com.google.protobuf.GeneratedMessageLite.Visitor) arg1;
                Reading reading = (Reading) arg2;
                this.enabled = visitor.visitBoolean(hasEnabled(), this.enabled, reading.hasEnabled(), reading.enabled);
                this.values = visitor.visitFloatList(this.values, reading.values);
                // Only the merge visitor copies presence, so an enabled value taken from reading
                // also shows as set here.
                if (visitor == com.google.protobuf.GeneratedMessageLite.MergeFromVisitor.INSTANCE) {
                    this.bitField |= reading.bitField;
                }
                return this;
            }
            case MERGE_FROM_STREAM: {
                com.google.protobuf.CodedInputStream input = (com.google.protobuf.CodedInputStream) arg1;
                com.google.protobuf.ExtensionRegistryLite extensionRegistry = (com.google.protobuf.ExtensionRegistryLite) arg2;
                boolean done = false;
                while (!done) {
                    try {
                        int tag = input.readTag();
                        switch (tag) {
                            case 0:
                                done = true;
                                break;
                            // Tag 8 is field 1 as a varint, read as a boolean; it also sets
                            // presence bit 1.
                            case 8:
                                this.bitField |= 1;
                                this.enabled = input.readBool();
                                break;
                            case 18: {
                                // packed floats: reserve room for length / 4 values before reading
                                int length = input.readInt32();
                                int oldLimit = input.pushLimit(length);
                                if (!this.values.isModifiable() && input.getBytesUntilLimit() > 0) {
                                    // The reserved room is a guess from the byte length: a 12-byte
                                    // block on a list already holding 2 floats gives capacity 2 +
                                    // 12 / 4 = 5. An empty block skips the copy.
                                    this.values = this.values.mutableCopyWithCapacity(this.values.size() + length / 4);
                                }
                                // Each readFloat consumes 4 bytes, so the loop stops once the
                                // pushed limit is used up.
                                while (input.getBytesUntilLimit() > 0) {
                                    this.values.addFloat(input.readFloat());
                                }
                                // Restores the outer limit so parsing continues after the packed
                                // block.
                                input.popLimit(oldLimit);
                                break;
                            }
                            // Tag 21 is field 2 as a single fixed 32-bit float (2 shifted left by
                            // 3, ORed with wire type 5), which is the form writeTo produces.
                            case 21: {
                                if (!this.values.isModifiable()) {
                                    this.values = com.google.protobuf.GeneratedMessageLite.mutableCopy(this.values);
                                }
                                this.values.addFloat(input.readFloat());
                                break;
                            }
                            default:
                                // Tags not handled above go to parseUnknownField(tag, input). A false return stops
                                // the loop just as tag 0 does.
                                if (!parseUnknownField(tag, input)) {
                                    done = true;
                                }
                                break;
                        }
                    } catch (com.google.protobuf.InvalidProtocolBufferException e) {
                        // Both failures leave as RuntimeException. An IOException is first wrapped
                        // in InvalidProtocolBufferException, keeping its message.
                        throw new RuntimeException(e);
                    } catch (IOException e) {
                        throw new RuntimeException(new com.google.protobuf.InvalidProtocolBufferException(e.getMessage()));
                    }
                }
                // Parsed values are in this object; the return value only signals that the loop
                // finished.
                return DEFAULT_INSTANCE;
            }
            case MAKE_IMMUTABLE:
                // values is the only list, so it is the only thing frozen here.
                this.values.makeImmutable();
                return null;
            case NEW_MUTABLE_INSTANCE:
                return new Reading();
            case NEW_BUILDER:
                return new Builder();
            case GET_DEFAULT_INSTANCE:
                return DEFAULT_INSTANCE;
            case GET_PARSER:
                // Double-checked lock on the volatile PARSER, so at most one parser is created
                // even under concurrent first calls.
                if (PARSER == null) {
                    synchronized (Reading.class) {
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

    @Override
    public void writeTo(com.google.protobuf.CodedOutputStream output) throws IOException {
        if ((this.bitField & 1) == 1) {
            output.writeBool(1, this.enabled);
        }
        // Each float is written under its own field-2 tag, never as one packed block. This matches
        // the count in getSerializedSize().
        for (int i = 0; i < this.values.size(); i++) {
            output.writeFloat(2, this.values.getFloat(i));
        }
        unknownFields.writeTo(output);
    }

    @Override
    public int getSerializedSize() {
        // memoizedSerializedSize at -1 means not yet computed. Once stored, later field changes are not reflected in
        // the size.
        int size = this.memoizedSerializedSize;
        if (size != -1) {
            return size;
        }
        // computeBoolSize counts the tag and the one-byte value, so a set enabled adds 2. With
        // enabled set and 3 floats, the total before unknown fields is 2 + 12 + 3 = 17.
        int boolSize = (this.bitField & 1) == 1 ? 0 + com.google.protobuf.CodedOutputStream.computeBoolSize(1, this.enabled) : 0;
        // four bytes per float plus one tag byte each
        int withValues = this.values.size() * 4 + boolSize;
        // Example: 3 floats with field 1 unset give 3 * 4 + 3 * 1 = 15, before the unknown fields are added.
        int withTags = this.values.size() * 1 + withValues;
        return this.memoizedSerializedSize = unknownFields.getSerializedSize() + withTags;
    }

    public boolean hasEnabled() {
        return (this.bitField & 1) == 1;
    }

    /**
     * Starts from the frozen default, so the first setter copies it.
     */
    public static Builder newBuilder() {
      return DEFAULT_INSTANCE.toBuilder();
    }

    public static final class Builder extends com.google.protobuf.GeneratedMessageLite.Builder<Reading, Reading.Builder> implements ReadingOrBuilder {
        public Builder() {
            super(Reading.DEFAULT_INSTANCE);
        }

        /**
         * Setting false still sets bit 1, so the message counts as complete and the false value is
         * written out.
         */
        public Builder setEnabled(boolean value) {
            copyOnWrite();
            instance.bitField |= 1;
            instance.enabled = value;
            return this;
        }

        /**
         * The list may still be the frozen shared one after copyOnWrite, so it is copied before
         * the first add.
         */
        public Builder addValues(float value) {
            copyOnWrite();
            if (!instance.values.isModifiable()) {
                instance.values = com.google.protobuf.GeneratedMessageLite.mutableCopy(instance.values);
            }
            instance.values.addFloat(value);
            return this;
        }
    }
}
