/*
 * ParamException thrown by checkResult for result code -8; the marker argument is not read.
 */
package app.effect.message;

public class InvalidArgumentException extends ParamException {
    public InvalidArgumentException(EmptyMarker m) {
        super(-8, "Invalid argument (module_id/parameter/calibration type/device/application type) (maybe)");
    }
}
