package audio.effect.control;

import java.util.UUID;

/**
 * This exception is thrown when the remote object is dead.
 */
public class DeadRemoteException extends EffectException {
    public DeadRemoteException(UUID _effectType) {
        super(-7, _effectType);
    }
}
