package audio.effect.control;

import android.media.audiofx.AudioEffect;

import audio.effect.reflect.AudioEffectReflect;

import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Generic Controller implementation for an effect.
 * <p>
 * The class provides the native interaction for common effect
 * properties.
 */
public class EffectController implements AutoCloseable {

    /**
     * Class constructor.
     *
     * @param _type     effect type UUID.
     * @param _priority desired priority.
     * @param _session  session.
     * @throws EffectInitException if the effect parameters are rejected or the effect engine fails to initialize.
     * @throws EffectException if the effect is in an invalid state.
     * @throws DeadRemoteException if the remote object is dead.
     * @throws RuntimeException if the Audio-Flinger error could not be parsed.
     */
    public EffectController(UUID _type, int _priority, int _session) {
        AudioEffect _effect;
        try {
            _effect = AudioEffectReflect.newEffect(_type, _priority, _session);
        } catch (IllegalArgumentException _ex) {
            this.close();
            throw new EffectInitException(AudioEffect.ERROR_BAD_VALUE, _type);
        } catch (UnsupportedOperationException _ex) {
            this.close();
            throw new EffectException(AudioEffect.ERROR_INVALID_OPERATION, _type);
        } catch (RuntimeException _ex) {
            this.close();
            /* need to parse the error code */
            Pattern _pattern = Pattern.compile("^Cannot initialize effect engine for type: \\S* Error: (-?\\d*)$");
            Matcher _matcher = _pattern.matcher(String.valueOf(_ex.getMessage()));
            if (_matcher.find() && _matcher.groupCount() == 1) {
                int _code = Integer.parseInt(_matcher.group(1));
                if (AudioEffect.ERROR_DEAD_OBJECT == _code) {
                    throw new DeadRemoteException(_type);
                }
                throw new EffectInitException(_code, _type);
            }
            throw new RuntimeException("unable to parse Audio-Flinger error", _ex);
        } catch (Exception _ex) {
            this.close();
            throw _ex;
        }
        effect = _effect;
    }

    public static final UUID CONTROL_EFFECT_UUID = UUID.fromString("b437f4de-da28-449b-9673-667f8b9643fe");
    public static final UUID GLOBAL_EFFECT_UUID = UUID.fromString("b437f4de-da28-449b-9673-667f8b964304");

    /**
     * Enables and disables the effect.
     *
     * @param _enabled the new state.
     * @throws EffectException on error.
     */
    public void setEnabled(boolean _enabled) throws EffectException {
        int _code = effect.setEnabled(_enabled);
        if (_code != AudioEffect.SUCCESS) {
            throw EffectException.fromErrorCode(_code, effect.getDescriptor().uuid);
        }
    }
    /**
     * Releases native resources.
     */
    @Override
    public void close() {
        if (effect != null) {
            effect.release();
        }
    }

    public final AudioEffect effect;
}
