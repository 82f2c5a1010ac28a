/*
 * Encodes, decodes, merges and builds a protobuf lite message whose only field is an int, level,
 * with presence kept in bit 1 of bitField. A Builder sets level on its own copy, and dynamicMethod
 * serves the base class for parsing, merging, the completeness check and parser creation. writeTo
 * and getSerializedSize both skip level unless bit 1 is set.
 */
package app.effect.message;

import java.io.IOException;

/**
 * Holds one int field, level, which must be present for IS_INITIALIZED to report the message as complete.
 */
public final class Status extends com.google.protobuf.GeneratedMessageLite<Status, Status.Builder> implements StatusOrBuilder {
    /**
     * Shared empty prototype that Builders start from. dynamicMethod also returns it as a non-null
     * marker for success.
     */
    public static final Status DEFAULT_INSTANCE = new Status();
    public int bitField;
    public int level;
    /**
     * Cache for IS_INITIALIZED, written only when that call passes true in arg1.
     */
    public byte memoizedIsInitialized = -1;
    public static volatile com.google.protobuf.Parser<Status> PARSER;

    static {
        // With no list fields, MAKE_IMMUTABLE has nothing of its own to freeze here.
        DEFAULT_INSTANCE.makeImmutable();
    }

    @Override
    public final Object dynamicMethod(com.google.protobuf.GeneratedMessageLite.MethodToInvoke methodToInvoke, Object arg1, Object arg2) {
        switch (methodToInvoke) {
            case IS_INITIALIZED: {
                // initialization check, memoized when requested
                byte isInitialized = this.memoizedIsInitialized;
                // A cached answer is returned as is: DEFAULT_INSTANCE for complete, null for
                // incomplete.
                if (isInitialized == 1) {
                    return DEFAULT_INSTANCE;
                }
                if (isInitialized == 0) {
                    return null;
                }
                boolean shouldMemoize = (Boolean) arg1;
                // Presence is what counts, not the value, so a level explicitly set to 0 passes.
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
            case VISIT: {
                // Merges another Status: the visitor picks level from the two presence flags.
                com.google.protobuf.GeneratedMessageLite.Visitor visitor = (com.google.protobuf.GeneratedMessageLite.Visitor) arg1;
                Status status = (Status) arg2;
                this.level = visitor.visitInt(hasLevel(), this.level, status.hasLevel(), status.level);
                // Only the merge visitor ORs in the other message's bits, so a level taken from
                // status is marked present.
                if (visitor == com.google.protobuf.GeneratedMessageLite.MergeFromVisitor.INSTANCE) {
                    this.bitField |= status.bitField;
                }
                return this;
            }
            case MERGE_FROM_STREAM: {
                com.google.protobuf.CodedInputStream input = (com.google.protobuf.CodedInputStream) arg1;
                com.google.protobuf.ExtensionRegistryLite extensionRegistry = (com.google.protobuf.ExtensionRegistryLite) arg2;
                boolean done = false;
                // If tag 8 appears more than once, each occurrence overwrites level, so the last
                // value wins.
                while (!done) {
                    try {
                        // 8 is field 1 as a varint. Any other non-zero tag goes to parseUnknownField(tag, input),
                        // and a false return ends the loop.
                        int tag = input.readTag();
                        if (tag == 0) {
                            done = true;
                        } else if (tag == 8) {
                            this.bitField |= 1;
                            this.level = input.readInt32();
                        } else if (!parseUnknownField(tag, input)) {
                            done = true;
                        }
                    } catch (com.google.protobuf.InvalidProtocolBufferException e) {
                        // Both failures leave as RuntimeException. An IOException is wrapped in
                        // InvalidProtocolBufferException first.
                        throw new RuntimeException(e);
                    } catch (IOException e) {
                        throw new RuntimeException(new com.google.protobuf.InvalidProtocolBufferException(e.getMessage()));
                    }
                }
                return DEFAULT_INSTANCE;
            }
            case MAKE_IMMUTABLE:
                return null;
            case NEW_MUTABLE_INSTANCE:
                return new Status();
            case NEW_BUILDER:
                return new Builder();
            case GET_DEFAULT_INSTANCE:
                return DEFAULT_INSTANCE;
            case GET_PARSER:
                // Double-checked lock on the volatile PARSER, creating the parser once.
                if (PARSER == null) {
                    synchronized (Status.class) {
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
        // Written only when bit 1 is set. getSerializedSize counts level under the same test, so the written
        // bytes and the size agree.
        if ((this.bitField & 1) == 1) {
            output.writeInt32(1, this.level);
        }
        unknownFields.writeTo(output);
    }

    @Override
    public int getSerializedSize() {
        // A stored value other than -1 is returned without recounting.
        int size = this.memoizedSerializedSize;
        if (size != -1) {
            return size;
        }
        // computeInt32Size counts the tag and the varint value. level 5 gives 1 + 1 = 2 bytes,
        // while level -1 gives 1 + 10 = 11, because a negative int32 is written as a 10-byte
        // varint.
        size = (this.bitField & 1) == 1 ? 0 + com.google.protobuf.CodedOutputStream.computeInt32Size(1, this.level) : 0;
        return this.memoizedSerializedSize = unknownFields.getSerializedSize() + size;
    }

    public boolean hasLevel() {
        return (this.bitField & 1) == 1;
    }

    /**
     * Starts from the default, so the first setLevel copies it before writing.
     */
    public static Builder newBuilder() {
      return DEFAULT_INSTANCE.toBuilder();
    }

    public static final class Builder extends com.google.protobuf.GeneratedMessageLite.Builder<Status, Status.Builder> implements StatusOrBuilder {
        public Builder() {
            super(Status.DEFAULT_INSTANCE);
        }

        /**
         * Sets bit 1 along with the value, so the message becomes complete and level is written
         * even when it is 0.
         */
        public Builder setLevel(int value) {
            copyOnWrite();
            instance.bitField |= 1;
            instance.level = value;
            return this;
        }
    }
}
