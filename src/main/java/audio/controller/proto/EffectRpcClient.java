/*
 * Client for an effect service with one fixed command number per operation: 64 configure, 65
 * getUsecaseFlags, 66 setRoute, 70 setGain, StatusCommand's 67 for getStatus, and
 * GetVersionCommand's value for getVersion. Each method builds a request message, encodes it and
 * sends it through transport.transact. A null reply throws UnsupportedRpcException. Otherwise the
 * reply is parsed with a message parser, and InvalidProtocolBufferException becomes
 * RpcDecodeException.
 */
package audio.controller.proto;

import app.effect.message.GetVersionCommand;
import app.effect.message.BoolBytesMessage;
import app.effect.message.EnabledState;
import com.google.protobuf.InvalidProtocolBufferException;
import android.util.Log;

/**
 * Each call builds a request, sends it by command number over the transport, and decodes the
 * reply.
 */
public class EffectRpcClient extends BaseRpcClient {
  /**
   * Sends an empty request and wraps the reply's enabled_ value in a FlagResult.
   */
  public FlagResult getStatus() {
    final byte[] result;
    final EmptyRequest.Builder request;
    request = EmptyRequest.newBuilder();
    result = transport.transact(StatusCommand.VALUE.number, request.build().toByteArray());
    // A null reply means the remote does not handle this command number.
    if (result == null) {
      throw new BaseRpcClient.UnsupportedRpcException();
    }
    try {
      return new FlagResult(EnabledState.defaultInstance.getParserForType().parseFrom(result).enabled_);
    } catch (InvalidProtocolBufferException e) {
      // Only this method logs the decode error. The original exception is not chained into
      // RpcDecodeException.
      Log.e("com.acme.acs", e.getMessage());
      throw new RpcDecodeException();
    }
  }

  public VersionResult getVersion() {
    final EmptyRequest.Builder request;
    final byte[] result;
    final IntTriple triple;

    request = EmptyRequest.newBuilder();
    result = transport.transact(GetVersionCommand.VALUE.value, request.build().toByteArray());
    if (result == null) {
      throw new BaseRpcClient.UnsupportedRpcException();
    }
    try {
      // parseFrom also enforces IntTriple's required fields, so a reply missing first, second or
      // third fails here as RpcDecodeException.
      triple = IntTriple.DEFAULT_INSTANCE.getParserForType().parseFrom(result);
      return new VersionResult(triple.first_, triple.second_, triple.third_);
    } catch (InvalidProtocolBufferException e) {
      throw new RpcDecodeException();
    }
  }

  /**
   * Turns the three integers of one IntTriple reply into flags that are true when nonzero; a reply
   * of 1, 0, 7 gives {true, false, true}.
   */
  public final boolean[] getUsecaseFlags(int usecase) {
    final IntValueMessage.Builder request;
    final byte[] result;
    final IntTriple triple;

    request = IntValueMessage.newBuilder();
    // Presence bit 1 is set together with value.
    request.setValue(usecase);
    result = transport.transact(65, request.build().toByteArray());

    if (result == null) {
      throw new BaseRpcClient.UnsupportedRpcException();
    }
    try {
      triple = IntTriple.DEFAULT_INSTANCE.getParserForType().parseFrom(result);
      return new boolean[]{triple.first_ != 0, triple.second_ != 0, triple.third_ != 0};
    } catch (InvalidProtocolBufferException e) {
      throw new RpcDecodeException();
    }
  }

  public final boolean setRoute(int route) {
    final IntValueMessage.Builder request;
    final byte[] result;

    request = IntValueMessage.newBuilder();
    request.setValue(route);
    result = transport.transact(66, request.build().toByteArray());
    if (result == null) {
      throw new BaseRpcClient.UnsupportedRpcException();
    }
    try {
      // The reply's enabled_ value is the method's result.
      return EnabledState.defaultInstance.getParserForType().parseFrom(result).enabled_;
    } catch (InvalidProtocolBufferException e) {
      throw new RpcDecodeException();
    }
  }

  public final void setGain(int usecase, int paramId, float value) {
    final GainRequest.Builder request;
    final byte[] result;

    request = GainRequest.newBuilder();
    // usecase fills GainRequest's channel field and paramId its band field.
    request.setChannel(usecase);
    // Each field gets its own bit: 1 for channel, 2 for band, 4 for gain.
    request.setBand(paramId);
    request.setGain(value);
    result = transport.transact(70, request.build().toByteArray());
    if (result == null) {
      throw new BaseRpcClient.UnsupportedRpcException();
    }
    try {
      // The reply must decode as EmptyRequest, otherwise RpcDecodeException is thrown. Its
      // content is not read further.
      EmptyRequest.DEFAULT_INSTANCE.getParserForType().parseFrom(result);
    } catch (InvalidProtocolBufferException e) {
      throw new RpcDecodeException();
    }
  }

  /**
   * channel, params and filter are optional: null leaves that field and its presence bit unset, so
   * it is neither sent nor validated.
   */
  public final void configure(
      int usecase,
      boolean enabled,
      BoolBytesMessage channel,
      EnabledState params,
      BandsMessage filter) {
    final ChannelConfig.Builder request;
    final byte[] result;
    final IntValueMessage response;

    request = ChannelConfig.newBuilder();
    // Both required ChannelConfig fields are always set, so build() passes its initialization
    // check.
    request.setIndex(usecase);
    request.setEnabled(enabled);
    if (channel != null) {
      request.setChannel(channel);
    }
    if (params != null) {
      request.setParams(params);
    }
    if (filter != null) {
      request.setFilter(filter);
    }
    result = transport.transact(64, request.build().toByteArray());
    if (result == null) {
      throw new BaseRpcClient.UnsupportedRpcException();
    }
    try {
      response = IntValueMessage.DEFAULT_INSTANCE.getParserForType().parseFrom(result);
      // A nonzero reply value is an error code. It escapes as a plain RuntimeException carrying
      // that number, because the catch below handles only decode failures; 0 means success.
      if (response.value != 0) {
          throw new RuntimeException("Acme error "+ response.value);
      }
    } catch (InvalidProtocolBufferException e) {
      throw new RpcDecodeException();
    }
  }

  public EffectRpcClient(RpcTransport transport) {
    super(transport);
  }
  /**
   * A non-static inner class, so each instance keeps a reference to the EffectRpcClient that
   * created it; VersionResult is the same.
   */
  public class FlagResult {
    public final boolean enabled;

    public FlagResult(boolean enabled) {
      this.enabled = enabled;
    }
  }
  public class VersionResult {
    public final int first;
    public final int second;
    public final int third;

    public VersionResult(int first, int second, int third) {
      this.first = first;
      this.second = second;
      this.third = third;
    }
  }
}
