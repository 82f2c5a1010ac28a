/*
 * Builds a ParamModule for the external headset use case. Its tid, did, appt and srt lists are
 * filled from settings keys with the ext. prefix, each with a default list text passed to
 * readIntList. It also leaves the VERSION parameter out of the exposed names, so parameter dumps
 * skip it.
 */
package app.effect.message;

import audio.effect.param.ParameterEffect;
import java.util.ArrayList;
import java.util.List;
import settings.SettingsScope;

/**
 * Represents a GEF module that can handle the external headset use case in GEF.
 */
public final class ExternalHeadsetModule extends ParamModule {

    public ExternalHeadsetModule(int id, ParameterEffect context, SettingsScope settings) {
        super(id, context, 0x12d01, settings);
        Integer[] tidArray, didArray, apptArray, srtArray;

        // Each array is appended in order to the matching inherited list.
        tidArray = readIntList(settings, "ext.tid", "0x10012D01");
        for (Integer tid : tidArray)
            tidList.add(tid);

        didArray = readIntList(settings, "ext.did", "0xA");
        for (Integer did : didArray)
            didList.add(did);

        apptArray = readIntList(settings, "ext.appt", "0x00011130, 0x00011134");
        for (Integer appt : apptArray)
            apptList.add(appt);

        srtArray = readIntList(settings, "ext.srt", "44100, 48000, 96000, 192000");
        for (Integer srt : srtArray)
            srtList.add(srt);
    }


    /**
     * Keeps paramList order and drops only entries named exactly VERSION; an empty paramList gives
     * an empty list.
     */
    @Override
    public List<String> getExposedParamNames() {
        List<String> ret = new ArrayList<String>();
        for (ParamDescriptor d : paramList)
            if (!d.name.equals("VERSION"))
                ret.add(d.name);
        return ret;
    }

}
