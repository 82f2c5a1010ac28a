/*
 * Builds a ParamModule for the headset system sound use case. It fills the inherited tid, did,
 * appt and srt lists from settings keys with the exs. prefix, each with its own default list text.
 * It hides VERSION from the exposed parameter names.
 */
package app.effect.message;

import audio.effect.param.ParameterEffect;
import java.util.ArrayList;
import java.util.List;
import settings.SettingsScope;

/**
 * Represents the GEF module suitable for handling use case external_headset_system_sound
 * in the GEF.
 */
public final class ExternalSystemSoundModule extends ParamModule
{

	public ExternalSystemSoundModule(int entityId, ParameterEffect context, SettingsScope settings)
	{
		super(entityId, context, 0x12d01, settings);

		Integer[] tidArray, didArray, apptArray, srtArray;

		tidArray = readIntList(settings, "exs.tid", "0x10012D01");
		for (Integer id : tidArray)
			tidList.add(id);

		didArray = readIntList(settings, "exs.did", "0x1D");
		for (Integer id : didArray)
			didList.add(id);

		apptArray = readIntList(settings, "exs.appt", "0x00011130, 0x00011134");
		for (Integer id : apptArray)
			apptList.add(id);

		srtArray = readIntList(settings, "exs.srt", "44100, 48000, 96000, 192000");
		for (Integer id : srtArray)
			srtList.add(id);
	}

	/**
	 * Keeps paramList order and drops only the entry named VERSION, so dumpParams never requests
	 * it.
	 */
	@Override
	public List<String> getExposedParamNames()
	{
		List<String> ret = new ArrayList<String>();
		for (ParamDescriptor d : paramList)
			if (!d.name.equals("VERSION"))
				ret.add(d.name);
		return ret;
	}

}
