/*
 * Protobuf lite message holding one required int32 id in field 1, with its message operations
 * routed through dynamicMethod's switch on MethodToInvoke. Parsing tag 8 and the builder's setId
 * both set bit 0x1 in bitField, and so does a visit by MergeFromVisitor. hasId, getSerializedSize,
 * writeTo and IS_INITIALIZED all read that bit, so the bit, not the value of id, decides presence.
 * The static block builds the frozen defaultInstance, and newBuilder, the builder constructor and
 * the lazily created PARSER all start from it.
 */
package app.effect.message;

import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.Parser;

import java.io.IOException;

public final class EffectId extends GeneratedMessageLite<EffectId, EffectId.EffectIdBuilder>
        implements EffectIdOrBuilder {
    /**
     * Frozen empty instance from the static block; IS_INITIALIZED also returns it as its non-null
     * "initialized" marker.
     */
    public static final EffectId defaultInstance;
    /**
     * Created on the first GET_PARSER under the class lock; volatile so the unlocked check sees a
     * fully built parser.
     */
    public static volatile Parser<EffectId> PARSER;
    /**
     * Bit 0x1 marks id as present.
     */
    public int bitField;
    public int id;
    /**
     * Cached IS_INITIALIZED answer: -1 not yet checked, 0 id missing, 1 id present.
     */
    public byte memoizedIsInitialized = -1;

    public EffectId() {
    }

    @Override
    public final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke method, Object arg0, Object arg1) {
        switch (method) {
            case GET_DEFAULT_INSTANCE: {
                return defaultInstance;
            }
            case MAKE_IMMUTABLE: {
                // No lists or nested messages, so there is nothing to freeze.
                return null;
            }
            case VISIT: {
                GeneratedMessageLite.Visitor visitor = (GeneratedMessageLite.Visitor) arg0;
                EffectId other = (EffectId) arg1;
                // Both presence flags go to the visitor so it can choose between the two id values
                // by presence.
                id = visitor.visitInt(hasId(), id,
                        other.hasId(), other.id);
                // The presence bit from other is added only for the visitor MergeFromVisitor.INSTANCE.
                if (visitor == GeneratedMessageLite.MergeFromVisitor.INSTANCE) {
                    bitField |= other.bitField;
                }
                return this;
            }
            case MERGE_FROM_STREAM: {
                CodedInputStream input =
                        (CodedInputStream) arg0;
                boolean done = false;
                try {
                    while (!done) {
                        // A tag is field number times 8 plus wire type, and readTag gives 0 at end
                        // of input; field 1 as a varint is 1×8+0 = 8.
                        int tag = input.readTag();
                        switch (tag) {
                            case 0:
                                done = true;
                                break;
                            case 8: {
                                // The bit is set even when the value read is 0, so a zero id still
                                // counts as present.
                                bitField |= 0x00000001;
                                id = input.readInt32();
                                break;
                            }
                            default: {
                                // Any other tag goes to parseUnknownField(tag, input). A false result stops
                                // parsing there.
                                if (!parseUnknownField(tag, input)) {
                                    done = true;
                                }
                                break;
                            }
                        }
                    }
                } catch (InvalidProtocolBufferException e) {
                    // Errors leave as a RuntimeException wrapping an InvalidProtocolBufferException. Bits set remain
                    // set.
                    throw new RuntimeException(e);
                } catch (IOException e) {
                    throw new RuntimeException(new InvalidProtocolBufferException(e.getMessage()));
                }
                // The merge happened in place on this instance; the returned defaultInstance is
                // not the parsed result.
                return defaultInstance;
            }
            case GET_PARSER: {
                if (PARSER == null) {
                    synchronized (EffectId.class) {
                        // Checked again inside the lock so two threads racing past the first check
                        // still create one parser.
                        if (PARSER == null) {
                            PARSER = new GeneratedMessageLite.DefaultInstanceBasedParser<EffectId>(defaultInstance);
                        }
                    }
                }
                return PARSER;
            }
            case NEW_MUTABLE_INSTANCE: {
                return new EffectId();
            }
            case NEW_BUILDER: {
                return new EffectIdBuilder();
            }
            case IS_INITIALIZED: {
                byte isInitialized = memoizedIsInitialized;
                if (isInitialized == 1) return defaultInstance;
                if (isInitialized == 0) return null;

                // arg0 says whether the computed answer may be cached in memoizedIsInitialized.
                boolean shouldMemoize = ((Boolean) arg0);
                if (!hasId()) {
                    if (shouldMemoize) {
                        memoizedIsInitialized = 0;
                    }
                    // null means not initialized; defaultInstance below means initialized.
                    return null;
                }
                if (shouldMemoize) {
                    memoizedIsInitialized = 1;
                }
                return defaultInstance;
            }
        }
        // Reached for any MethodToInvoke constant without a case above.
        throw new UnsupportedOperationException();
    }


    public static final int ID_FIELD_NUMBER = 1;

        public boolean hasId() {
            return (bitField & 0x00000001) == 0x00000001;
        }

    @Override
    public int getSerializedSize() {
        // memoizedSerializedSize caches the size. -1 means not yet computed.
        if (memoizedSerializedSize != -1) return memoizedSerializedSize;
        int size = 0;
        // Counts id only when its bit is set, matching writeTo, which writes it under the same
        // condition.
        if ((bitField & 0x00000001) == 0x00000001) {
            // Example: id 5 takes 1 tag byte plus 1 value byte, 2 in all; a negative id is
            // sign-extended to a 10-byte varint, 11 in all.
            size += CodedOutputStream.computeInt32Size(ID_FIELD_NUMBER, id);
        }
        size += unknownFields.getSerializedSize();
        memoizedSerializedSize = size;
        return size;
    }


    @Override
    public void writeTo(CodedOutputStream output) throws IOException {
        if ((bitField & 0x00000001) == 0x00000001) {
            output.writeInt32(ID_FIELD_NUMBER, id);
        }
        unknownFields.writeTo(output);
    }


    public static EffectIdBuilder newBuilder() {
      return defaultInstance.toBuilder();
    }

    public static final class EffectIdBuilder extends GeneratedMessageLite.Builder<EffectId, EffectIdBuilder>
            implements EffectIdOrBuilder {
        public EffectIdBuilder() {
            super(defaultInstance);
        }

        public EffectIdBuilder setId(int value) {
            // Runs before the write so a message already built from this builder is not changed,
            // then bit 0x1 and the value are set together.
            copyOnWrite();
            instance.bitField |= 1;
            instance.id = value;
            return this;
        }
    }

    static {
        defaultInstance = new EffectId();
        // Runs once at class load, before any builder or parser can ask for the default.
        defaultInstance.makeImmutable();
    }
}
