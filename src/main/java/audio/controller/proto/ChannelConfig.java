package audio.controller.proto;

import app.license.util.g;
import app.license.util.h;
import app.license.util.j;
import app.license.util.m;
import app.license.util.p;
import app.license.util.v;
import java.io.IOException;

/**
 * Message with required index (bit 1) and enabled (bit 2), plus optional channel, params and
 * filter submessages (bits 4, 8, 16).
 */
public final class ChannelConfig extends
  m<ChannelConfig, ChannelConfig.Builder> implements
  ChannelConfigOrBuilder {
  public int bitField0_;

  public int index_;

  public boolean hasIndex() {
    return (bitField0_ & 1) == 1;
  }

  public boolean enabled_;

  public boolean hasEnabled() {
    return (bitField0_ & 2) == 2;
  }

  public ChannelInfo channel_;

  public static final ChannelConfig DEFAULT_INSTANCE;
  static {
    DEFAULT_INSTANCE = new ChannelConfig();
    DEFAULT_INSTANCE.g();
  }

  @Override
  public final Object a(
      m.j method,
      Object arg0, Object arg1) {
    switch (method.ordinal()) {
      case 0: { // index and enabled are required, set messages must be complete
        byte isInitialized = memoizedIsInitialized;
        if (isInitialized == 1) return DEFAULT_INSTANCE;
        if (isInitialized == 0) return null;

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
        // Optional submessages are checked only when their bit is set, so an unset one never makes
        // this message incomplete.
        if (((bitField0_ & 4) == 4)) {
          if (!getChannel().a()) {
            if (shouldMemoize) {
              memoizedIsInitialized = 0;
            }
            return null;
          }
        }
        if (((bitField0_ & 8) == 8)) {
          if (!getParams().a()) {
            if (shouldMemoize) {
              memoizedIsInitialized = 0;
            }
            return null;
          }
        }
        if (((bitField0_ & 16) == 16)) {
          if (!getFilter().a()) {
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
      case 1: { // merge the fields of another message
        m.k visitor = (m.k) arg0;
        ChannelConfig other = (ChannelConfig) arg1;
        index_ =
            visitor.a(
                hasIndex(), index_,
                other.hasIndex(), other.index_);
        enabled_ =
            visitor.a(
                hasEnabled(), enabled_,
                other.hasEnabled(), other.enabled_);
        // Submessages are combined whole by the visitor, without consulting presence bits.
        channel_ = visitor.a(channel_, other.channel_);
        params_ = visitor.a(params_, other.params_);
        filter_ = visitor.a(filter_, other.filter_);
        if (visitor == m.i.a_4) {
          this.bitField0_ |= other.bitField0_;
        }
        return this;
      }
      case 2: { // read the fields from a stream
        boolean done = false;
        g input = (g) arg0;
        j extensionRegistry = (j) arg1;
        try {
          while (!done) {
            // Field 3 length-delimited gives tag 3*8+2 = 26. Tags 34 and 42 follow the same rule
            // for fields 4 and 5.
            int t = input.j();
            switch (t) {
              case 0:
                done = true;
                break;
              default: {
                if (!a(t, input)) {
                  done = true;
                }
                break;
              }
              case 8: {// 8 = 1:0
                bitField0_ |= 1;
                this.index_ = input.f();
                break;
              }
              case 16: {// 16 = 2:0
                bitField0_ |= 2;
                this.enabled_ = input.b();
                break;
              }
              case 26: {// 26 = 3:2
                // If the field was already read, the new message is merged into the earlier one
                // instead of replacing it. The bit is set only after a successful read.
                m.b_2 subBuilder = null;
                if (((bitField0_ & 4) == 4)) {
                  subBuilder = (ChannelInfo.EffectConfigBuilder) channel_.i();
                }
                this.channel_ = input.a(ChannelInfo.DEFAULT_INSTANCE.f(), extensionRegistry);
                if (subBuilder != null) {
                  subBuilder.a(this.channel_);
                  this.channel_ = (ChannelInfo) subBuilder.d();
                }
                bitField0_ |= 4;
                break;
              }
              case 34: {// 34 = 4:2
                m.b_2 subBuilder = null;
                if (((bitField0_ & 8) == 8)) {
                  subBuilder = (FilterParams.SettingsMessageBuilder) params_.i();
                }
                this.params_ = input.a(FilterParams.DEFAULT_INSTANCE.f(), extensionRegistry);
                if (subBuilder != null) {
                  subBuilder.a(this.params_);
                  this.params_ = (FilterParams) subBuilder.d();
                }
                bitField0_ |= 8;
                break;
              }
              case 42: {// 42 = 5:2
                m.b_2 subBuilder = null;
                if (((bitField0_ & 16) == 16)) {
                  subBuilder = (BandsMessage.Builder) filter_.i();
                }
                this.filter_ = input.a(BandsMessage.DEFAULT_INSTANCE.f(), extensionRegistry);
                if (subBuilder != null) {
                  subBuilder.a(this.filter_);
                  this.filter_ = (BandsMessage) subBuilder.d();
                }
                bitField0_ |= 16;
                break;
              }
            }
          }
        } catch (p e) {
          // Parse errors escape as RuntimeException. An IOException is first converted to p,
          // keeping only its message.
          throw new RuntimeException(e);
        } catch (IOException e) {
          throw new RuntimeException(new p(e.getMessage()));
        }
        return DEFAULT_INSTANCE;
      }
      case 3: {
        return null;
      }
      case 4: {
        return new ChannelConfig();
      }
      case 5: {
        return new Builder();
      }
      case 6: {
        return DEFAULT_INSTANCE;
      }
      case 7: {
        // Double-checked lazy creation on the volatile PARSER field.
        if (PARSER == null) {
          synchronized (ChannelConfig.class) {
            if (PARSER == null) {
              PARSER = new m.c_2<>(DEFAULT_INSTANCE);
            }
          }
        }
        return PARSER;
      }
    }
    throw new UnsupportedOperationException();
  }


  /**
   * Never returns null: an unset channel reads as ChannelInfo.DEFAULT_INSTANCE. getParams and
   * getFilter behave the same way.
   */
  public ChannelInfo getChannel() {
    return channel_ == null ? ChannelInfo.DEFAULT_INSTANCE : channel_;
  }
  /**
   * Rejects null with NullPointerException. Setting a value also sets bit 4, which controls both
   * output and the initialization check.
   */
  public static void setChannel(ChannelConfig message, ChannelInfo value) {
    if (value == null) {
      throw new NullPointerException();
    }
    message.channel_ = value;
    message.bitField0_ |= 4;
  }

  public FilterParams params_;

  public FilterParams getParams() {
    return params_ == null ? FilterParams.DEFAULT_INSTANCE : params_;
  }
  public static void setParams(ChannelConfig message, FilterParams value) {
    if (value == null) {
      throw new NullPointerException();
    }
    message.params_ = value;
    message.bitField0_ |= 8;
  }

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
  public void a(h output) throws h.c_2, p {
    // Output follows field numbers 1 to 5 in order, and unset fields are skipped.
    if ((bitField0_ & 1) == 1) {
      output.d(1, index_);
    }
    if ((bitField0_ & 2) == 2) {
      output.a(2, enabled_);
    }
    if ((bitField0_ & 4) == 4) {
      output.a(3, getChannel());
    }
    if ((bitField0_ & 8) == 8) {
      output.a(4, getParams());
    }
    if ((bitField0_ & 16) == 16) {
      output.a(5, getFilter());
    }
    b.a(output);
  }

  @Override
  public int c() {
    // Cached size, -1 until first computed.
    int size = this.c_3;
    if (size != -1) return size;

    size = 0;
    if ((bitField0_ & 1) == 1) {
      size += h
        .f(1, index_);
    }
    if ((bitField0_ & 2) == 2) {
      size += h
        .b(2, enabled_);
    }
    if ((bitField0_ & 4) == 4) {
      size += h
        .b(3, getChannel());
    }
    if ((bitField0_ & 8) == 8) {
      size += h
        .b(4, getParams());
    }
    if ((bitField0_ & 16) == 16) {
      size += h
        .b(5, getFilter());
    }
    size += b.a();
    this.c_3 = size;
    return size;
  }

  public static final class Builder extends
      m.b_2<ChannelConfig, Builder> implements
      ChannelConfigOrBuilder {
    public Builder() {
      super(DEFAULT_INSTANCE);
    }
  }

  public static volatile v<ChannelConfig> PARSER;

  /**
   * Uses the same -1/0/1 meaning that case 0 of a(...) reads and writes.
   */
  public byte memoizedIsInitialized = -1;
}
