/*
 * A Protocol Buffers lite message with one optional int32 field, numbered 1, whose presence is
 * tracked in bit 0 of bitFlags. The lite runtime routes generic operations through dynamicMethod
 * with a MethodToInvoke selector. These cover checking initialization, creating instances and
 * builders, merging by visitor or from a stream, and supplying the shared default instance and
 * parser. Builder writes go to a copy, and DEFAULT_INSTANCE is made immutable in the static block.
 */
package app.effect.message;

import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.Parser;
import java.io.IOException;

public final class IntParamMessage extends
        GeneratedMessageLite<IntParamMessage, IntParamMessage.Builder> implements
        IntParamMessageOrBuilder {
    public static final IntParamMessage DEFAULT_INSTANCE;
    public static volatile Parser<IntParamMessage> PARSER;
    /**
     * Bit 0 set means value_ is present. The stream parser, setValue and merges by
     * MergeFromVisitor set it.
     */
    public int bitFlags;
    public int value_;
    /**
     * -1 means not yet checked, 1 means initialized and 0 means the value is missing. Only
     * IS_INITIALIZED calls with a true argument update it.
     */
    public byte memoizedInit = -1;

    /**
     * <code>optional int32 value = 1;</code>
     */
    public boolean hasValue() {
        return ((bitFlags & 0x00000001) == 0x00000001);
    }

    @Override
    public final Object dynamicMethod(MethodToInvoke method, Object arg0, Object arg1) {
        byte b;
        boolean initialized;
        switch (method) {
            case IS_INITIALIZED:
                b = memoizedInit;
                // A non-null result means initialized and null means not; DEFAULT_INSTANCE serves
                // only as a non-null marker.
                if (b == 1) {
                    return DEFAULT_INSTANCE;
                } else if (b == 0) {
                    return null;
                }

                initialized = (Boolean) arg0;
                // Field 1 is treated as required here: a message without it is not initialized.
                if (!hasValue()) {
                    if (initialized) {
                        memoizedInit = 0;
                    }
                    return null;
                }
                if (initialized) {
                    memoizedInit = 1;
                }
                return DEFAULT_INSTANCE;
            case MAKE_IMMUTABLE:
                return null;
            case NEW_MUTABLE_INSTANCE:
                return new IntParamMessage();
            case NEW_BUILDER:
                return new Builder();
            case VISIT: {
                Visitor visitor = (Visitor) arg0;
                IntParamMessage other = (IntParamMessage) arg1;
                // visitInt receives both presence flags and both values and chooses the resulting
                // value.
                value_ = (visitor).visitInt(hasValue(), value_, other.hasValue(), other.value_);
                // Presence flags are merged only for the shared MergeFromVisitor.INSTANCE visitor.
                if (visitor == MergeFromVisitor.INSTANCE) {
                    bitFlags |= other.bitFlags;
                }
                return this;
            }
            case MERGE_FROM_STREAM: {
                CodedInputStream input = (CodedInputStream) arg0;
                ExtensionRegistryLite extRegistry = (ExtensionRegistryLite) arg1;
                initialized = false;
                try {
                    while (!initialized) {
                        int trail = input.readTag();
                        // Tag 8 is field 1 with the varint wire type, (1 << 3) | 0, and tag 0
                        // marks the end of input.
                        switch (trail) {
                            case 0:
                                initialized = true;
                                break;
                            case 8: {
                                bitFlags |= 0x00000001;
                                value_ = input.readInt32();
                                break;
                            }
                            default: {
                                // Other fields are kept as unknown fields; a false return ends the
                                // loop.
                                if (!parseUnknownField(trail, input)) {
                                    initialized = true;
                                }
                                break;
                            }
                        }
                    }
                } catch (InvalidProtocolBufferException e) {
                    // An IOException is wrapped in InvalidProtocolBufferException, and that in turn in
                    // RuntimeException.
                    throw new RuntimeException(e);
                } catch (IOException e) {
                    throw new RuntimeException(
                            new InvalidProtocolBufferException(e.getMessage()));
                } finally {
                }
            }
            // MERGE_FROM_STREAM has no return of its own, so after parsing it continues into this
            // case and also returns DEFAULT_INSTANCE.
            case GET_DEFAULT_INSTANCE:
                return DEFAULT_INSTANCE;
            case GET_PARSER: {
                // Double-checked locking on the volatile PARSER lets concurrent callers share a
                // single parser.
                if (PARSER == null) {
                    synchronized (IntParamMessage.class) {
                        if (PARSER == null) {
                            PARSER = new DefaultInstanceBasedParser<IntParamMessage>(
                                    DEFAULT_INSTANCE);
                        }
                    }
                }
                return PARSER;
            }
        }
        throw new UnsupportedOperationException();
    }

    @Override
    public void writeTo(CodedOutputStream output) throws IOException {
        // An absent value writes nothing for field 1; unknown fields read earlier are written back
        // after it.
        if ((bitFlags & 0x00000001) == 0x00000001) {
            output.writeInt32(1, value_);
        }
        unknownFields.writeTo(output);
    }

    @Override
    public int getSerializedSize() {
        // The size is cached in memoizedSerializedSize; -1 means it has not been computed yet.
        int size = memoizedSerializedSize;
        if (size != -1)
            return size;
        size = 0;
        if ((bitFlags & 0x00000001) == 0x00000001) {
            // A value of 5 takes 2 bytes, one tag byte and one varint byte, while a negative int32
            // takes 11.
            size += CodedOutputStream.computeInt32Size(1, value_);
        }
        size += unknownFields.getSerializedSize();
        memoizedSerializedSize = size;
        return size;
    }

    /**
     * Builder for {@code IntParamMessage}.
     */
    public static Builder newBuilder() {
      // Starts from the shared default, so a new builder has no value set.
      return DEFAULT_INSTANCE.toBuilder();
    }

    public static final class Builder extends
            GeneratedMessageLite.Builder<IntParamMessage, Builder> implements IntParamMessageOrBuilder {
        public Builder() {
            super(DEFAULT_INSTANCE);
        }

        public Builder setValue(int value) {
            // Copies the instance before writing, so a message already built from this builder
            // stays unchanged.
            copyOnWrite();
            instance.bitFlags |= 1;
            instance.value_ = value;
            return this;
        }
    }

    static {
        DEFAULT_INSTANCE = new IntParamMessage();
        // Frozen once here. dynamicMethod hands out this instance for GET_DEFAULT_INSTANCE and as
        // the initialized marker.
        DEFAULT_INSTANCE.makeImmutable();
    }
}
