/*
 * Empty interface extending MessageLiteOrBuilder, with no methods of its own.
 */
package app.effect.message;

import com.google.protobuf.MessageLiteOrBuilder;

public interface SettingsOrBuilder extends MessageLiteOrBuilder {
}
