/*
 * A protobuf-lite message with one bool field, number 1, whose presence is held in bit 0 of
 * bitField0. The library drives it through dynamicMethod, which answers initialization checks,
 * merges, stream parsing, and builder and parser creation. writeTo and getSerializedSize encode
 * it. The message counts as initialized only after the field has been set, so build() on a builder
 * that never called setEnabled throws.
 */
package app.effect.message;

import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.Parser;
import java.io.IOException;

public final class EnabledState extends GeneratedMessageLite<EnabledState, EnabledState.EnabledStateBuilder> implements EnabledStateOrBuilder {
    /**
     * Shared immutable empty instance that builders start from; UsecaseUpdate.getEnabledState also
     * falls back to it.
     */
    public static final EnabledState defaultInstance;
    /**
     * Created lazily in GET_PARSER; it is volatile so that the double-checked locking there
     * publishes a fully built parser.
     */
    public static volatile Parser<EnabledState> parser;
    public int bitField0;
    public boolean enabled_;
    /**
     * Caches the initialization check: -1 means unknown, 0 not initialized and 1 initialized.
     */
    public byte memoizedIsInitialized = -1;

    static {
        defaultInstance = new EnabledState();
        defaultInstance.makeImmutable();
    }

    public boolean hasEnabled() {
        return (this.bitField0 & 1) == 1;
    }

    @Override
    public final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke methodToInvoke, Object arg0, Object arg1) {
        int i = 0;
        // Following the GeneratedMessageLite convention, IS_INITIALIZED returns a non-null object
        // for true and null for false.
        switch (methodToInvoke) {
            case IS_INITIALIZED:
                byte b = this.memoizedIsInitialized;
                if (b == 1) {
                    return defaultInstance;
                }
                if (b == 0) {
                    return null;
                }
                // The result is cached only when arg0 is true. A call with false checks the fields
                // without storing the outcome.
                boolean booleanValue = ((Boolean) arg0).booleanValue();
                if (!hasEnabled()) {
                    if (booleanValue) {
                        this.memoizedIsInitialized = 0;
                    }
                    return null;
                }
                if (booleanValue) {
                    this.memoizedIsInitialized = 1;
                }
                return defaultInstance;
            case VISIT:
                GeneratedMessageLite.Visitor visitor = (GeneratedMessageLite.Visitor) arg0;
                EnabledState enabledState = (EnabledState) arg1;
                // For a merge, an incoming value that is set replaces this one; otherwise the
                // current value stays.
                this.enabled_ = visitor.visitBoolean(hasEnabled(), this.enabled_, enabledState.hasEnabled(), enabledState.enabled_);
                // Presence bits are ORed only for a merge, so a field set on either side stays
                // marked as set.
                if (visitor == GeneratedMessageLite.MergeFromVisitor.INSTANCE) {
                    this.bitField0 |= enabledState.bitField0;
                }
                return this;
            case MERGE_FROM_STREAM:
                CodedInputStream codedReader = (CodedInputStream) arg0;
                ExtensionRegistryLite extensionRegistry = (ExtensionRegistryLite) arg1;
                while (i == 0) {
                    try {
                        int readTag = codedReader.readTag();
                        if (readTag != 0) {
                            // Tag 8 is field 1 with the varint wire type (1 << 3 | 0).
                            if (readTag == 8) {
                                this.bitField0 |= 1;
                                this.enabled_ = codedReader.readBool();
                                continue;
                            }
                            // parseUnknownField keeps unrecognized fields in unknownFields so
                            // writeTo can write them out again. It returns false on an end-group
                            // tag, which ends the loop.
                            if (parseUnknownField(readTag, codedReader)) {
                                continue;
                            }
                        }
                        // end of input or a field that could not be skipped
                        i = 1;
                    } catch (InvalidProtocolBufferException e) {
                        // Parsing errors leave as unchecked exceptions, and an IOException is
                        // first wrapped as InvalidProtocolBufferException.
                        throw new RuntimeException(e);
                    } catch (IOException e2) {
                        throw new RuntimeException(new InvalidProtocolBufferException(e2.getMessage()));
                    }
                }
                return defaultInstance;
            case MAKE_IMMUTABLE:
                return null;
            case NEW_MUTABLE_INSTANCE:
                return new EnabledState();
            case NEW_BUILDER:
                return new EnabledStateBuilder(null);
            case GET_DEFAULT_INSTANCE:
                // Falls out of the switch to the shared return of defaultInstance.
                break;
            case GET_PARSER:
                // Only the first caller builds the parser under the class lock; later callers read
                // the volatile field without locking.
                if (parser == null) {
                    synchronized (EnabledState.class) {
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
        // Presence comes from the bit, not the value: false is still written when set, and nothing
        // is written when unset.
        if ((this.bitField0 & 1) == 1) {
            codedWriter.writeBool(1, this.enabled_);
        }
        this.unknownFields.writeTo(codedWriter);
    }

    @Override
    public int getSerializedSize() {
        // The size is computed once and cached. With enabled set and no unknown fields it is 2
        // bytes: one tag byte and one value byte.
        int i = this.memoizedSerializedSize;
        if (i == -1) {
            i = 0;
            if ((this.bitField0 & 1) == 1) {
                i = 0 + CodedOutputStream.computeBoolSize(1, this.enabled_);
            }
            i += this.unknownFields.getSerializedSize();
            this.memoizedSerializedSize = i;
        }
        return i;
    }

    public static EnabledStateBuilder newBuilder() {
      // Returns a builder that starts from the empty default instance.
      return defaultInstance.toBuilder();
    }

    public static final class EnabledStateBuilder extends GeneratedMessageLite.Builder<EnabledState, EnabledStateBuilder> implements EnabledStateOrBuilder {
        public EnabledStateBuilder() {
            super(EnabledState.defaultInstance);
        }

        public EnabledStateBuilder setEnabled(boolean value) {
            // copyOnWrite gives the builder its own instance before the write, so messages already
            // built from it keep their value.
            copyOnWrite();
            instance.bitField0 |= 1;
            instance.enabled_ = value;
            return this;
        }

        /**
         * The argument is ignored; NEW_BUILDER in dynamicMethod passes null here.
         */
        public EnabledStateBuilder(MethodOrdinalMap access) {
            super(EnabledState.defaultInstance);
        }
    }
}
