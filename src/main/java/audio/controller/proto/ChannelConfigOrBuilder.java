package audio.controller.proto;

import com.google.protobuf.MessageLiteOrBuilder;

/**
 * Common type for ChannelConfig and its Builder; adds nothing beyond MessageLiteOrBuilder.
 */
public interface ChannelConfigOrBuilder extends
    MessageLiteOrBuilder {
}
