package app.effect.message;

import com.google.protobuf.MessageLiteOrBuilder;

/**
 * Common type for EffectSettings and its Builder. It declares nothing itself.
 */
public interface EffectSettingsOrBuilder extends MessageLiteOrBuilder {
}
