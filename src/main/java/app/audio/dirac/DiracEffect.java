/*
 * An effect module that offers every parameter its base class declares except VERSION, so the
 * manager builds no command for VERSION and its 20 ints never enter the payload.
 */
package app.audio.dirac;

import android.media.audiofx.AudioEffect;

import java.util.ArrayList;
import java.util.List;

import settings.SettingsScope;

public final class DiracEffect extends EffectModule {

    public DiracEffect(int moduleId, AudioEffect effect, SettingsScope scope) {
        super(moduleId, effect);
    }

    @Override
    public List<String> paramNames() {
        ArrayList<String> res = new ArrayList<>();
        for (ParameterInfo param : params) {
            if (param.name.equals("VERSION"))
                continue;
            res.add(param.name);
        }
        return res;
    }
}
