/*
 * Turns native effect status codes into unchecked exceptions with readable messages; fromErrorCode
 * picks the subclass, and describeError supplies the text that the two-argument constructor uses.
 */
package audio.effect.control;

import android.media.audiofx.AudioEffect;

import java.util.UUID;

/**
 * Common exception class for effect control and initialization.
 */
public class EffectException extends RuntimeException {

    /**
     * Maps a status code to fixed text; any code not listed, such as a positive value, yields
     * "Unknown error".
     */
    public static String describeError(final int _code) {
        switch (_code) {
            case AudioEffect.ERROR:
                return "General failure";
            case AudioEffect.ERROR_BAD_VALUE:
                return "Invalid parameter value";
            case AudioEffect.ERROR_INVALID_OPERATION:
                return "Invalid state";
            case AudioEffect.ERROR_NO_MEMORY:
                return "Out of memory";
            case AudioEffect.ERROR_DEAD_OBJECT:
                return "Operation on dead remote object";
            case -2:
                return "Client application do not have control.";
            case AudioEffect.ERROR_NO_INIT:
                return "Audio effect initialization failure";
            default:
                return "Unknown error";
        }
    }

    /**
     * The dead-object code gets its own subclass so callers can catch it separately; every other
     * code, known or not, becomes a plain EffectException.
     */
    public static EffectException fromErrorCode(final int _code, UUID _type) {
        if (_code != AudioEffect.ERROR_DEAD_OBJECT) {
            return new EffectException(_code, _type, describeError(_code));
        }
        return new DeadRemoteException(_type);
    }

    public EffectException(final int _code, UUID _type) {
        this(_code, _type, describeError(_code));
    }

    /**
     * Only the message is passed on to RuntimeException.
     */
    public EffectException(final int _code, UUID _type, String message) {
        super(message);
    }
}
