/*
 * Parameter module like the one built from "int." keys, but its four integer lists come from
 * "ins." settings keys and its did default is 0x13. It also hides VERSION and SFX_ENABLE from the
 * exposed names.
 */
package app.effect.message;

import java.util.ArrayList;
import java.util.List;

import settings.SettingsScope;
import audio.effect.param.ParameterEffect;

public final class InsertionModule extends ParamModule {
    public InsertionModule(int moduleId, ParameterEffect transport, SettingsScope scope) {
        super(moduleId, transport, 0x00012D01, scope);

        // Lists are appended after the base constructor finishes; bad decimal entries in a setting
        // make readIntList use the default string instead.
        Integer[] tidInts = ParamModule.readIntList(scope, "ins.tid", "0x10012D00");
        for (Integer tid : tidInts) {
            tidList.add(tid);
        }

        Integer[] didInts = ParamModule.readIntList(scope, "ins.did", "0x13");
        for (Integer did : didInts) {
            didList.add(did);
        }

        Integer[] apptInts = ParamModule.readIntList(scope, "ins.appt", "0x00011130, 0x00011134");
        for (Integer appt : apptInts) {
            apptList.add(appt);
        }

        Integer[] srtInts = ParamModule.readIntList(scope, "ins.srt", "44100, 48000, 96000, 192000");
        for (Integer srt : srtInts) {
            srtList.add(srt);
        }
    }

    @Override
    public List<String> getExposedParamNames() {
        // Returns names in paramList order, so the result runs from ENABLE through
        // DIRAC_PARAMETER_9, 15 names in all.
        ArrayList<String> list = new ArrayList<>();
        for (ParamDescriptor param : paramList) {
            if (param.name.equals("VERSION")) {
                continue;
            }
            if (param.name.equals("SFX_ENABLE")) {
                continue;
            }
            list.add(param.name);
        }
        return list;
    }
}
