/*
 * ParamException thrown by checkResult for result code -22.
 */
package app.effect.message;

public class InvalidDeviceException extends ParamException {
    public InvalidDeviceException(EmptyMarker m) {
        super(-22, "Invalid device (maybe)");
    }
}
