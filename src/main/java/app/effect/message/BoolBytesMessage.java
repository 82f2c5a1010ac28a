/*
 * Protocol-buffer lite message holding a boolean in field 1 and a byte string in field 2, with one
 * presence bit per field. The Builder edits its own copy of an instance through copyOnWrite and
 * the static setter. The protobuf runtime calls dynamicMethod for creating instances, the
 * required-field check, merging, parsing and getting the parser. writeTo and getSerializedSize
 * both walk the same presence bits, so they emit and count the same fields. The immutable
 * defaultInstance seeds every Builder and the parser.
 */
package app.effect.message;

import java.io.IOException;

/**
 * Message with a bool in field 1 and a byte string in field 2. Both are treated as required, so a
 * message missing either one fails the IS_INITIALIZED check.
 */
public final class BoolBytesMessage extends com.google.protobuf.GeneratedMessageLite<BoolBytesMessage, BoolBytesMessage.Builder>
    implements BoolBytesMessageOrBuilder {

  /**
   * Bit 0x1 marks enabled_ as set and bit 0x2 marks payload_; setters, stream parsing and merges
   * only OR bits in, and no shown code clears them.
   */
  public int presenceBits;
  /**
   * Tri-state cache for the required-field check: -1 not yet computed, 0 a field is missing, 1
   * both fields present; it is written only when the caller asks for memoizing.
   */
  public byte memoizedIsInitialized = -1;
  public boolean enabled_;
  public boolean hasEnabled() {
    return ((presenceBits & 0x1) == 0x1);
  }
  /**
   * Starts as the empty byte string, so hasPayload, not the value, tells an explicit empty payload
   * from an unset one.
   */
  public com.google.protobuf.ByteString payload_ = com.google.protobuf.ByteString.EMPTY;
  public boolean hasPayload() {
    return ((presenceBits & 0x2) == 0x2);
  }
  /**
   * Shared by the Builder; null is rejected before the presence bit is set, so a failed call
   * leaves the instance unchanged.
   */
  public static void setPayload(BoolBytesMessage instance, com.google.protobuf.ByteString value) {
    if (value == null) {
      throw new NullPointerException();
    }
    instance.presenceBits |= 0x2;
    instance.payload_ = value;
  }
  /**
   * Builders start from the shared default instance, so every field begins absent.
   */
  public static Builder newBuilder() {
    return defaultInstance.toBuilder();
  }

  public static final class Builder extends
      com.google.protobuf.GeneratedMessageLite.Builder<BoolBytesMessage, Builder> implements
      BoolBytesMessageOrBuilder {
    public Builder() {
      super(BoolBytesMessage.defaultInstance);
    }

    public Builder setEnabled(boolean value) {
        // copyOnWrite gives the builder its own instance before the write, so the default instance
        // it was seeded with is not modified.
        copyOnWrite();
        instance.presenceBits |= 1;
        instance.enabled_ = value;
        return this;
    }

    public Builder setPayload(com.google.protobuf.ByteString value) {
        copyOnWrite();
        BoolBytesMessage.setPayload(instance, value);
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
        return new BoolBytesMessage();
      }
      case IS_INITIALIZED: {
          byte isInitialized = memoizedIsInitialized;
          // A non-null result (the default instance) means initialized and null means not, so
          // cached answers return without re-checking fields.
          if (isInitialized == 1) return defaultInstance;
          if (isInitialized == 0) return null;

          // arg0 is a Boolean that decides whether the answer is stored in memoizedIsInitialized.
          boolean shouldMemoize = ((Boolean) arg0).booleanValue();
          if (!hasEnabled()) {
              if (shouldMemoize) memoizedIsInitialized = 0;
              return null;
          }
          else if (!hasPayload()) {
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
      case VISIT: {
        com.google.protobuf.GeneratedMessageLite.Visitor visitor = (com.google.protobuf.GeneratedMessageLite.Visitor) arg0;
        BoolBytesMessage other = (BoolBytesMessage) arg1;
        // Both presence flags go to the visitor so it can choose between this value and other's;
        // only for a merge are other's presence bits ORed in afterwards, so a field set in either
        // message ends up set here.
        enabled_ = visitor.visitBoolean(hasEnabled(), enabled_,
            other.hasEnabled(), other.enabled_);
        payload_ = visitor.visitByteString(hasPayload(), payload_,
            other.hasPayload(), other.payload_);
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
              // A tag is field number << 3 | wire type: 8 is field 1 as a varint (1<<3|0) and 18
              // is field 2 length-delimited (2<<3|2).
              int tag = input.readTag();
              switch (tag) {
                // readTag returns 0 at the end of the input, which ends the loop.
                case 0:
                  done = true;
                  break;
                case 8: {
                  presenceBits |= 0x1;
                  enabled_ = input.readBool();
                  break;
                }
                case 18: {
                  presenceBits |= 0x2;
                  payload_ = input.readBytes();
                  break;
                }
                default: {
                  // Any other tag goes to parseUnknownField(tag, input). A false result stops parsing early.
                  if (!parseUnknownField(tag, input)) {
                    done = true;
                  }
                  break;
                }
              }
            } catch (com.google.protobuf.InvalidProtocolBufferException e) {
              // Parse errors leave this method as unchecked RuntimeExceptions; a plain IOException
              // is first turned into an InvalidProtocolBufferException carrying the same message.
              throw new RuntimeException(e);
            } catch (IOException e) {
                com.google.protobuf.InvalidProtocolBufferException pe = new com.google.protobuf.InvalidProtocolBufferException(e.getMessage());
                throw new RuntimeException(pe);
            }
          }
          // The parsed values live in this instance; the returned default instance is only a
          // non-null result.
          return defaultInstance;
        }
      case GET_DEFAULT_INSTANCE: {
        return defaultInstance;
      }
      case GET_PARSER: {
        // Double-checked lazy creation; parser is volatile so a thread that skips the lock still
        // sees a fully built parser.
        if (parser == null) {
          synchronized (BoolBytesMessage.class) {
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
      // Fields are written in number order, then any unknown fields kept from parsing; a field
      // without its presence bit is not written even if it holds a value.
      if ((presenceBits & 0x1) == 0x1) {
        output.writeBool(1, enabled_);
      }
      if ((presenceBits & 0x2) == 0x2) {
        output.writeBytes(2, payload_);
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
        // Example: a set bool costs 2 bytes (1 tag + 1 value), and a 3-byte payload costs 5 (1 tag
        // + 1 length + 3), so both together give 7 plus the unknown fields.
        size += com.google.protobuf.CodedOutputStream
          .computeBoolSize(1, enabled_);
      }
      if ((presenceBits & 0x2) == 0x2) {
        size += com.google.protobuf.CodedOutputStream
          .computeBytesSize(2, payload_);
      }
      size += unknownFields.getSerializedSize();
      // Cached for the next call, which returns it without recomputing.
      memoizedSerializedSize = size;
      return size;
  }
  public static final BoolBytesMessage defaultInstance;
  static {
    // The default instance has no presence bits set, so the required-field check on it returns
    // null.
    defaultInstance = new BoolBytesMessage();
    defaultInstance.makeImmutable();
  }
  /**
   * Created on first GET_PARSER request and then reused.
   */
  public static volatile com.google.protobuf.Parser<BoolBytesMessage> parser;
}
