/*
 * Protobuf-lite message for one channel setup: a required int index, a required boolean enabled
 * flag and three optional sub-messages (channel, params, filter). Each field's presence is one bit
 * in bitField0_; the stream parser, the static setters and the Builder set those bits. writeTo and
 * getSerializedSize emit only fields whose bit is set, and IS_INITIALIZED checks the required
 * bits. The protobuf runtime drives parsing, merging, validation and parser creation through
 * dynamicMethod. Builders copy before they change anything, so the frozen DEFAULT_INSTANCE stays
 * shared and unchanged.
 */
package audio.controller.proto;

import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.Parser;
import app.effect.message.BoolBytesMessage;
import app.effect.message.EnabledState;
import java.io.IOException;

public final class ChannelConfig extends
  GeneratedMessageLite<ChannelConfig, ChannelConfig.Builder> implements
  ChannelConfigOrBuilder {
  /**
   * Presence bits: 1 index, 2 enabled, 4 channel, 8 params, 16 filter. Whether a field is written
   * or validated depends on its set bit, not on its value; index 0 with bit 1 set is still sent.
   */
  public int bitField0_;

  /**
   * Meaningful only when bit 1 is set; a new instance holds 0 here.
   */
  public int index_;

  public boolean hasIndex() {
    return (bitField0_ & 1) == 1;
  }

  public boolean enabled_;

  public boolean hasEnabled() {
    return (bitField0_ & 2) == 2;
  }

  /**
   * Null until it is set or parsed. Read it through getChannel, which substitutes the default
   * instance.
   */
  public BoolBytesMessage channel_;

  /**
   * Built once at class load and frozen with makeImmutable. GET_DEFAULT_INSTANCE returns it, and
   * every Builder and parser starts from it.
   */
  public static final ChannelConfig DEFAULT_INSTANCE;
  static {
    DEFAULT_INSTANCE = new ChannelConfig();
    DEFAULT_INSTANCE.makeImmutable();
  }

  @Override
  public final Object dynamicMethod(
      GeneratedMessageLite.MethodToInvoke method,
      Object arg0, Object arg1) {
    switch (method) {
      case IS_INITIALIZED: { // index and enabled are required, set messages must be complete
        // A cached answer skips all checks. Returning DEFAULT_INSTANCE means initialized;
        // returning null means not.
        byte isInitialized = memoizedIsInitialized;
        if (isInitialized == 1) return DEFAULT_INSTANCE;
        if (isInitialized == 0) return null;

        // arg0 says whether to cache the outcome in memoizedIsInitialized; the outcome is stored
        // only when it is true.
        boolean shouldMemoize = ((Boolean) arg0).booleanValue();
        if (!hasIndex()) {
          if (shouldMemoize) {
            memoizedIsInitialized = 0;
          }
          return null;
        }
        if (!hasEnabled()) {
          if (shouldMemoize) {
            memoizedIsInitialized = 0;
          }
          return null;
        }
        // Sub-messages are validated only when their bit is set, so an absent channel, params or
        // filter never makes the message incomplete.
        if (((bitField0_ & 4) == 4)) {
          if (!getChannel().isInitialized()) {
            if (shouldMemoize) {
              memoizedIsInitialized = 0;
            }
            return null;
          }
        }
        if (((bitField0_ & 8) == 8)) {
          if (!getParams().isInitialized()) {
            if (shouldMemoize) {
              memoizedIsInitialized = 0;
            }
            return null;
          }
        }
        if (((bitField0_ & 16) == 16)) {
          if (!getFilter().isInitialized()) {
            if (shouldMemoize) {
              memoizedIsInitialized = 0;
            }
            return null;
          }
        }
        if (shouldMemoize) {
          memoizedIsInitialized = 1;
        }
        return DEFAULT_INSTANCE;
      }
      case VISIT: { // merge the fields of another message
        GeneratedMessageLite.Visitor visitor = (GeneratedMessageLite.Visitor) arg0;
        ChannelConfig other = (ChannelConfig) arg1;
        // The visitor gets both presence flags to choose the result. In a merge, a value that
        // other has set replaces this one.
        index_ =
            visitor.visitInt(
                hasIndex(), index_,
                other.hasIndex(), other.index_);
        enabled_ =
            visitor.visitBoolean(
                hasEnabled(), enabled_,
                other.hasEnabled(), other.enabled_);
        // Raw fields are passed here, so either side may be null.
        channel_ = visitor.visitMessage(channel_, other.channel_);
        params_ = visitor.visitMessage(params_, other.params_);
        filter_ = visitor.visitMessage(filter_, other.filter_);
        // Presence bits are OR-ed only for a merge, so afterwards a field counts as set if either
        // side had it.
        if (visitor == GeneratedMessageLite.MergeFromVisitor.INSTANCE) {
          this.bitField0_ |= other.bitField0_;
        }
        return this;
      }
      case MERGE_FROM_STREAM: { // read the fields from a stream
        boolean done = false;
        CodedInputStream input = (CodedInputStream) arg0;
        ExtensionRegistryLite extensionRegistry = (ExtensionRegistryLite) arg1;
        try {
          while (!done) {
            // A tag is (field << 3) | wire type, for example 34 = (4 << 3) | 2, field 4
            // length-delimited. Tag 0 means end of input. The default label's position does not
            // matter: tags 8, 16, 26, 34 and 42 still reach their own cases.
            int t = input.readTag();
            switch (t) {
              case 0:
                done = true;
                break;
              default: {
                // Unrecognised fields are kept in unknownFields, so writeTo re-emits them. A false
                // return ends the loop.
                if (!parseUnknownField(t, input)) {
                  done = true;
                }
                break;
              }
              case 8: {// 8 = 1:0
                // If index occurs twice, the later value overwrites the earlier one, and the same
                // holds for enabled.
                bitField0_ |= 1;
                this.index_ = input.readInt32();
                break;
              }
              case 16: {// 16 = 2:0
                bitField0_ |= 2;
                this.enabled_ = input.readBool();
                break;
              }
              case 26: {// 26 = 3:2
                GeneratedMessageLite.Builder subBuilder = null;
                // When channel is already present, the newly read copy is merged into the existing
                // one instead of replacing it. Params and filter below follow the same pattern.
                if (((bitField0_ & 4) == 4)) {
                  subBuilder = channel_.toBuilder();
                }
                this.channel_ = input.readMessage(BoolBytesMessage.defaultInstance.getParserForType(), extensionRegistry);
                if (subBuilder != null) {
                  subBuilder.mergeFrom(this.channel_);
                  this.channel_ = (BoolBytesMessage) subBuilder.buildPartial();
                }
                bitField0_ |= 4;
                break;
              }
              case 34: {// 34 = 4:2
                GeneratedMessageLite.Builder subBuilder = null;
                if (((bitField0_ & 8) == 8)) {
                  subBuilder = params_.toBuilder();
                }
                this.params_ = input.readMessage(EnabledState.defaultInstance.getParserForType(), extensionRegistry);
                if (subBuilder != null) {
                  subBuilder.mergeFrom(this.params_);
                  this.params_ = (EnabledState) subBuilder.buildPartial();
                }
                bitField0_ |= 8;
                break;
              }
              case 42: {// 42 = 5:2
                GeneratedMessageLite.Builder subBuilder = null;
                if (((bitField0_ & 16) == 16)) {
                  subBuilder = filter_.toBuilder();
                }
                this.filter_ = input.readMessage(BandsMessage.DEFAULT_INSTANCE.getParserForType(), extensionRegistry);
                if (subBuilder != null) {
                  subBuilder.mergeFrom(this.filter_);
                  this.filter_ = (BandsMessage) subBuilder.buildPartial();
                }
                bitField0_ |= 16;
                break;
              }
            }
          }
        } catch (InvalidProtocolBufferException e) {
          // Parse errors escape as RuntimeException. An IOException is first converted to InvalidProtocolBufferException,
          // keeping only its message.
          throw new RuntimeException(e);
        } catch (IOException e) {
          throw new RuntimeException(new InvalidProtocolBufferException(e.getMessage()));
        }
        // The fields were written into this instance; the returned value is only a result marker.
        return DEFAULT_INSTANCE;
      }
      case MAKE_IMMUTABLE: {
        return null;
      }
      case NEW_MUTABLE_INSTANCE: {
        return new ChannelConfig();
      }
      case NEW_BUILDER: {
        return new Builder();
      }
      case GET_DEFAULT_INSTANCE: {
        return DEFAULT_INSTANCE;
      }
      case GET_PARSER: {
        // Double-checked locking on the volatile PARSER creates a single shared parser even when
        // several threads ask at once.
        if (PARSER == null) {
          synchronized (ChannelConfig.class) {
            if (PARSER == null) {
              PARSER = new GeneratedMessageLite.DefaultInstanceBasedParser<>(DEFAULT_INSTANCE);
            }
          }
        }
        return PARSER;
      }
    }
    // Reached for any MethodToInvoke that has no case above.
    throw new UnsupportedOperationException();
  }


  /**
   * Never returns null: an unset channel reads as BoolBytesMessage.defaultInstance. getParams and
   * getFilter behave the same way.
   */
  public BoolBytesMessage getChannel() {
    return channel_ == null ? BoolBytesMessage.defaultInstance : channel_;
  }
  /**
   * Rejects null with NullPointerException and sets presence bit 4. Builder.setChannel calls this
   * after copyOnWrite, so the Builder's own copy is the one changed.
   */
  public static void setChannel(ChannelConfig message, BoolBytesMessage value) {
    if (value == null) {
      throw new NullPointerException();
    }
    message.channel_ = value;
    message.bitField0_ |= 4;
  }

  /**
   * Null until it is set or parsed; getParams substitutes EnabledState.defaultInstance.
   */
  public EnabledState params_;

  public EnabledState getParams() {
    return params_ == null ? EnabledState.defaultInstance : params_;
  }
  public static void setParams(ChannelConfig message, EnabledState value) {
    if (value == null) {
      throw new NullPointerException();
    }
    message.params_ = value;
    message.bitField0_ |= 8;
  }

  /**
   * Null until it is set or parsed; getFilter substitutes BandsMessage.DEFAULT_INSTANCE.
   */
  public BandsMessage filter_;

  public BandsMessage getFilter() {
    return filter_ == null ? BandsMessage.DEFAULT_INSTANCE : filter_;
  }
  public static void setFilter(ChannelConfig message, BandsMessage value) {
    if (value == null) {
      throw new NullPointerException();
    }
    message.filter_ = value;
    message.bitField0_ |= 16;
  }

  @Override
  public void writeTo(CodedOutputStream output) throws IOException {
    // Fields are written in field-number order, each only when its bit is set, followed by any
    // unknown fields kept from parsing.
    if ((bitField0_ & 1) == 1) {
      output.writeUInt32(1, index_);
    }
    if ((bitField0_ & 2) == 2) {
      output.writeBool(2, enabled_);
    }
    if ((bitField0_ & 4) == 4) {
      output.writeMessage(3, getChannel());
    }
    if ((bitField0_ & 8) == 8) {
      output.writeMessage(4, getParams());
    }
    if ((bitField0_ & 16) == 16) {
      output.writeMessage(5, getFilter());
    }
    unknownFields.writeTo(output);
  }

  @Override
  public int getSerializedSize() {
    // memoizedSerializedSize is -1 until the first call. After that, the stored value is returned
    // without recomputing.
    int size = this.memoizedSerializedSize;
    if (size != -1) return size;

    size = 0;
    if ((bitField0_ & 1) == 1) {
      // Example: index 5 costs 2 bytes, one for tag 8 and one for the varint 5.
      size += CodedOutputStream
        .computeUInt32Size(1, index_);
    }
    if ((bitField0_ & 2) == 2) {
      size += CodedOutputStream
        .computeBoolSize(2, enabled_);
    }
    if ((bitField0_ & 4) == 4) {
      size += CodedOutputStream
        .computeMessageSize(3, getChannel());
    }
    if ((bitField0_ & 8) == 8) {
      size += CodedOutputStream
        .computeMessageSize(4, getParams());
    }
    if ((bitField0_ & 16) == 16) {
      size += CodedOutputStream
        .computeMessageSize(5, getFilter());
    }
    size += unknownFields.getSerializedSize();
    this.memoizedSerializedSize = size;
    return size;
  }

  /**
   * The returned Builder starts from DEFAULT_INSTANCE; the first setter gives it a private copy.
   */
  public static Builder newBuilder() {
    return DEFAULT_INSTANCE.toBuilder();
  }

  public static final class Builder extends
      GeneratedMessageLite.Builder<ChannelConfig, Builder> implements
      ChannelConfigOrBuilder {
    public Builder() {
      super(DEFAULT_INSTANCE);
    }

    public Builder setIndex(int value) {
        // copyOnWrite gives the Builder its own instance before the first change, so neither the
        // shared default nor an already built message is altered.
        copyOnWrite();
        instance.bitField0_ |= 1;
        instance.index_ = value;
        return this;
    }

    public Builder setEnabled(boolean value) {
        copyOnWrite();
        instance.bitField0_ |= 2;
        instance.enabled_ = value;
        return this;
    }

    /**
     * A null value throws NullPointerException from ChannelConfig.setChannel.
     */
    public Builder setChannel(BoolBytesMessage value) {
        copyOnWrite();
        ChannelConfig.setChannel(instance, value);
        return this;
    }

    public Builder setParams(EnabledState value) {
        copyOnWrite();
        ChannelConfig.setParams(instance, value);
        return this;
    }

    public Builder setFilter(BandsMessage value) {
        copyOnWrite();
        ChannelConfig.setFilter(instance, value);
        return this;
    }
  }

  /**
   * Created lazily by GET_PARSER. It is volatile so the double-checked lock publishes a fully
   * built parser.
   */
  public static volatile Parser<ChannelConfig> PARSER;

  /**
   * Uses the same -1/0/1 meaning that case IS_INITIALIZED of dynamicMethod(...) reads and writes.
   */
  public byte memoizedIsInitialized = -1;
}
