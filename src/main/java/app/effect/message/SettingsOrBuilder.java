package app.effect.message;

import app.license.util.MessageOrBuilder;

/**
 * Marker interface for the settings message and its builder; it adds nothing to MessageOrBuilder.
 */
public interface SettingsOrBuilder extends MessageOrBuilder {
}
