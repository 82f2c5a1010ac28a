package app.effect.message;

/**
 * Marker interface that adds no members to a.b.a.t.
 */
public interface ProbeOrBuilder extends com.google.protobuf.MessageLiteOrBuilder {
}
