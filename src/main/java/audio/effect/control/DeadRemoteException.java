package audio.effect.control;

import android.media.audiofx.AudioEffect;

import java.util.UUID;

/**
 * This exception is thrown when the remote object is dead.
 */
public class DeadRemoteException extends EffectException {
    public DeadRemoteException(UUID _effectType) {
        super(AudioEffect.ERROR_DEAD_OBJECT, _effectType);
    }
}
