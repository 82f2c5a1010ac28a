/*
 * GainRequest is a protobuf-lite message holding a channel, a band and a gain. The runtime reaches
 * it through dynamicMethod, which checks that required fields are present, merges another message,
 * parses a stream, and creates instances, builders and the parser. Presence bits in bitField0_
 * drive the has methods, writeTo and getSerializedSize, so only fields that were set are written.
 * Builder setters copy before they change anything, set a field's bit and then its value, and
 * DEFAULT_INSTANCE is the shared immutable starting point for builders and the parser.
 */
package audio.controller.proto;

import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.MessageLiteOrBuilder;
import com.google.protobuf.Parser;
import java.io.IOException;

/**
 * Request with two required int fields and one required float: channel (field 1), band (field 2)
 * and gain (field 3). Presence uses one bit each in bitField0_: 1, 2 and 4.
 */
public final class GainRequest extends GeneratedMessageLite<GainRequest, GainRequest.Builder> implements MessageLiteOrBuilder {
  /**
   * Bits are set only by the setters, by stream parsing and by merging, so a field explicitly set
   * to 0 still counts as present and is written.
   */
  public int bitField0_;
  public int channel_;
  public int band_;
  public float gain_;
  /**
   * -1 means not checked yet, 0 means a required field was missing, and 1 means all three were
   * present.
   */
  public byte memoizedIsInitialized = -1;

  public static final GainRequest DEFAULT_INSTANCE;
  static {
    // Built in the static block so DEFAULT_INSTANCE exists before any Builder, newBuilder or
    // parser call uses it.
    DEFAULT_INSTANCE = new GainRequest();
    DEFAULT_INSTANCE.makeImmutable();
  }

