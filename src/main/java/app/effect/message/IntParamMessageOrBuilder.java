package app.effect.message;

import com.google.protobuf.MessageLiteOrBuilder;

/**
 * Common type for IntParamMessage and its Builder. It declares nothing itself.
 */
public interface IntParamMessageOrBuilder extends MessageLiteOrBuilder {}
