/*
 * Effect module for the INTERNAL_POWERSOUND use case. Its reported parameter list omits VERSION,
 * HDSOUND_ENABLE, HDSOUND_FILTERIDX and SFX_ENABLE.
 */
package app.audio.dirac;

import android.media.audiofx.AudioEffect;

import settings.SettingsScope;

import java.util.ArrayList;
import java.util.List;

public final class PowerSoundModule extends EffectModule {
    public PowerSoundModule(int id, AudioEffect audioEffect, SettingsScope settings) {
        super(id, audioEffect);
    }

    @Override
    public List<String> paramNames() {
        ArrayList<String> result = new ArrayList<>();
        for (ParameterInfo param : this.params) {
            // hasParameter, getModuleInfo and dumpModule all read this list, so these four are
            // never dumped and SFX is reported as unsupported.
            if (!param.name.equals("VERSION") && !param.name.equals("HDSOUND_ENABLE") && !param.name.equals("HDSOUND_FILTERIDX") && !param.name.equals("SFX_ENABLE")) {
                result.add(param.name);
            }
        }
        return result;
    }
}
