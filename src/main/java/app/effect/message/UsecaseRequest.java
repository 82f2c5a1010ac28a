/*
 * A protobuf-lite message with two int32 fields, usecase (number 1) and mode (number 2), whose
 * presence is held in bits 0 and 1 of bitField0. It is initialized only when both are set, so
 * build() on a builder missing either one throws; a value of zero still counts once set.
 * dynamicMethod serves the library's initialization checks, merges, parsing and builder creation.
 * writeTo and getSerializedSize encode only the fields that are set, in field-number order.
 */
package app.effect.message;

import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.Parser;
import java.io.IOException;

public final class UsecaseRequest extends GeneratedMessageLite<UsecaseRequest, UsecaseRequest.UsecaseRequestBuilder> implements UsecaseRequestOrBuilder {
    public static final UsecaseRequest defaultInstance;
    public static volatile Parser<UsecaseRequest> parser;
    /**
     * Mask 1 marks usecase as set and mask 2 marks mode.
     */
    public int bitField0;
    public int mode_;
    /**
     * Stays -1 until a check is cached, then holds 0 for not initialized or 1 for initialized.
     */
    public byte memoizedIsInitialized = -1;
    public int usecase_;

    static {
        defaultInstance = new UsecaseRequest();
        defaultInstance.makeImmutable();
    }

    public boolean hasUsecase() {
        return (this.bitField0 & 1) == 1;
    }

    public boolean hasMode() {
        return (this.bitField0 & 2) == 2;
    }

    @Override
    public final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke methodToInvoke, Object arg0, Object arg1) {
        int i = 0;
        switch (methodToInvoke) {
            case IS_INITIALIZED:
                byte b = this.memoizedIsInitialized;
                if (b == 1) {
                    return defaultInstance;
                }
                if (b == 0) {
                    return null;
                }
                // The outcome is stored only when arg0 is true.
                boolean booleanValue = ((Boolean) arg0).booleanValue();
                // Usecase is tested before mode. A message lacking both fails at the first test
                // with the same null result.
                if (!hasUsecase()) {
                    if (booleanValue) {
                        this.memoizedIsInitialized = 0;
                    }
                    return null;
                } else if (!hasMode()) {
                    if (booleanValue) {
                        this.memoizedIsInitialized = 0;
                    }
                    return null;
                } else {
                    if (booleanValue) {
                        this.memoizedIsInitialized = 1;
                    }
                    return defaultInstance;
                }
            case VISIT:
                GeneratedMessageLite.Visitor visitor = (GeneratedMessageLite.Visitor) arg0;
                UsecaseRequest usecaseRequest = (UsecaseRequest) arg1;
                // For a merge, each incoming field that is set replaces this one; unset incoming
                // fields leave the current values.
                this.usecase_ = visitor.visitInt(hasUsecase(), this.usecase_, usecaseRequest.hasUsecase(), usecaseRequest.usecase_);
                this.mode_ = visitor.visitInt(hasMode(), this.mode_, usecaseRequest.hasMode(), usecaseRequest.mode_);
                // ORing the bits after a merge keeps fields set on either side marked as set.
                if (visitor == GeneratedMessageLite.MergeFromVisitor.INSTANCE) {
                    this.bitField0 |= usecaseRequest.bitField0;
                }
                return this;
            case MERGE_FROM_STREAM:
                CodedInputStream codedReader = (CodedInputStream) arg0;
                ExtensionRegistryLite extensionRegistry = (ExtensionRegistryLite) arg1;
                while (i == 0) {
                    try {
                        int readTag = codedReader.readTag();
                        if (readTag != 0) {
                            // Tag 8 is field 1 and tag 16 is field 2, both with the varint wire
                            // type. Other tags go to parseUnknownField.
                            if (readTag == 8) {
                                this.bitField0 |= 1;
                                // A field that appears twice keeps the last value read.
                                this.usecase_ = codedReader.readInt32();
                                continue;
                            }
                            if (readTag == 16) {
                                this.bitField0 |= 2;
                                this.mode_ = codedReader.readInt32();
                                continue;
                            }
                            if (parseUnknownField(readTag, codedReader)) {
                                continue;
                            }
                        }
                        // end of input or a field that could not be skipped
                        i = 1;
                    } catch (InvalidProtocolBufferException e) {
                        // Errors leave as unchecked exceptions, and an IOException is first
                        // wrapped as InvalidProtocolBufferException.
                        throw new RuntimeException(e);
                    } catch (IOException e2) {
                        throw new RuntimeException(new InvalidProtocolBufferException(e2.getMessage()));
                    }
                }
                return defaultInstance;
            case MAKE_IMMUTABLE:
                return null;
            case NEW_MUTABLE_INSTANCE:
                return new UsecaseRequest();
            case NEW_BUILDER:
                return new UsecaseRequestBuilder(null);
            case GET_DEFAULT_INSTANCE:
                // Drops to the final return, which yields the shared default instance.
                break;
            case GET_PARSER:
                // Double-checked locking on the volatile field builds the parser only once.
                if (parser == null) {
                    synchronized (UsecaseRequest.class) {
                        if (parser == null) {
                            parser = new GeneratedMessageLite.DefaultInstanceBasedParser<>(defaultInstance);
                        }
                    }
                }
                return parser;
            default:
                throw new UnsupportedOperationException();
        }
        return defaultInstance;
    }

    @Override
    public void writeTo(CodedOutputStream codedWriter) throws IOException {
        if ((this.bitField0 & 1) == 1) {
            codedWriter.writeInt32(1, this.usecase_);
        }
        if ((this.bitField0 & 2) == 2) {
            // A mode of 0 is still written when set, because presence comes from the bit.
            codedWriter.writeInt32(2, this.mode_);
        }
        this.unknownFields.writeTo(codedWriter);
    }

    @Override
    public int getSerializedSize() {
        // Cached after the first call. For example, usecase 3 and mode 0 take 2 bytes each, 4 in
        // all. A negative int32 takes 11 bytes because it is sign-extended to a ten-byte varint.
        int i = this.memoizedSerializedSize;
        if (i == -1) {
            i = 0;
            if ((this.bitField0 & 1) == 1) {
                i = 0 + CodedOutputStream.computeInt32Size(1, this.usecase_);
            }
            if ((this.bitField0 & 2) == 2) {
                i += CodedOutputStream.computeInt32Size(2, this.mode_);
            }
            i += this.unknownFields.getSerializedSize();
            this.memoizedSerializedSize = i;
        }
        return i;
    }

    public static UsecaseRequestBuilder newBuilder() {
      // Returns a builder that starts from the empty default instance.
      return defaultInstance.toBuilder();
    }

    public static final class UsecaseRequestBuilder extends GeneratedMessageLite.Builder<UsecaseRequest, UsecaseRequestBuilder> implements UsecaseRequestOrBuilder {
        public UsecaseRequestBuilder() {
            super(UsecaseRequest.defaultInstance);
        }

        public UsecaseRequestBuilder setUsecase(int value) {
            // copyOnWrite gives the builder its own instance first, so messages already built keep
            // their values.
            copyOnWrite();
            instance.bitField0 |= 1;
            instance.usecase_ = value;
            return this;
        }

        public UsecaseRequestBuilder setMode(int value) {
            copyOnWrite();
            instance.bitField0 |= 2;
            instance.mode_ = value;
            return this;
        }

        /**
         * The argument is ignored; NEW_BUILDER passes null.
         */
        public UsecaseRequestBuilder(MethodOrdinalMap access) {
            super(UsecaseRequest.defaultInstance);
        }
    }
}
