/*
 * A protobuf-lite message for one use-case update. It has two scalar fields, usecase (number 1)
 * and visible (number 2), and three optional sub-messages: filter (3), enabledState (4) and gains
 * (5). Presence is held in bitField0, with masks 1, 2, 4, 8 and 16 for fields 1 through 5. The
 * message is initialized only when usecase and visible are set and each sub-message that is
 * present is itself initialized. Static setters reject null and set the matching bit, and the
 * getters return each type's default instance when a field is empty.
 */
package app.effect.message;

import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.Parser;
import java.io.IOException;

public final class UsecaseUpdate extends GeneratedMessageLite<UsecaseUpdate, UsecaseUpdate.UsecaseUpdateBuilder> implements UsecaseUpdateOrBuilder {
    public static final UsecaseUpdate defaultInstance;
    public static volatile Parser<UsecaseUpdate> parser;
    /**
     * Masks: 1 usecase, 2 visible, 4 filter, 8 enabledState, 16 gains.
     */
    public int bitField0;
    /**
     * The sub-message fields stay null until set or parsed; the getters substitute default
     * instances.
     */
    public BoolBytesMessage filter_;
    public EnabledState enabledState_;
    public Reading gains_;
    /**
     * Stays -1 until a check is cached, then holds 0 or 1.
     */
    public byte memoizedIsInitialized = -1;
    public int usecase_;
    public boolean visible_;

    static {
        defaultInstance = new UsecaseUpdate();
        defaultInstance.makeImmutable();
    }

    /**
     * Visible uses mask 2 because usecase holds mask 1.
     */
    public boolean hasVisible() {
        return (this.bitField0 & 2) == 2;
    }

