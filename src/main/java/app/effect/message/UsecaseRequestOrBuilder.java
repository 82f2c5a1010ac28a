/*
 * Interface shared by UsecaseRequest and its builder, adding no methods.
 */
package app.effect.message;

import com.google.protobuf.MessageLiteOrBuilder;

public interface UsecaseRequestOrBuilder extends MessageLiteOrBuilder {
}
