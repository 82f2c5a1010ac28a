/*
 * Protocol-buffer lite message with a boolean enabled (field 1), whose presence is tracked in
 * bitField0, and a repeated float list bands (field 2). getSerializedSize computes and caches the
 * byte count that writeTo produces. The protobuf base class calls dynamicMethod with a method kind
 * to get the default instance and parser, check initialization, freeze, merge and parse from a
 * stream. The Builder edits a private copy through copyOnWrite, so the shared default instance
 * stays unchanged.
 */
package audio.controller.proto;

import java.io.IOException;

public final class BandsMessage extends
        com.google.protobuf.GeneratedMessageLite<BandsMessage, BandsMessage.Builder> implements
        BandsOrBuilder {
    public BandsMessage() {
        bands = emptyFloatList();
    }
    /**
     * Bit 0 records that enabled was set, either by setEnabled or by parsing tag 8. writeTo, the
     * size count and the initialization check all test it.
     */
    public int bitField0;
    public boolean enabled;

    public boolean hasEnabled() {
        return ((bitField0 & 0x00000001) == 0x00000001);
    }

    /**
     * May hold an immutable list (the shared empty list, or one frozen by MAKE_IMMUTABLE), so
     * every add first checks isModifiable and makes a mutable copy.
     */
    public com.google.protobuf.Internal.FloatList bands;

    @Override
    public void writeTo(com.google.protobuf.CodedOutputStream output) throws IOException {
        if (((bitField0 & 0x00000001) == 0x00000001)) {
            output.writeBool(1, enabled);
        }
        // Each band is written under its own field 2 tag, not packed; the size computed in getSerializedSize()
        // relies on this layout.
        for (int i = 0; i < bands.size(); i++) {
            output.writeFloat(
                    2, bands.getFloat(i));
        }
        unknownFields.writeTo(output);
    }

    @Override
    public int getSerializedSize() {
        int size = memoizedSerializedSize;
        // A value of -1 marks a size not yet computed; any other value is returned as cached.
        if (size != -1) return size;

        size = 0;
        if (((bitField0 & 0x00000001) == 0x00000001)) {
            size += com.google.protobuf.CodedOutputStream
                    .computeBoolSize(1, enabled);
        }
        {
            // 4 bytes per float plus one tag byte each
            int dataSize = 0;
            dataSize = 4 * bands.size();
            size += dataSize;
            // For example, enabled set plus seven bands gives 2 + 28 + 7 = 37 bytes before unknown
            // fields.
            size += 1 * bands.size();
        }
        // The cached total includes unknown fields kept from parsing, because writeTo writes them
        // too.
        memoizedSerializedSize = size + unknownFields.getSerializedSize();
        return memoizedSerializedSize;
    }

    /**
     * Created lazily on the first GET_PARSER. volatile, together with the second null check under
     * the lock, ensures only one parser is built and every thread sees it.
     */
    public static volatile com.google.protobuf.Parser<BandsMessage> PARSER;
    public static final BandsMessage DEFAULT_INSTANCE;
    static {
        DEFAULT_INSTANCE = new BandsMessage();
        // Frozen at class load so its bands list cannot change; builders start from this instance.
        DEFAULT_INSTANCE.makeImmutable();
    }

    /**
     * -1 means not yet checked, 1 means initialized and 0 means not initialized. It is set only
     * when IS_INITIALIZED is asked to memoize.
     */
    public byte memoizedIsInitialized = -1;

    @Override
    public final Object dynamicMethod(com.google.protobuf.GeneratedMessageLite.MethodToInvoke method, Object arg0, Object arg1)
    {
        switch (method) {
            case GET_DEFAULT_INSTANCE: {
                return DEFAULT_INSTANCE;
            }
            case GET_PARSER: {
                if (PARSER == null)
                    synchronized (BandsMessage.class) {
                        if (PARSER == null)
                            PARSER = new com.google.protobuf.GeneratedMessageLite.DefaultInstanceBasedParser<>(DEFAULT_INSTANCE);
                    }
                return PARSER;
            }
            case IS_INITIALIZED: {
                byte isInitialized = memoizedIsInitialized;
                // A non-null result means initialized and null means not. The message counts as
                // initialized only once enabled has been set.
                if (isInitialized == 1) return DEFAULT_INSTANCE;
                if (isInitialized == 0) return null;

                boolean shouldMemoize = ((Boolean) arg0);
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
                bands.makeImmutable();
                return null;
            }
            case NEW_BUILDER: {
                return new Builder();
            }
            case VISIT: {
                com.google.protobuf.GeneratedMessageLite.Visitor visitor = (com.google.protobuf.GeneratedMessageLite.Visitor) arg0;
                BandsMessage other = (BandsMessage) arg1;
                enabled = visitor.visitBoolean(
                        hasEnabled(), enabled,
                        other.hasEnabled(), other.enabled);
                bands = visitor.visitFloatList(
                        bands, other.bands);
                // Presence bits are combined only when merging, so after a merge a field counts as
                // set if either side had it.
                if (visitor == com.google.protobuf.GeneratedMessageLite.MergeFromVisitor.INSTANCE) {
                    bitField0 |= other.bitField0;
                }
                return this;
            }


            case NEW_MUTABLE_INSTANCE: {
                return new BandsMessage();
            }
            case MERGE_FROM_STREAM: {
                com.google.protobuf.CodedInputStream input = (com.google.protobuf.CodedInputStream) arg0;
                com.google.protobuf.ExtensionRegistryLite extensionRegistry = (com.google.protobuf.ExtensionRegistryLite) arg1;
                boolean done = false;
                while (!done) {
                    int tag = 0;
                    try {
                        tag = input.readTag();
                        int length;
                        int limit;
                        // A tag is the field number shifted left by three plus the wire type: (1
                        // << 3) | 0 = 8, (2 << 3) | 2 = 18, (2 << 3) | 5 = 21.
                        switch (tag) {
                            case 0: {
                                done = true;
                                break;
                            }
                            default: {
                                // parseUnknownField keeps any other tag among the unknown fields;
                                // a false result stops the loop.
                                if (!parseUnknownField(tag, input)) {
                                    done = true;
                                }
                                break;
                            }
                            // field 1, bool
                            case 8:
                                bitField0 |= 0x00000001;
                                enabled = input.readBool();
                                break;
                            // field 2, packed floats
                            case 18:
                                // The payload length decides how many 4-byte floats follow; a
                                // 28-byte payload adds seven bands. Floats are read until the
                                // pushed limit is used up, then the limit is popped to restore the
                                // outer one.
                                length = input.readInt32();
                                limit = input.pushLimit(length);
                                if (!bands.isModifiable() &&
                                        input.getBytesUntilLimit() > 0) {
                                    // Reserving length / 4 extra slots means the copy does not
                                    // have to grow while the loop below adds floats.
                                    bands = bands.mutableCopyWithCapacity(bands.size() + length / 4);
                                }
                                while (input.getBytesUntilLimit() > 0) {
                                    bands.addFloat(input.readFloat());
                                }
                                input.popLimit(limit);
                                break;
                            // field 2, single float
                            case 21: {
                                if (!bands.isModifiable()) {
                                    bands = com.google.protobuf.GeneratedMessageLite.mutableCopy(bands);
                                }
                                bands.addFloat(input.readFloat());
                                break;
                            }
                        }
                    } catch (com.google.protobuf.InvalidProtocolBufferException e) {
                        // Both kinds of parse failure leave as an unchecked RuntimeException; an
                        // IOException is first wrapped in InvalidProtocolBufferException.
                        throw new RuntimeException(e);
                    } catch (IOException e) {
                        throw new RuntimeException(new com.google.protobuf.InvalidProtocolBufferException(e.getMessage()));
                    }
                }
                break;
            }
            default:
                throw new UnsupportedOperationException();
        }
        // Reached only after MERGE_FROM_STREAM finishes; every other case returns or throws inside
        // the switch.
        return DEFAULT_INSTANCE;
    }

    public static Builder newBuilder() {
      // Starts from a copy of the default instance, with enabled unset and no bands.
      return DEFAULT_INSTANCE.toBuilder();
    }

    public static final class Builder extends
            com.google.protobuf.GeneratedMessageLite.Builder<BandsMessage, Builder> implements
            BandsOrBuilder {
        public Builder() {
            super(DEFAULT_INSTANCE);
        }

        public Builder setEnabled(boolean value) {
            // copyOnWrite gives this builder its own instance before the first change, so the
            // shared default is left untouched.
            copyOnWrite();
            instance.bitField0 |= 1;
            instance.enabled = value;
            return this;
        }

        public Builder addBands(float value) {
            copyOnWrite();
            if (!instance.bands.isModifiable()) {
                instance.bands = com.google.protobuf.GeneratedMessageLite.mutableCopy(instance.bands);
            }
            instance.bands.addFloat(value);
            return this;
        }

        public Builder(DispatchMap isCurrentlyUnused) {
            super(DEFAULT_INSTANCE);
        }
    }
}
