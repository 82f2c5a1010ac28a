package audio.effect.control;

import java.util.UUID;

/**
 * An Exception class when <code>AudioEffects</code> initialization fails.
 */
public class EffectInitException extends EffectException {
    /**
     * Class constructor.
     *
     * @param _code   AudioFlinger errror code.
     * @param _effectType Effect UUID.
     */
    public EffectInitException(final int _code, final UUID _effectType) {
        super(_code, _effectType, "Cannot initialize effect " + _effectType + ": "
                + ((_code == -4)
                ? "Invalid UUID"
                : ((_code == -3)
                ? "Effect code failed to initialize"
                : ((_code == -1)
                ? "Effect could not be created"
                : EffectException.describeError(_code))))
                + " (" + _code + ')');
    }
}
