package audio.core.controller;

/**
 * Raised when a controller cannot be created; unchecked.
 */
public class ControllerException extends RuntimeException {
    public ControllerException(String message) {
        super(message);
    }
}
