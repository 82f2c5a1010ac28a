/*
 * Shared by Status and Status.Builder; declares nothing beyond MessageLiteOrBuilder.
 */
package app.effect.message;

public interface StatusOrBuilder extends com.google.protobuf.MessageLiteOrBuilder {
}
