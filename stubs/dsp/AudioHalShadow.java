package dsp;

import android.media.AudioManager;
import android.util.Base64;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.Resetter;
import org.robolectric.shadows.ShadowAudioManager;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the audio HAL's AURISYS parameter interface behind AudioManager.setParameters, as
 * the MTK wrapper drives the DSP. It takes "AURISYS_SET_PARAM,a,b,c,PARAM_FILE,part,n=SET" (part 3
 * starts a Base64 file, part 4 continues it, part 2 with no data commits it) and
 * "AURISYS_SET_PARAM,a,b,c,KEY_VALUE,V0,base64=SET", and keeps the decoded bytes per target
 * "a,b,c" in paramFiles and keyValues.
 */
@Implements(AudioManager.class)
public class AudioHalShadow extends ShadowAudioManager {
    public static final Map<String, byte[]> paramFiles = new HashMap<>();
    public static final Map<String, byte[]> keyValues = new HashMap<>();
    static final Map<String, StringBuilder> pending = new HashMap<>();

    @Resetter
    public static void reset() {
        ShadowAudioManager.reset();
        paramFiles.clear();
        keyValues.clear();
        pending.clear();
    }

    @Override
    @Implementation
    protected void setParameters(String keyValuePairs) {
        if (!keyValuePairs.startsWith("AURISYS_SET_PARAM,") || !keyValuePairs.endsWith("=SET")) {
            super.setParameters(keyValuePairs);
            return;
        }
        String[] f = keyValuePairs.substring(0, keyValuePairs.length() - 4).split(",", -1);
        String target = f[1] + "," + f[2] + "," + f[3];
        if (f.length == 7 && "KEY_VALUE".equals(f[4])) {
            keyValues.put(target, Base64.decode(f[6], Base64.NO_WRAP));
        } else if (f.length == 7 && "PARAM_FILE".equals(f[4]) && "3".equals(f[6])) {
            pending.put(target, new StringBuilder(f[5]));
        } else if (f.length == 7 && "PARAM_FILE".equals(f[4]) && "4".equals(f[6]) && pending.containsKey(target)) {
            pending.get(target).append(f[5]);
        } else if (f.length == 7 && "PARAM_FILE".equals(f[4]) && "2".equals(f[6]) && pending.containsKey(target)) {
            paramFiles.put(target, Base64.decode(pending.remove(target).toString(), Base64.NO_WRAP));
        } else {
            throw new IllegalArgumentException("bad AURISYS request: " + keyValuePairs);
        }
    }
}
