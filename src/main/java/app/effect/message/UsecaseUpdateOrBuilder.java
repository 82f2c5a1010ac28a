/*
 * Empty interface extending MessageLiteOrBuilder; it declares no accessors of its own.
 */
package app.effect.message;

public interface UsecaseUpdateOrBuilder
    extends com.google.protobuf.MessageLiteOrBuilder {

}
