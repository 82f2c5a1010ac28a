package audio.effect.control;

import android.media.audiofx.AudioEffect;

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
                + ((_code == AudioEffect.ERROR_BAD_VALUE)
                ? "Invalid UUID"
                : ((_code == AudioEffect.ERROR_NO_INIT)
                ? "Effect code failed to initialize"
                : ((_code == AudioEffect.ERROR)
                ? "Effect could not be created"
                : EffectException.describeError(_code))))
                + " (" + _code + ')');
    }
}
