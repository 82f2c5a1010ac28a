/*
 * Protocol-buffer lite message with four booleans in fields 1 to 4 and a string in field 5, each
 * tracked by its own presence bit. The Builder copies the instance with copyOnWrite before each
 * setter sets a bit and a value. dynamicMethod answers the protobuf runtime's requests: new
 * instances, the required-field check, merging, stream parsing and the parser. writeTo and
 * getSerializedSize test the same five bits in the same order, so the size always covers exactly
 * the fields written. The immutable defaultInstance seeds builders and the parser.
 */
package app.effect.message;

import java.io.IOException;

/**
 * Message with four bools in fields 1 to 4 and a string in field 5. All five are treated as
 * required, so missing any one fails the IS_INITIALIZED check.
 */
public final class FlagsStringMessage
    extends com.google.protobuf.GeneratedMessageLite<
        FlagsStringMessage,
        FlagsStringMessage.Builder>
    implements FlagsStringMessageOrBuilder {

  /**
   * Bits 0x1, 0x2, 0x4 and 0x8 mark the four flags in field order and 0x10 marks label_; no shown
   * code clears a bit once set.
   */
  public int presenceBits;
  /**
   * -1 means not yet checked, 0 means a field was missing, 1 means all five were present; only
   * memoizing checks write it.
   */
  public byte memoizedIsInitialized = -1;
  public boolean firstFlag_;
  public boolean hasFirstFlag() {
    return ((presenceBits & 0x1) == 0x1);
  }
  public boolean secondFlag_;
  public boolean hasSecondFlag() {
    return ((presenceBits & 0x2) == 0x2);
  }
  public boolean thirdFlag_;
  public boolean hasThirdFlag() {
    return ((presenceBits & 0x4) == 0x4);
  }
  public boolean fourthFlag_;
  public boolean hasFourthFlag() {
    return ((presenceBits & 0x8) == 0x8);
  }
  /**
   * Starts as the empty string, so only hasLabel tells an explicit empty label from an absent one.
   */
  public String label_ = "";
  public boolean hasLabel() {
    return ((presenceBits & 0x10) == 0x10);
  }
  /**
   * Null is rejected before the presence bit is touched, so a failed call leaves the instance
   * unchanged.
   */
  public static void setLabel(FlagsStringMessage instance, String value) {
    if (value == null) {
      throw new NullPointerException();
    }
    instance.presenceBits |= 0x10;
    instance.label_ = value;
  }
  /**
   * A new builder starts from the default instance, with all five fields absent.
   */
  public static Builder newBuilder() {
    return defaultInstance.toBuilder();
  }

  public static final class Builder extends
      com.google.protobuf.GeneratedMessageLite.Builder<FlagsStringMessage, Builder> implements
      FlagsStringMessageOrBuilder {
    public Builder() {
      super(FlagsStringMessage.defaultInstance);
    }

    public Builder setFirstFlag(boolean value) {
        // copyOnWrite gives the builder a private copy before the write, so the default instance
        // stays unchanged; the same holds for each setter below.
        copyOnWrite();
        // The literal 1 here and 2, 4 and 8 in the next setters are the same masks that the has
        // methods test.
        instance.presenceBits |= 1;
        instance.firstFlag_ = value;
        return this;
    }

    public Builder setSecondFlag(boolean value) {
        copyOnWrite();
        instance.presenceBits |= 2;
        instance.secondFlag_ = value;
        return this;
    }

    public Builder setThirdFlag(boolean value) {
        copyOnWrite();
        instance.presenceBits |= 4;
        instance.thirdFlag_ = value;
        return this;
    }

    public Builder setFourthFlag(boolean value) {
        copyOnWrite();
        instance.presenceBits |= 8;
        instance.fourthFlag_ = value;
        return this;
    }

    /**
     * Delegates to the static setter so the null check and the 0x10 bit live in one place.
     */
    public Builder setLabel(String value) {
        copyOnWrite();
        FlagsStringMessage.setLabel(instance, value);
        return this;
    }
  }
  @SuppressWarnings({"unchecked", "fallthrough", "deprecation",
      "incomplete-switch"})
  @Override
  public final Object dynamicMethod(
      com.google.protobuf.GeneratedMessageLite.MethodToInvoke method,
      Object arg0, Object arg1) {
    switch (method) {
      case NEW_MUTABLE_INSTANCE: {
        return new FlagsStringMessage();
      }
      case IS_INITIALIZED: {
          // A non-null result (the default instance) reports initialized and null reports a
          // missing field; a cached 0 or 1 skips the checks.
          byte isInitialized = memoizedIsInitialized;
          if (isInitialized == 1) return defaultInstance;
          if (isInitialized == 0) return null;

          boolean shouldMemoize = ((Boolean) arg0).booleanValue();
          // Fields are checked in number order and the first missing one decides the answer; for
          // example only the four flags set fails at the label check.
          if (!hasFirstFlag()) {
              if (shouldMemoize) memoizedIsInitialized = 0;
              return null;
          }
          else if (!hasSecondFlag()) {
              if (shouldMemoize) memoizedIsInitialized = 0;
              return null;
          }
          else if (!hasThirdFlag()) {
              if (shouldMemoize) memoizedIsInitialized = 0;
              return null;
          }
          else if (!hasFourthFlag()) {
              if (shouldMemoize) memoizedIsInitialized = 0;
              return null;
          }
          else if (!hasLabel()) {
              if (shouldMemoize) memoizedIsInitialized = 0;
              return null;
          }
          if (shouldMemoize) memoizedIsInitialized = 1;
          return defaultInstance;
        }
      case MAKE_IMMUTABLE: {
        return null;
      }
      case NEW_BUILDER: {
        return new Builder();
      }
      // Each field is offered to the visitor with both presence flags so it can pick this value or
      // other's.
      case VISIT: {
        com.google.protobuf.GeneratedMessageLite.Visitor visitor = (com.google.protobuf.GeneratedMessageLite.Visitor) arg0;
        FlagsStringMessage other = (FlagsStringMessage) arg1;
        firstFlag_ = visitor.visitBoolean(hasFirstFlag(), firstFlag_,
            other.hasFirstFlag(), other.firstFlag_);
        secondFlag_ = visitor.visitBoolean(hasSecondFlag(), secondFlag_,
            other.hasSecondFlag(), other.secondFlag_);
        thirdFlag_ = visitor.visitBoolean(hasThirdFlag(), thirdFlag_,
            other.hasThirdFlag(), other.thirdFlag_);
        fourthFlag_ = visitor.visitBoolean(hasFourthFlag(), fourthFlag_,
            other.hasFourthFlag(), other.fourthFlag_);
        label_ = visitor.visitString(hasLabel(), label_,
            other.hasLabel(), other.label_);
        // Only a merge ORs in other's presence bits, so any field set in either message is set
        // afterwards.
        if (visitor == com.google.protobuf.GeneratedMessageLite.MergeFromVisitor.INSTANCE) {
          presenceBits |= other.presenceBits;
        }
        return this;
      }
      case MERGE_FROM_STREAM: {
          com.google.protobuf.CodedInputStream input =
              (com.google.protobuf.CodedInputStream)arg0;
          com.google.protobuf.ExtensionRegistryLite extensionRegistry =
              (com.google.protobuf.ExtensionRegistryLite)arg1;
          boolean done = false;
          while (!done) {
            try {
              // Tags encode field << 3 | wire type: 8, 16, 24 and 32 are fields 1 to 4 as varints,
              // and 42 is field 5 length-delimited (5<<3|2).
              int tag = input.readTag();
              switch (tag) {
                // A tag of 0 means the input is exhausted.
                case 0:
                  done = true;
                  break;
                case 8: {
                  presenceBits |= 0x1;
                  firstFlag_ = input.readBool();
                  break;
                }
                case 16: {
                  presenceBits |= 0x2;
                  secondFlag_ = input.readBool();
                  break;
                }
                case 24: {
                  presenceBits |= 0x4;
                  thirdFlag_ = input.readBool();
                  break;
                }
                case 32: {
                  presenceBits |= 0x8;
                  fourthFlag_ = input.readBool();
                  break;
                }
                case 42: {
                  // The string is read before the bit is set, so if the read throws, hasLabel
                  // stays as it was.
                  String s = input.readString();
                  presenceBits |= 0x10;
                  label_ = s;
                  break;
                }
                // Any tag not listed above falls through to this branch.
                default: {
                  // Any other tag goes to parseUnknownField(tag, input). A false result stops parsing early.
                  if (!parseUnknownField(tag, input)) {
                    done = true;
                  }
                  break;
                }
              }
            } catch (com.google.protobuf.InvalidProtocolBufferException e) {
              // Protocol errors surface as RuntimeException; other I/O errors are first wrapped
              // into an InvalidProtocolBufferException with the same message.
              throw new RuntimeException(e);
            } catch (IOException e) {
                com.google.protobuf.InvalidProtocolBufferException pe = new com.google.protobuf.InvalidProtocolBufferException(e.getMessage());
                throw new RuntimeException(pe);
            }
          }
          // The parsed data stay in this instance; the default instance only serves as a non-null
          // result.
          return defaultInstance;
        }
      case GET_DEFAULT_INSTANCE: {
        return defaultInstance;
      }
      case GET_PARSER: {
        // Double-checked locking on the class; parser is volatile so the unlocked read sees a
        // completely constructed parser.
        if (parser == null) {
          synchronized (FlagsStringMessage.class) {
            if (parser == null) {
              parser = new com.google.protobuf.GeneratedMessageLite.DefaultInstanceBasedParser<>(
                  defaultInstance);
            }
          }
        }
        return parser;
      }
    }
    throw new UnsupportedOperationException();
  }
  @Override
  public void writeTo(com.google.protobuf.CodedOutputStream output) throws IOException {
      // Fields go out in number order 1 to 5, followed by unknown fields kept from parsing.
      if ((presenceBits & 0x1) == 0x1) {
        output.writeBool(1, firstFlag_);
      }
      if ((presenceBits & 0x2) == 0x2) {
        output.writeBool(2, secondFlag_);
      }
      if ((presenceBits & 0x4) == 0x4) {
        output.writeBool(3, thirdFlag_);
      }
      if ((presenceBits & 0x8) == 0x8) {
        output.writeBool(4, fourthFlag_);
      }
      if ((presenceBits & 0x10) == 0x10) {
        output.writeString(5, label_);
      }
      unknownFields.writeTo(output);
  }
  @Override
  public int getSerializedSize() {
      // memoizedSerializedSize caches the size, and any value other than -1 is returned unchanged. This only
      // holds if fields are not changed after the first call.
      int size = memoizedSerializedSize;
      if (size != -1) return size;

      size = 0;
      if ((presenceBits & 0x1) == 0x1) {
        // Example: each set flag costs 2 bytes (tag + value), and label "abc" costs 5 (tag +
        // length + 3 bytes), so all five fields give 4*2 + 5 = 13 bytes plus unknown fields.
        size += com.google.protobuf.CodedOutputStream
          .computeBoolSize(1, firstFlag_);
      }
      if ((presenceBits & 0x2) == 0x2) {
        size += com.google.protobuf.CodedOutputStream
          .computeBoolSize(2, secondFlag_);
      }
      if ((presenceBits & 0x4) == 0x4) {
        size += com.google.protobuf.CodedOutputStream
          .computeBoolSize(3, thirdFlag_);
      }
      if ((presenceBits & 0x8) == 0x8) {
        size += com.google.protobuf.CodedOutputStream
          .computeBoolSize(4, fourthFlag_);
      }
      if ((presenceBits & 0x10) == 0x10) {
        // The string size counts its UTF-8 bytes, not its Java characters.
        size += com.google.protobuf.CodedOutputStream
          .computeStringSize(5, label_);
      }
      size += unknownFields.getSerializedSize();
      // Stored so later calls return it directly.
      memoizedSerializedSize = size;
      return size;
  }
  public static final FlagsStringMessage defaultInstance;
  static {
    // The default instance has every presence bit clear, so its required-field check returns null.
    defaultInstance = new FlagsStringMessage();
    defaultInstance.makeImmutable();
  }
  public static volatile com.google.protobuf.Parser<FlagsStringMessage> parser;
}
