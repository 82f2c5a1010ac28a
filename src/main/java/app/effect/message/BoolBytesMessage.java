package app.effect.message;

import java.io.IOException;

/**
 * Message with a bool in field 1 and a byte string in field 2. Both are treated as required, so a
 * message missing either one fails the check under ordinal 0.
 */
public final class BoolBytesMessage extends a.b.a.m<BoolBytesMessage, BoolBytesMessage.Builder>
    implements BoolBytesMessageOrBuilder {

  /**
   * Bit 0x1 marks enabled_ as set and bit 0x2 marks payload_. The has* methods, serialization and
   * size look only at these bits, never at the field values.
   */
  public int presenceBits;
  public byte memoizedIsInitialized = -1;
  public boolean enabled_;
  public boolean hasEnabled() {
    return ((presenceBits & 0x1) == 0x1);
  }
  public a.b.a.f payload_ = a.b.a.f.b;
  public boolean hasPayload() {
    return ((presenceBits & 0x2) == 0x2);
  }
  /**
   * Null is rejected, so payload_ never holds null. Setting a value also sets its presence bit.
   */
  public static void setPayload(BoolBytesMessage instance, a.b.a.f value) {
    if (value == null) {
      throw new NullPointerException();
    }
    instance.presenceBits |= 0x2;
    instance.payload_ = value;
  }
  public static final class Builder extends
      a.b.a.m.b_2<BoolBytesMessage, Builder> implements
      BoolBytesMessageOrBuilder {
    public Builder() {
      super(BoolBytesMessage.defaultInstance);
    }
  }
  @SuppressWarnings({"unchecked", "fallthrough", "deprecation",
      "incomplete-switch"})
  @Override
  public final Object a(
      a.b.a.m.j method,
      Object arg0, Object arg1) {
    switch (method.ordinal()) {
      case 4: { // new mutable instance
        return new BoolBytesMessage();
      }
      // The result is cached in memoizedIsInitialized: -1 means unknown, 0 means a field is
      // missing, 1 means complete. It is cached only when arg0 is true. Success returns
      // defaultInstance and failure returns null.
      case 0: { // required fields check
          byte isInitialized = memoizedIsInitialized;
          if (isInitialized == 1) return defaultInstance;
          if (isInitialized == 0) return null;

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
      case 3: { // make immutable
        return null;
      }
      case 5: { // new builder
        return new Builder();
      }
      case 1: { // visit / merge
        a.b.a.m.k visitor = (a.b.a.m.k) arg0;
        BoolBytesMessage other = (BoolBytesMessage) arg1;
        enabled_ = visitor.a(hasEnabled(), enabled_,
            other.hasEnabled(), other.enabled_);
        payload_ = visitor.a(hasPayload(), payload_,
            other.hasPayload(), other.payload_);
        // Presence bits are merged only for this one visitor. Any other visitor leaves this
        // message's bits unchanged.
        if (visitor == a.b.a.m.i.a_4) {
          presenceBits |= other.presenceBits;
        }
        return this;
      }
      // Each tag is the field number times 8 plus the wire type. Tag 8 is field 1 as a varint and
      // 18 is field 2 length-delimited (2×8+2). Tag 0 ends the loop.
      case 2: { // parse from stream
          a.b.a.g input =
              (a.b.a.g)arg0;
          a.b.a.j extensionRegistry =
              (a.b.a.j)arg1;
          boolean done = false;
          while (!done) {
            try {
              int tag = input.j();
              switch (tag) {
                case 0:
                  done = true;
                  break;
                case 8: {
                  presenceBits |= 0x1;
                  enabled_ = input.b();
                  break;
                }
                case 18: {
                  presenceBits |= 0x2;
                  payload_ = input.c();
                  break;
                }
                default: {
                  // Any other tag goes to a(tag, input). A false result stops parsing early.
                  if (!a(tag,input)) {
                    done = true;
                  }
                  break;
                }
              }
            } catch (a.b.a.p e) {
              throw new RuntimeException(e);
            } catch (IOException e) {
                a.b.a.p pe = new a.b.a.p(e.getMessage());
                throw new RuntimeException(pe);
            }
          }
          return defaultInstance;
        }
      case 6: { // default instance
        return defaultInstance;
      }
      case 7: { // parser
        // The parser is created with a double check. Because parser is volatile, other threads see
        // a fully built instance.
        if (parser == null) {
          synchronized (BoolBytesMessage.class) {
            if (parser == null) {
              parser = new a.b.a.m.c_2<>(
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
  public void a(a.b.a.h output)
                      throws a.b.a.h.c_2, a.b.a.p {
      if ((presenceBits & 0x1) == 0x1) {
        output.a(1, enabled_);
      }
      if ((presenceBits & 0x2) == 0x2) {
        output.a(2, payload_);
      }
      b.a(output);
  }
  @Override
  public int c() {
      // The size is cached in c_3, and any value other than -1 is returned unchanged. This only
      // holds if fields are not changed after the first call.
      int size = c_3;
      if (size != -1) return size;

      size = 0;
      if ((presenceBits & 0x1) == 0x1) {
        size += a.b.a.h
          .b(1, enabled_);
      }
      if ((presenceBits & 0x2) == 0x2) {
        size += a.b.a.h
          .b(2, payload_);
      }
      size += b.a();
      c_3 = size;
      return size;
  }
  public static final BoolBytesMessage defaultInstance;
  static {
    defaultInstance = new BoolBytesMessage();
    defaultInstance.g();
  }
  public static volatile a.b.a.v<BoolBytesMessage> parser;
}
