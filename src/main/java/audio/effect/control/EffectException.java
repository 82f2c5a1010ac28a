package audio.effect.control;

import java.util.UUID;

/**
 * Common exception class for effect control and initialization.
 */
public class EffectException extends RuntimeException {

    public static String describeError(final int _code) {
        switch (_code) {
            case -1:
                return "General failure";
            case -4:
                return "Invalid parameter value";
            case -5:
                return "Invalid state";
            case -6:
                return "Out of memory";
            case -7:
                return "Operation on dead remote object";
            case -2:
                return "Client application do not have control.";
            case -3:
                return "Audio effect initialization failure";
            default:
                return "Unknown error";
        }
    }

    public static EffectException fromErrorCode(final int _code, UUID _type) {
        if (_code != -7) {
            return new EffectException(_code, _type, describeError(_code));
        }
        return new DeadRemoteException(_type);
    }

    public EffectException(final int _code, UUID _type) {
        this(_code, _type, describeError(_code));
    }

    public EffectException(final int _code, UUID _type, String message) {
        super(message);
    }
}
