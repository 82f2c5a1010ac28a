/*
 * Shared by Profile and Profile.Builder; declares nothing beyond MessageLiteOrBuilder.
 */
package app.effect.message;

public interface ProfileOrBuilder extends com.google.protobuf.MessageLiteOrBuilder {
}
