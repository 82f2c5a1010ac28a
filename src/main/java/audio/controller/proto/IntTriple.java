/*
 * Protobuf-lite message with three required int fields, numbered 1 to 3, which EffectRpcClient
 * parses from replies that carry three integers. Each field's presence is a bit in bitField0_; the
 * stream parser and Builder setters set the bits. IS_INITIALIZED requires all three, and writeTo
 * and getSerializedSize include only fields whose bit is set. The protobuf runtime reaches
 * parsing, merging, validation and parser creation through dynamicMethod, starting from the frozen
 * DEFAULT_INSTANCE.
 */
package audio.controller.proto;

import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.Parser;
import java.io.IOException;

public final class IntTriple extends GeneratedMessageLite<IntTriple, IntTriple.Builder> implements IntTripleOrBuilder {
  /**
   * Bit 1 marks first_, 2 second_, 4 third_. For example, 5 means first and third are set, so the
   * message is incomplete.
   */
  public int bitField0_;
  public int first_;
  public int second_;
  public int third_;
  /**
   * -1 unknown, 0 known incomplete, 1 known complete. It is written only when IS_INITIALIZED is
   * asked to memoize.
   */
  public byte memoizedIsInitialized = -1;

  public static final IntTriple DEFAULT_INSTANCE;
  static {
    DEFAULT_INSTANCE = new IntTriple();
    DEFAULT_INSTANCE.makeImmutable();
  }

  @Override
  public final Object dynamicMethod(
      GeneratedMessageLite.MethodToInvoke method,
      Object arg0, Object arg1) {
    switch (method) {
      case IS_INITIALIZED: { // all three fields are required
        byte isInitialized = memoizedIsInitialized;
        // A cached answer skips the checks. DEFAULT_INSTANCE stands for initialized and null for
        // not.
        if (isInitialized == 1) return DEFAULT_INSTANCE;
        if (isInitialized == 0) return null;

        boolean shouldMemoize = ((Boolean) arg0).booleanValue();
        // Checks run in field order and stop at the first missing field.
        if (!hasFirst()) {
          if (shouldMemoize) {
            memoizedIsInitialized = 0;
          }
          return null;
        }
        if (!hasSecond()) {
          if (shouldMemoize) {
            memoizedIsInitialized = 0;
          }
          return null;
        }
        if (!hasThird()) {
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
        IntTriple other = (IntTriple) arg1;
        // In a merge, a value from other wins only where other has that field set; otherwise this
        // value stays.
        first_ =
            visitor.visitInt(
                hasFirst(), first_,
                other.hasFirst(), other.first_);
        second_ =
            visitor.visitInt(
                hasSecond(), second_,
                other.hasSecond(), other.second_);
        third_ =
            visitor.visitInt(
                hasThird(), third_,
                other.hasThird(), other.third_);
        // Bits are OR-ed only during a merge, so a field set on either side stays marked as set.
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
            // A tag is (field << 3) | wire type: 8, 16 and 24 are fields 1, 2 and 3 as varints,
            // and 0 means end of input. Case order does not matter, so the early default label
            // does not capture those tags.
            int t = input.readTag();
            switch (t) {
              case 0:
                done = true;
                break;
              default: {
                // Unknown tags go to parseUnknownField(t, input), and a false return stops reading. A field that
                // appears twice keeps the last value.
                if (!parseUnknownField(t, input)) {
                  done = true;
                }
                break;
              }
              case 8: {// 8 = 1:0
                bitField0_ |= 1;
                this.first_ = input.readInt32();
                break;
              }
              case 16: {// 16 = 2:0
                bitField0_ |= 2;
                this.second_ = input.readInt32();
                break;
              }
              case 24: {// 24 = 3:0
                bitField0_ |= 4;
                this.third_ = input.readInt32();
                break;
              }
            }
          }
        } catch (InvalidProtocolBufferException e) {
          // Both failure kinds leave as RuntimeException. An IOException is first turned into InvalidProtocolBufferException,
          // keeping only its message.
          throw new RuntimeException(e);
        } catch (IOException e) {
          throw new RuntimeException(new InvalidProtocolBufferException(e.getMessage()));
        }
        // The fields were stored in this instance; the returned value is only a result marker.
        return DEFAULT_INSTANCE;
      }
      case MAKE_IMMUTABLE: {
        return null;
      }
      case NEW_MUTABLE_INSTANCE: {
        return new IntTriple();
      }
      case NEW_BUILDER: {
        return new Builder();
      }
      case GET_DEFAULT_INSTANCE: {
        return DEFAULT_INSTANCE;
      }
      case GET_PARSER: {
        // Double-checked locking on the volatile PARSER builds one shared parser even under
        // concurrent first calls.
        if (PARSER == null) {
          synchronized (IntTriple.class) {
            if (PARSER == null) {
              PARSER = new GeneratedMessageLite.DefaultInstanceBasedParser<>(DEFAULT_INSTANCE);
            }
          }
        }
        return PARSER;
      }
    }
    throw new UnsupportedOperationException();
  }


  public boolean hasFirst() {
    // Reports presence, not value: a field explicitly set to 0 still returns true.
    return (bitField0_ & 1) == 1;
  }

  public boolean hasSecond() {
    return (bitField0_ & 2) == 2;
  }

  public boolean hasThird() {
    return (bitField0_ & 4) == 4;
  }

  @Override
  public void writeTo(CodedOutputStream output) throws IOException {
    // Each field is written only when its bit is set, followed by any unknown fields kept from
    // parsing.
    if ((bitField0_ & 1) == 1) {
      output.writeUInt32(1, first_);
    }
    if ((bitField0_ & 2) == 2) {
      output.writeUInt32(2, second_);
    }
    if ((bitField0_ & 4) == 4) {
      output.writeUInt32(3, third_);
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
    if ((bitField0_ & 1) == 1) {
      // Example: first_ = 300 costs 3 bytes, 1 for tag 8 and 2 for the varint; a negative value
      // takes a 5-byte varint.
      size += CodedOutputStream
        .computeUInt32Size(1, first_);
    }
    if ((bitField0_ & 2) == 2) {
      size += CodedOutputStream
        .computeUInt32Size(2, second_);
    }
    if ((bitField0_ & 4) == 4) {
      size += CodedOutputStream
        .computeUInt32Size(3, third_);
    }
    // Counts the unknown fields kept from parsing, matching what writeTo appends.
    size += unknownFields.getSerializedSize();
    this.memoizedSerializedSize = size;
    return size;
  }

  public static Builder newBuilder() {
    // The returned Builder copies DEFAULT_INSTANCE before its first change, so the shared default
    // is never modified.
    return DEFAULT_INSTANCE.toBuilder();
  }

  public static final class Builder extends
      GeneratedMessageLite.Builder<IntTriple, Builder> implements
      IntTripleOrBuilder {
    public Builder() {
      super(DEFAULT_INSTANCE);
    }

    public Builder setFirst(int value) {
        copyOnWrite();
        // The presence bit is set together with the value, so a 0 is still sent and satisfies
        // IS_INITIALIZED.
        instance.bitField0_ |= 1;
        instance.first_ = value;
        return this;
    }

    public Builder setSecond(int value) {
        copyOnWrite();
        instance.bitField0_ |= 2;
        instance.second_ = value;
        return this;
    }

    public Builder setThird(int value) {
        copyOnWrite();
        instance.bitField0_ |= 4;
        instance.third_ = value;
        return this;
    }
  }

  /**
   * Created lazily by GET_PARSER; volatile for the double-checked lock.
   */
  public static volatile Parser<IntTriple> PARSER;

}
