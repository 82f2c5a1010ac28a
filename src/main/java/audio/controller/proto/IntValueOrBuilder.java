/*
 * Marker interface implemented by IntValueMessage and its Builder; it declares no members.
 */
package audio.controller.proto;

public interface IntValueOrBuilder extends com.google.protobuf.MessageLiteOrBuilder
{
}
