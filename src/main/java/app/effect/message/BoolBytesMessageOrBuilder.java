/*
 * Empty interface implemented by BoolBytesMessage and its Builder; it adds nothing to
 * MessageLiteOrBuilder.
 */
package app.effect.message;

public interface BoolBytesMessageOrBuilder
    extends com.google.protobuf.MessageLiteOrBuilder {

}
