/*
 * Protocol-buffer lite message carrying one int value as field 1. Its presence is recorded in
 * bitField0, and it must be set for the message to count as initialized. writeTo and
 * getSerializedSize both depend on that bit, and the size is computed once and then cached.
 * dynamicMethod answers the protobuf runtime's requests for the default instance and parser, the
 * initialization check, merging and stream parsing, while the Builder edits a private copy through
 * copyOnWrite.
 */
package audio.controller.proto;

import java.io.IOException;

public final class IntValueMessage extends
        com.google.protobuf.GeneratedMessageLite<IntValueMessage, IntValueMessage.Builder> implements
        IntValueOrBuilder {
    public IntValueMessage() {
    }

    /**
     * Bit 0 is set by setValue, by parsing tag 8, and by merging from a message that had it.
     */
    public int bitField0;
    public int value;

    public boolean hasValue() {
        return ((bitField0 & 0x00000001) == 0x00000001);
    }

    @Override
    public void writeTo(com.google.protobuf.CodedOutputStream output) throws IOException {
        if (((bitField0 & 0x00000001) == 0x00000001)) {
            // Written only when bit 0 is set, so a message without a value serializes to just its
            // unknown fields.
            output.writeUInt32(1, value);
        }
        unknownFields.writeTo(output);
    }

    @Override
    public int getSerializedSize()
    {
        int size = memoizedSerializedSize;
        if (size != -1)
            return size;

        size = 0;
        if (((bitField0 & 0x00000001) == 0x00000001)) {
            size += com.google.protobuf.CodedOutputStream
                    .computeUInt32Size(1, value);
        }

        // Cached with unknown fields included; -1 in memoizedSerializedSize means not yet
        // computed.
        memoizedSerializedSize = size + unknownFields.getSerializedSize();
        return memoizedSerializedSize;
    }

    /**
     * Built once, on the first GET_PARSER; the second null check under the class lock stops two
     * threads from each creating one.
     */
    public static volatile com.google.protobuf.Parser<IntValueMessage> PARSER;
    public static final IntValueMessage DEFAULT_INSTANCE;
    static {
        DEFAULT_INSTANCE = new IntValueMessage();
        // Frozen at class load; every Builder starts from this instance.
        DEFAULT_INSTANCE.makeImmutable();
    }

    @Override
    public final Object dynamicMethod(
            com.google.protobuf.GeneratedMessageLite.MethodToInvoke method,
            Object arg0, Object arg1) {
        switch (method) {
            case GET_DEFAULT_INSTANCE: {
                return DEFAULT_INSTANCE;
            }
            case GET_PARSER: {
                if (PARSER == null)
                    synchronized (IntValueMessage.class)
                    {
                        if (PARSER == null)
                            PARSER = new com.google.protobuf.GeneratedMessageLite.DefaultInstanceBasedParser<>(DEFAULT_INSTANCE);
                    }
                return PARSER;
            }
            case IS_INITIALIZED: {
                byte isInitialized = memoizedIsInitialized;
                // 1 and 0 are cached answers. -1 means not yet worked out, so the presence of
                // value is checked, and the result is cached only if arg0 asks for it.
                if (isInitialized == 1) return DEFAULT_INSTANCE;
                if (isInitialized == 0) return null;

                boolean shouldMemoize = ((Boolean) arg0).booleanValue();
                if (!hasValue())
                {
                    if (shouldMemoize)
                        memoizedIsInitialized = 0;
                    return null;
                }
                if (shouldMemoize)
                    memoizedIsInitialized = 1;
                // The protobuf runtime treats any non-null return as initialized.
                return DEFAULT_INSTANCE;
            }
            case MAKE_IMMUTABLE: {
                // There is no list or nested message to freeze, so there is nothing to do.
                return null;
            }
            case NEW_BUILDER: {
                return new Builder();
            }
            case VISIT: {
                com.google.protobuf.GeneratedMessageLite.Visitor visitor = (com.google.protobuf.GeneratedMessageLite.Visitor) arg0;
                IntValueMessage other = (IntValueMessage) arg1;
                value = visitor.visitInt(hasValue(), value, other.hasValue(), other.value);
                // Presence bits are combined only for a merge, so the merged message has value set
                // if either side did.
                if (visitor == com.google.protobuf.GeneratedMessageLite.MergeFromVisitor.INSTANCE)
                    bitField0 |= other.bitField0;
                return this;
            }


            case NEW_MUTABLE_INSTANCE: {
                return new IntValueMessage();
            }
            case MERGE_FROM_STREAM: {
                com.google.protobuf.CodedInputStream input = (com.google.protobuf.CodedInputStream) arg0;
                com.google.protobuf.ExtensionRegistryLite extensionRegistry = (com.google.protobuf.ExtensionRegistryLite) arg1;
                boolean done = false;
                while (!done)
                {
                    int tag = 0;
                    try
                    {
                        tag = input.readTag();
                        // Tag 0 means end of input; tag 8 is field 1 with the varint wire type, (1
                        // << 3) | 0.
                        switch (tag)
                        {
                            case 0: {
                                done = true;
                                break;
                            }
                            default: {
                                // Any other tag goes to parseUnknownField(tag, input); a false result ends the
                                // loop.
                                if (!parseUnknownField(tag, input)) {
                                    done = true;
                                }
                                break;
                            }
                            // field 1, varint
                            case 8:
                            {
                                bitField0 |= 0x00000001;
                                value = input.readInt32();
                                break;
                            }
                        }
                    }
                    catch (com.google.protobuf.InvalidProtocolBufferException e)
                    {
                        // Both kinds of parse failure leave as an unchecked RuntimeException; an
                        // IOException is first wrapped in InvalidProtocolBufferException.
                        throw new RuntimeException(e);
                    }
                    catch (IOException e) {
                        throw new RuntimeException(new com.google.protobuf.InvalidProtocolBufferException(e.getMessage()));
                    }
                }
                break;
            }
            default:
                throw new UnsupportedOperationException();
        }
        // Only MERGE_FROM_STREAM falls through to here; the other cases return or throw.
        return DEFAULT_INSTANCE;
    }

    public byte memoizedIsInitialized = -1;

    public static Builder newBuilder() {
      // The builder begins with value unset.
      return DEFAULT_INSTANCE.toBuilder();
    }

    public static final class Builder extends com.google.protobuf.GeneratedMessageLite.Builder<IntValueMessage, Builder> implements
            IntValueOrBuilder {
        public Builder() {
            super(DEFAULT_INSTANCE);
        }

        public Builder setValue(int value) {
            // copyOnWrite detaches the builder from the shared default before writing, so the
            // default keeps value unset.
            copyOnWrite();
            instance.bitField0 |= 1;
            instance.value = value;
            return this;
        }

        public Builder(DispatchMap isCurrentlyUnused) {
            super(DEFAULT_INSTANCE);
        }
    }
}
