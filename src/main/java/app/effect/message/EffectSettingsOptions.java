package app.effect.message;

import com.google.protobuf.MessageLiteOrBuilder;

/**
 * Marker interface with no members of its own. It only extends t.
 */
public interface EffectSettingsOptions extends MessageLiteOrBuilder {
}