  @Override
  public final Object dynamicMethod(
      GeneratedMessageLite.MethodToInvoke method,
      Object arg0, Object arg1) {
    switch (method) {
      case IS_INITIALIZED: { // all three fields are required
        // A non-null return means initialized and null means not; a cached answer skips the
        // checks.
        byte isInitialized = memoizedIsInitialized;
        if (isInitialized == 1) return DEFAULT_INSTANCE;
        if (isInitialized == 0) return null;

        // arg0 tells whether this check may store its result in memoizedIsInitialized.
        boolean shouldMemoize = ((Boolean) arg0).booleanValue();
        if (!hasChannel()) {
          if (shouldMemoize) {
            memoizedIsInitialized = 0;
          }
          return null;
        }
        if (!hasBand()) {
          if (shouldMemoize) {
            memoizedIsInitialized = 0;
          }
          return null;
        }
        if (!hasGain()) {
          if (shouldMemoize) {
            memoizedIsInitialized = 0;
          }
          return null;
        }
        if (shouldMemoize) {
          memoizedIsInitialized = 1;
        }
        return DEFAULT_INSTANCE;
      }
      case VISIT: { // merge the fields of another message
        GeneratedMessageLite.Visitor visitor = (GeneratedMessageLite.Visitor) arg0;
        GainRequest other = (GainRequest) arg1;
        channel_ =
            visitor.visitInt(
                hasChannel(), channel_,
                other.hasChannel(), other.channel_);
        band_ =
            visitor.visitInt(
                hasBand(), band_,
                other.hasBand(), other.band_);
        gain_ =
            visitor.visitFloat(
                hasGain(), gain_,
                other.hasGain(), other.gain_);
        // Only a merge ORs in the other message's presence bits; any other visitor leaves
        // bitField0_ unchanged.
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
            // Tag 0 ends the input. Each tag is field number times 8 plus wire type, so field 3 as
            // a 32-bit value gives 3*8+5 = 29.
            int t = input.readTag();
            // For example, channel is field 1 with wire type 0, which gives 1*8+0 = 8.
            switch (t) {
              case 0:
                done = true;
                break;
              default: {
                // Unknown tags go to parseUnknownField, and a false return stops reading. A field that
                // appears twice keeps the last value.
                if (!parseUnknownField(t, input)) {
                  done = true;
                }
                break;
              }
              case 8: {// 8 = 1:0
                bitField0_ |= 1;
                this.channel_ = input.readInt32();
                break;
              }
              case 16: {// 16 = 2:0
                bitField0_ |= 2;
                this.band_ = input.readInt32();
                break;
              }
              case 29: {// 29 = 3:5
                bitField0_ |= 4;
                this.gain_ = input.readFloat();
                break;
              }
            }
          }
        } catch (InvalidProtocolBufferException e) {
          // Both failure kinds leave as RuntimeException. An IOException is first wrapped,
          // keeping only its message.
          throw new RuntimeException(e);
        } catch (IOException e) {
          throw new RuntimeException(new InvalidProtocolBufferException(e.getMessage()));
        }
        // The parsed values are stored in this instance, so the return value only signals success.
        return DEFAULT_INSTANCE;
      }
      case MAKE_IMMUTABLE: {
        return null;
      }
      case NEW_MUTABLE_INSTANCE: {
        return new GainRequest();
      }
      case NEW_BUILDER: {
        return new Builder();
      }
      case GET_DEFAULT_INSTANCE: {
        return DEFAULT_INSTANCE;
      }
      case GET_PARSER: {
        // Double-checked locking on the volatile PARSER means racing threads create at most one
        // parser.
        if (PARSER == null) {
          synchronized (GainRequest.class) {
            if (PARSER == null) {
              PARSER = new GeneratedMessageLite.DefaultInstanceBasedParser<>(DEFAULT_INSTANCE);
            }
          }
        }
        return PARSER;
      }
    }
    // Reached by any method value that no case above handles.
    throw new UnsupportedOperationException();
  }


  public boolean hasChannel() {
    return (bitField0_ & 1) == 1;
  }

  public boolean hasBand() {
    return (bitField0_ & 2) == 2;
  }

  public boolean hasGain() {
    return (bitField0_ & 4) == 4;
  }

  @Override
  public void writeTo(CodedOutputStream output) throws IOException {
    // If channel is 2 and band and gain are unset, only tag 8 and the varint 2 are written.
    if ((bitField0_ & 1) == 1) {
      output.writeInt32(1, channel_);
    }
    if ((bitField0_ & 2) == 2) {
      output.writeInt32(2, band_);
    }
    if ((bitField0_ & 4) == 4) {
      output.writeFloat(3, gain_);
    }
    unknownFields.writeTo(output);
  }

  @Override
  public int getSerializedSize() {
    // memoizedSerializedSize caches the size. -1 means not computed yet; after the first run the stored result is
    // returned.
    int size = this.memoizedSerializedSize;
    if (size != -1) return size;

    size = 0;
    // Channel 5 costs 1 tag byte plus 1 varint byte, which is 2. A negative channel costs 1+10 =
    // 11, and gain always costs 1+4 = 5.
    if ((bitField0_ & 1) == 1) {
      size += CodedOutputStream
        .computeInt32Size(1, channel_);
    }
    if ((bitField0_ & 2) == 2) {
      size += CodedOutputStream
        .computeInt32Size(2, band_);
    }
    if ((bitField0_ & 4) == 4) {
      size += CodedOutputStream
        .computeFloatSize(3, gain_);
    }
    size += unknownFields.getSerializedSize();
    this.memoizedSerializedSize = size;
    return size;
  }

  public static Builder newBuilder() {
    // Each builder starts from a copy based on the empty default, so no field is present until a
    // setter runs.
    return DEFAULT_INSTANCE.toBuilder();
  }

  public static final class Builder extends
      GeneratedMessageLite.Builder<GainRequest, Builder> implements
      MessageLiteOrBuilder {
    public Builder() {
      super(DEFAULT_INSTANCE);
    }

    public Builder setChannel(int value) {
        // Copying first keeps a message already returned by build() from changing.
        copyOnWrite();
        instance.bitField0_ |= 1;
        instance.channel_ = value;
        return this;
    }

    public Builder setBand(int value) {
        copyOnWrite();
        instance.bitField0_ |= 2;
        instance.band_ = value;
        return this;
    }

    public Builder setGain(float value) {
        copyOnWrite();
        instance.bitField0_ |= 4;
        instance.gain_ = value;
        return this;
    }
  }

  /**
   * Stays null until the first GET_PARSER request creates it.
   */
  public static volatile Parser<GainRequest> PARSER;

}
