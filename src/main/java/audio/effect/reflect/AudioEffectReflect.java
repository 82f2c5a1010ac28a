/*
 * Reaches members of the platform AudioEffect class by name through reflection: the null
 * effect-type UUID, the raw command call, and a constructor taking both a type UUID and an
 * implementation UUID. The UUID is looked up once at class load. command and newEffect resolve
 * their member on every call and turn reflection failures into unchecked exceptions.
 */
package audio.effect.reflect;

import android.annotation.SuppressLint;
import android.media.audiofx.AudioEffect;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.UUID;

public class AudioEffectReflect {

    /**
     * Stays null if the lookup fails, and newEffect then passes null as the type UUID.
     */
    static public UUID effectTypeNull = null;

    static {
        try {
            @SuppressLint("PrivateApi") @SuppressWarnings("JavaReflectionMemberAccess") final Class<?> audioEffectClass = Class.forName("android.media.audiofx.AudioEffect");
            final Field effectTypeNullField = audioEffectClass.getField("EFFECT_TYPE_NULL");
            effectTypeNull = (UUID) effectTypeNullField.get(null);
        } catch (ClassNotFoundException | NoSuchFieldException | IllegalAccessException e) {
            // Swallow all exceptions; the type stays null.
        }
    }

    static public int command(AudioEffect effect, int command, byte[] cmdData, byte[] replyData) {
        try {
            // Looked up on every call rather than cached. The search covers the effect's runtime
            // class, so public methods inherited or overridden there are found.
            @SuppressLint("SoonBlockedPrivateApi") @SuppressWarnings("JavaReflectionMemberAccess") final Method commandMethodReflect = effect.getClass().getMethod("command", int.class, byte[].class, byte[].class);
            return (int) commandMethodReflect.invoke(effect, command, cmdData, replyData);
        } catch (NoSuchMethodException | IllegalAccessException | InvocationTargetException e) {
            // An exception thrown inside command is rethrown as it is; any other reflection
            // failure becomes an unchecked exception that keeps only the message text.
            if (e.getCause() instanceof RuntimeException) throw (RuntimeException) e.getCause();
            throw new RuntimeException(e.getMessage());
        }
    }

    static public AudioEffect newEffect(UUID type, int priority, int audioSession) {
        try {

            @SuppressLint("SoonBlockedPrivateApi") @SuppressWarnings("JavaReflectionMemberAccess") final Class<?> audioEffectClass = Class.forName("android.media.audiofx.AudioEffect");
            final Constructor<?> ctor = audioEffectClass.getConstructor(UUID.class, UUID.class, int.class, int.class);
            // The given UUID goes in the second position, after the null type UUID, so it names
            // the effect implementation while the type is left open.
            return (AudioEffect) ctor.newInstance(effectTypeNull, type, priority, audioSession);
        } catch (ClassNotFoundException | NoSuchMethodException | InstantiationException | IllegalAccessException | InvocationTargetException e) {
            // As in command, an exception thrown by the constructor itself is rethrown unchanged;
            // other failures keep only their message.
            if (e.getCause() instanceof RuntimeException) throw (RuntimeException) e.getCause();
            throw new RuntimeException(e.getMessage());
        }
    }
}
