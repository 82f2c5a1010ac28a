package audio.controller.proto;

import app.license.util.m;
import app.license.util.p;
import android.util.Log;
import se.zaldarel.controller.afm.Controller$Transport;

/**
 * Each call builds a request, sends it by command number over the transport cast to
 * Controller$Transport, and decodes the reply.
 */
public class EffectRpcClient extends BaseRpcClient {
  public FlagResult getStatus() {
    final byte[] result;
    final StateMessage msg;
    final m.b_2 request;
    request = (Request.Builder) Request.DEFAULT_INSTANCE.i();
    result = ((Controller$Transport) transport).rpc(ReadCommand.VALUE.number, ((Request) request.c()).e());
    // A null reply means the remote did not recognise the command.
    if (result == null) {
      throw new BaseRpcClient.UnsupportedRpcException();
    }
    try {
      msg = m.a(StateMessage.DEFAULT_INSTANCE, result);
      return new FlagResult(msg.enabled);
    } catch (p e) {
      // Only this method logs the decode error before throwing.
      Log.e("com.acme.acs", e.getMessage());
      throw new RpcDecodeException();
    }
  }

  public TripleResult getTriple() {
    final m.b_2 request;
    final byte[] result;
    final IntTriple triple;

    // The request has no fields, so the default instance is sent unchanged.
    request = (EmptyRequest.Builder) EmptyRequest.DEFAULT_INSTANCE.i();
    result = ((Controller$Transport) transport).rpc(TripleReadCommand.VALUE.number, ((EmptyRequest) request.c()).e());
    if (result == null) {
      throw new BaseRpcClient.UnsupportedRpcException();
    }
    try {
      triple = m.a(IntTriple.DEFAULT_INSTANCE, result);
      // Values are copied out directly, with no presence check here.
      return new TripleResult(triple.first_, triple.second_, triple.third_);
    } catch (p e) {
      throw new RpcDecodeException();
    }
  }

  public final boolean[] getChannelFlags(int index) {
    final m.b_2 request;
    final byte[] result;
    final BoolTriple triple;

    request = (IntRequest.Builder) IntRequest.DEFAULT_INSTANCE.i();
    // request.e() comes before every direct write to request.b, here and in the methods below.
    // Presence bit 1 is set together with value_.
    request.e();
    IntRequest message = (IntRequest) request.b;
    message.bitField0_ |= 1;
    message.value_ = index;
    result = ((Controller$Transport) transport).rpc(65, ((IntRequest) request.c()).e());

    if (result == null) {
      throw new BaseRpcClient.UnsupportedRpcException();
    }
    try {
      triple = m.a(BoolTriple.DEFAULT_INSTANCE, result);
      return new boolean[]{triple.first, triple.second, triple.third};
    } catch (p e) {
      throw new RpcDecodeException();
    }
  }

  public final boolean isEnabled(int index) {
    final m.b_2 request;
    final byte[] result;

    request = (IntValueMessage.Builder) IntValueMessage.DEFAULT_INSTANCE.i();
    request.e();
    IntValueMessage message = (IntValueMessage) request.b;
    message.bitField0_ |= 1;
    message.value_ = index;
    result = ((Controller$Transport) transport).rpc(66, ((IntValueMessage) request.c()).e());
    if (result == null) {
      throw new BaseRpcClient.UnsupportedRpcException();
    }
    try {
      return m.a(BoolResponse.DEFAULT_INSTANCE, result).enabled;
    } catch (p e) {
      throw new RpcDecodeException();
    }
  }

  public final void setGain(int channel, int category, float value) {
    final m.b_2 request;
    final byte[] result;
    final EmptyResponse response;

    request = (GainRequest.Builder) GainRequest.DEFAULT_INSTANCE.i();
    request.e();
    GainRequest message = (GainRequest) request.b;
    message.bitField0_ |= 1;
    message.channel_ = channel;
    // Each field gets its own e() call and its own bit: 1 for channel, 2 for band, 4 for gain.
    request.e();
    message = (GainRequest) request.b;
    message.bitField0_ |= 2;
    message.band_ = category;
    request.e();
    message = (GainRequest) request.b;
    message.bitField0_ |= 4;
    message.gain_ = value;
    result = ((Controller$Transport) transport).rpc(70, ((GainRequest) request.c()).e());
    if (result == null) {
      throw new BaseRpcClient.UnsupportedRpcException();
    }
    try {
      // The reply must decode as EmptyResponse, otherwise RpcDecodeException is thrown. Its
      // content is not read further.
      response = m.a(EmptyResponse.DEFAULT_INSTANCE, result);
    } catch (p e) {
      throw new RpcDecodeException();
    }
  }

  public final void configure(
      int index,
      boolean enabled,
      ChannelInfo channel,
      FilterParams params,
      BandsMessage filter) {
    final m.b_2 request;
    final byte[] result;
    final StatusResponse response;

    request = (ChannelConfig.Builder) ChannelConfig.DEFAULT_INSTANCE.i();
    request.e();
    ChannelConfig message = (ChannelConfig) request.b;
    message.bitField0_ |= 1;
    message.index_ = index;
    request.e();
    message = (ChannelConfig) request.b;
    message.bitField0_ |= 2;
    message.enabled_ = enabled;
    // Optional parts are attached only when non-null, because the setters throw on null.
    if (channel != null) {
      request.e();
      ChannelConfig.setChannel((ChannelConfig) request.b, channel);
    }
    if (params != null) {
      request.e();
      ChannelConfig.setParams((ChannelConfig) request.b, params);
    }
    if (filter != null) {
      request.e();
      ChannelConfig.setFilter((ChannelConfig) request.b, filter);
    }
    result = ((Controller$Transport) transport).rpc(64, ((ChannelConfig) request.c()).e());
    if (result == null) {
      throw new BaseRpcClient.UnsupportedRpcException();
    }
    try {
      response = m.a(StatusResponse.DEFAULT_INSTANCE, result);
      // Any nonzero status becomes a RuntimeException whose message carries the code.
      if (response.status != 0) {
          throw new RuntimeException("Acme error "+ response.status);
      }
    } catch (p e) {
      throw new RpcDecodeException();
    }
  }

  public EffectRpcClient(RpcTransport transport) {
    super(transport);
  }
  /**
   * Inner classes are non-static, so each result holds a reference to its client.
   */
  public class FlagResult {
    public final boolean enabled;

    public FlagResult(boolean enabled) {
      this.enabled = enabled;
    }
  }
  public class TripleResult {
    public final int first;
    public final int second;
    public final int third;

    public TripleResult(int first, int second, int third) {
      this.first = first;
      this.second = second;
      this.third = third;
    }
  }
}
