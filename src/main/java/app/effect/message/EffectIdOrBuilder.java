package app.effect.message;

/**
 * Common type for EffectId and its Builder. It declares nothing itself.
 */
public interface EffectIdOrBuilder extends com.google.protobuf.MessageLiteOrBuilder {
}
