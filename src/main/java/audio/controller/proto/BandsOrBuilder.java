/*
 * Marker interface implemented by BandsMessage and its Builder; it declares no members.
 */
package audio.controller.proto;

public interface BandsOrBuilder extends com.google.protobuf.MessageLiteOrBuilder
{
}
