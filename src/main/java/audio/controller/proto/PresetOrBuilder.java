/*
 * Marker interface extending the protobuf lite base; it declares no members of its own.
 */
package audio.controller.proto;

public interface PresetOrBuilder extends com.google.protobuf.MessageLiteOrBuilder
{
}