    public boolean hasUsecase() {
        return (this.bitField0 & 1) == 1;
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
                // Required fields are checked first, then each present sub-message in field order;
                // the first failure returns null. An absent sub-message is not checked, so a
                // missing filter alone does not make the update uninitialized.
                if (!hasUsecase()) {
                    if (booleanValue) {
                        this.memoizedIsInitialized = 0;
                    }
                    return null;
                } else if (!hasVisible()) {
                    if (booleanValue) {
                        this.memoizedIsInitialized = 0;
                    }
                    return null;
                } else {
                    if (((this.bitField0 & 4) == 4) && !getFilter().isInitialized()) {
                        if (booleanValue) {
                            this.memoizedIsInitialized = 0;
                        }
                        return null;
                    } else if (((this.bitField0 & 8) == 8) && !getEnabledState().isInitialized()) {
                        if (booleanValue) {
                            this.memoizedIsInitialized = 0;
                        }
                        return null;
                    } else if (((this.bitField0 & 16) == 16) && !getGains().isInitialized()) {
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
                }
            case VISIT:
                GeneratedMessageLite.Visitor visitor = (GeneratedMessageLite.Visitor) arg0;
                UsecaseUpdate usecaseUpdate = (UsecaseUpdate) arg1;
                // For a merge, scalars that are set on the incoming message replace the current
                // values.
                this.usecase_ = visitor.visitInt(hasUsecase(), this.usecase_, usecaseUpdate.hasUsecase(), usecaseUpdate.usecase_);
                this.visible_ = visitor.visitBoolean(hasVisible(), this.visible_, usecaseUpdate.hasVisible(), usecaseUpdate.visible_);
                // For a merge where both sides hold a sub-message, the incoming fields are merged
                // into the existing one rather than replacing it.
                this.filter_ = (BoolBytesMessage) visitor.visitMessage(this.filter_, usecaseUpdate.filter_);
                this.enabledState_ = (EnabledState) visitor.visitMessage(this.enabledState_, usecaseUpdate.enabledState_);
                this.gains_ = (Reading) visitor.visitMessage(this.gains_, usecaseUpdate.gains_);
                // ORing the bits keeps fields set on either side marked as set after a merge.
                if (visitor == GeneratedMessageLite.MergeFromVisitor.INSTANCE) {
                    this.bitField0 |= usecaseUpdate.bitField0;
                }
                return this;
            case MERGE_FROM_STREAM:
                CodedInputStream codedReader = (CodedInputStream) arg0;
                ExtensionRegistryLite extensionRegistry = (ExtensionRegistryLite) arg1;
                while (i == 0) {
                    try {
                        int readTag = codedReader.readTag();
                        if (readTag != 0) {
                            // Each tag is the field number shifted left by three plus the wire
                            // type. Tags 8 and 16 are varints for fields 1 and 2; tags 26, 34 and
                            // 42 are length-delimited fields 3, 4 and 5.
                            if (readTag == 8) {
                                this.bitField0 |= 1;
                                this.usecase_ = codedReader.readInt32();
                                continue;
                            }
                            if (readTag == 16) {
                                this.bitField0 |= 2;
                                this.visible_ = codedReader.readBool();
                                continue;
                            }
                            if (readTag == 26) {
                                GeneratedMessageLite.Builder builder = null;
                                // A builder is taken from the earlier filter before the new read
                                // overwrites the field, so the two can be combined.
                                if ((this.bitField0 & 4) == 4) {
                                    builder = this.filter_.toBuilder();
                                }
                                this.filter_ = (BoolBytesMessage) codedReader.readMessage(BoolBytesMessage.defaultInstance.getParserForType(), extensionRegistry);
                                // a field read twice is merged into the earlier value
                                if (builder != null) {
                                    builder.mergeFrom(this.filter_);
                                    // buildPartial skips the initialization check, so a merged
                                    // filter that is missing required fields still parses.
                                    this.filter_ = (BoolBytesMessage) builder.buildPartial();
                                }
                                this.bitField0 |= 4;
                                continue;
                            }
                            if (readTag == 34) {
                                // Field 4 gets the same merge-on-repeat handling as filter.
                                GeneratedMessageLite.Builder builder2 = null;
                                if ((this.bitField0 & 8) == 8) {
                                    builder2 = this.enabledState_.toBuilder();
                                }
                                this.enabledState_ = (EnabledState) codedReader.readMessage(EnabledState.defaultInstance.getParserForType(), extensionRegistry);
                                if (builder2 != null) {
                                    builder2.mergeFrom(this.enabledState_);
                                    this.enabledState_ = (EnabledState) builder2.buildPartial();
                                }
                                this.bitField0 |= 8;
                                continue;
                            }
                            if (readTag == 42) {
                                GeneratedMessageLite.Builder builder3 = null;
                                // Field 5 gets the same merge-on-repeat handling as filter.
                                if ((this.bitField0 & 16) == 16) {
                                    builder3 = this.gains_.toBuilder();
                                }
                                this.gains_ = (Reading) codedReader.readMessage(Reading.DEFAULT_INSTANCE.getParserForType(), extensionRegistry);
                                if (builder3 != null) {
                                    builder3.mergeFrom(this.gains_);
                                    this.gains_ = (Reading) builder3.buildPartial();
                                }
                                this.bitField0 |= 16;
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
                return new UsecaseUpdate();
            case NEW_BUILDER:
                return new UsecaseUpdateBuilder(null);
            case GET_DEFAULT_INSTANCE:
                // Drops to the final return, which yields the shared default instance.
                break;
            case GET_PARSER:
                // Double-checked locking on the volatile field builds the parser only once.
                if (parser == null) {
                    synchronized (UsecaseUpdate.class) {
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
            codedWriter.writeBool(2, this.visible_);
        }
        if ((this.bitField0 & 4) == 4) {
            // Sub-messages are written in field order, each preceded by its tag and its length.
            codedWriter.writeMessage(3, getFilter());
        }
        if ((this.bitField0 & 8) == 8) {
            codedWriter.writeMessage(4, getEnabledState());
        }
        if ((this.bitField0 & 16) == 16) {
            codedWriter.writeMessage(5, getGains());
        }
        this.unknownFields.writeTo(codedWriter);
    }

    @Override
    public int getSerializedSize() {
        // Cached after the first call. For example, usecase 2, visible true and an enabledState
        // with enabled set give 2 + 2 + (1 tag + 1 length + 2 body) = 8 bytes.
        int i = this.memoizedSerializedSize;
        if (i == -1) {
            i = 0;
            if ((this.bitField0 & 1) == 1) {
                i = 0 + CodedOutputStream.computeInt32Size(1, this.usecase_);
            }
            if ((this.bitField0 & 2) == 2) {
                i += CodedOutputStream.computeBoolSize(2, this.visible_);
            }
            if ((this.bitField0 & 4) == 4) {
                i += CodedOutputStream.computeMessageSize(3, getFilter());
            }
            if ((this.bitField0 & 8) == 8) {
                i += CodedOutputStream.computeMessageSize(4, getEnabledState());
            }
            if ((this.bitField0 & 16) == 16) {
                i += CodedOutputStream.computeMessageSize(5, getGains());
            }
            i += this.unknownFields.getSerializedSize();
            this.memoizedSerializedSize = i;
        }
        return i;
    }

    /**
     * Returns the default instance instead of null. Use the presence bit to tell an unset filter
     * from an empty one.
     */
    public BoolBytesMessage getFilter() {
        BoolBytesMessage boolBytesMessage = this.filter_;
        return boolBytesMessage == null ? BoolBytesMessage.defaultInstance : boolBytesMessage;
    }

    public EnabledState getEnabledState() {
        EnabledState enabledState = this.enabledState_;
        return enabledState == null ? EnabledState.defaultInstance : enabledState;
    }

    public Reading getGains() {
        Reading reading = this.gains_;
        return reading == null ? Reading.DEFAULT_INSTANCE : reading;
    }

    /**
     * Rejects null with NullPointerException, then stores the filter and sets mask 4. The field
     * counts as present even when the given message is a default instance.
     */
    public static void setFilter(UsecaseUpdate usecaseUpdate, BoolBytesMessage filter) {
        if (filter == null) {
            throw new NullPointerException();
        }
        usecaseUpdate.filter_ = filter;
        usecaseUpdate.bitField0 |= 4;
    }

    /**
     * Same rule as setFilter, for mask 8.
     */
    public static void setEnabledState(UsecaseUpdate usecaseUpdate, EnabledState enabledState) {
        if (enabledState == null) {
            throw new NullPointerException();
        }
        usecaseUpdate.enabledState_ = enabledState;
        usecaseUpdate.bitField0 |= 8;
    }

    /**
     * Same rule as setFilter, for mask 16.
     */
    public static void setGains(UsecaseUpdate usecaseUpdate, Reading gains) {
        if (gains == null) {
            throw new NullPointerException();
        }
        usecaseUpdate.gains_ = gains;
        usecaseUpdate.bitField0 |= 16;
    }

    /**
     * Returns a builder that starts from the empty default instance.
     */
    public static UsecaseUpdateBuilder newBuilder() {
      return defaultInstance.toBuilder();
    }

    public static final class UsecaseUpdateBuilder extends GeneratedMessageLite.Builder<UsecaseUpdate, UsecaseUpdateBuilder> implements UsecaseUpdateOrBuilder {
        public UsecaseUpdateBuilder() {
            super(UsecaseUpdate.defaultInstance);
        }

        public UsecaseUpdateBuilder setUsecase(int value) {
            // copyOnWrite gives the builder its own instance first, so messages already built keep
            // their values.
            copyOnWrite();
            instance.bitField0 |= 1;
            instance.usecase_ = value;
            return this;
        }

        public UsecaseUpdateBuilder setVisible(boolean value) {
            copyOnWrite();
            instance.bitField0 |= 2;
            instance.visible_ = value;
            return this;
        }

        /**
         * The static setter runs after copyOnWrite, so a null value throws while the builder's
         * earlier fields are kept.
         */
        public UsecaseUpdateBuilder setFilter(BoolBytesMessage value) {
            copyOnWrite();
            UsecaseUpdate.setFilter(instance, value);
            return this;
        }

        public UsecaseUpdateBuilder setEnabledState(EnabledState value) {
            copyOnWrite();
            UsecaseUpdate.setEnabledState(instance, value);
            return this;
        }

        public UsecaseUpdateBuilder setGains(Reading value) {
            copyOnWrite();
            UsecaseUpdate.setGains(instance, value);
            return this;
        }

        /**
         * The argument is ignored; NEW_BUILDER passes null.
         */
        public UsecaseUpdateBuilder(MethodOrdinalMap access) {
            super(UsecaseUpdate.defaultInstance);
        }
    }
}
