package app.effect.message;

import app.license.util.MessageOrBuilder;

/**
 * Marker interface; it adds nothing to MessageOrBuilder.
 */
public interface EnabledStateOrBuilder extends MessageOrBuilder {
}
