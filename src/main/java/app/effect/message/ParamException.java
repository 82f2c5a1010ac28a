/*
 * Turns integer result codes into exceptions: zero passes, four known negative codes map to their
 * own subclasses, and any other value becomes a generic ParamException.
 */
package app.effect.message;

public class ParamException extends AfmException {
    /**
     * Example: checkResult(-19) throws InvalidSampleRateException, while checkResult(-5) reaches
     * the last line and throws a ParamException whose message contains -5.
     */
    public static void checkResult(int error) {
        if (0 == error)
            return;

        if (-100 == error)
            throw new ModuleNotLoadedException();
        if (-22 == error)
            throw new InvalidDeviceException(null);
        if (-19 == error)
            throw new InvalidSampleRateException(null);
        if (-8 == error)
            throw new InvalidArgumentException(null);

        throw new ParamException(error, "Unknown error " + error + " (Please report this to Example Audio Ltd)");
    }

    public ParamException(int error, String message) {
        super(message);
    }
}
