/*
 * Shared by Reading and Reading.Builder; declares nothing beyond MessageLiteOrBuilder.
 */
package app.effect.message;

public interface ReadingOrBuilder extends com.google.protobuf.MessageLiteOrBuilder {
}
