/*
 * Declares an empty class with no fields, methods or constructors of its own.
 */
package app.effect.message;

public class EmptyMarker {
}
