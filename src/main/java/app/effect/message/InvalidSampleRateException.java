/*
 * ParamException thrown by checkResult for result code -19.
 */
package app.effect.message;

public class InvalidSampleRateException extends ParamException {
    public InvalidSampleRateException(EmptyMarker m) {
        super(-19, "Invalid sample-rate (maybe)");
    }
}
