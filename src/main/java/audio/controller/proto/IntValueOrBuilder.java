package audio.controller.proto;

/**
 * Marker interface; it adds no members of its own.
 */
public interface IntValueOrBuilder extends a.b.a.t
{
}
