/*
 * Drives a set of DSP effect modules, one for each use case, through LicenseUtils calls. The
 * constructor builds an EnumMap from use case to a module paired with capabilities probed at
 * creation. It adds the two system-sound modules only when system sound is enabled, then probes
 * the DIRAC_PARAMETER slots of every module. Configuration, parameter and route calls look up the
 * primary module for a use case and repeat the write on its system-sound partner when one exists.
 * ensureLoaded loads versions from the INTERNAL_POWERSOUND module, and dump, configureModule and
 * setActive call it first.
 */
package app.effect.message;

import static audio.controller.AudioController.UseCase.EXTERNAL_HEADSET;
import static audio.controller.AudioController.UseCase.EXTERNAL_HEADSET_SYSTEM_SOUND;
import static audio.controller.AudioController.UseCase.INTERNAL_POWERSOUND;
import static audio.controller.AudioController.UseCase.INTERNAL_POWERSOUND_SYSTEM_SOUND;

import android.util.Log;
import android.util.Pair;
import android.util.SparseIntArray;

import audio.controller.ControllerMeta.ControllerType;
import audio.controller.AudioController.Capabilities;
import audio.controller.AudioController.EqualizerSettings;
import audio.controller.AudioController.RawParams;
import audio.controller.AudioController.Route;
import audio.controller.AudioController.SfxSettings;
import audio.controller.AudioController.UnsupportedUsecaseException;
import audio.controller.AudioController.UseCase;
import app.license.util.LicenseUtils;
import audio.effect.param.ParameterEffect;
import audio.engine.controller.ConfigException;
import audio.service.client.DumpSupport;
import java.util.EnumMap;
import java.util.Map;
import settings.SettingsScope;

public class GefModuleController extends GefModuleBase {
    /**
     * Built from the INTERNAL_POWERSOUND module; ensureLoaded later loads versions from that same
     * module.
     */
    public final ComponentVersions versions;
    /**
     * EnumMap keeps entries in UseCase declaration order, so the constructor loop visits use cases
     * in that order. A use case missing from the map yields null from getModule and getModuleInfo.
     */
    public final Map<UseCase, Pair<ParamModule, Capabilities>> modules;
    public SparseIntArray paramIndexMap; // maps param ids to the indexed module parameters
    public boolean systemSoundEnabled;
    /**
     * Offset of the next free slot for setModuleParam. It grows by one for each newly mapped
     * paramId and is never reset, not even by reset().
     */
    public int paramCount = 0;


    public GefModuleController(SettingsScope config, ParameterEffect context, boolean systemSoundEnabled) {
        super(context);
        this.systemSoundEnabled = systemSoundEnabled;
        modules = new EnumMap<>(UseCase.class);

        // Each module id is read from config under its key, with the hex string as the default.
        // createEntry probes SFX_ENABLE and EQ_ENABLE by writing 1 to them, so building this
        // object already changes those parameters on every module.
        modules.put(INTERNAL_POWERSOUND, createEntry(new HdSoundModule(GefControllerModule.readIntProperty(config, "int.mid", "0x00012d00"), context, config)));
        modules.put(EXTERNAL_HEADSET, createEntry(new ExternalHeadsetModule(GefControllerModule.readIntProperty(config, "ext.mid", "0x00012d01"), context, config)));
        // Without system sound the two SYSTEM_SOUND keys stay absent, which is what makes
        // getSystemModule return null later.
        if (this.systemSoundEnabled) {
            modules.put(INTERNAL_POWERSOUND_SYSTEM_SOUND, createEntry(new InsertionModule(GefControllerModule.readIntProperty(config, "ins.mid", "0x12d02"), context, config)));
            modules.put(EXTERNAL_HEADSET_SYSTEM_SOUND, createEntry(new ExternalSystemSoundModule(GefControllerModule.readIntProperty(config, "exs.mid", "0x12d03"), context, config)));
        }
        // Must come after the map is filled, since getModule reads it.
        versions = new ComponentVersions(getModule(INTERNAL_POWERSOUND));

        // Create the map between param ids and the indexed module parameters (0 to 9).
        // This is needed at runtime, in order to set parameters with proper ids.
        this.paramIndexMap = new SparseIntArray();
        for (UseCase key : modules.keySet()) {
            ParamModule module = getModule(key);
            // For i from 0 to 10 the loop runs 11 times per module, but only DIRAC_PARAMETER_0 to
            // DIRAC_PARAMETER_9 are probed.
            for (int i = 0; ; i++) {
                // Two modules give 20 probes here; four modules, with system sound on, give 40.
                if (i >= 10) {
                    break;
                }
                String paramName = "DIRAC_PARAMETER_" + i;
                final ParamSerializer param = new IntFloatParamSerializer(module.getParam(paramName));
                int paramId = param.param.id;

                boolean isSupported = true;
                try {
                    // Any Throwable, not only a ConfigException, marks the slot as unsupported and
                    // skips the write below; the loop then moves on to the next slot.
                    LicenseUtils.sendConfigRequest(module, true, paramId);
                } catch (Throwable e) {
                    isSupported = false;
                }

                if (isSupported) {
                    // Supported slots start with caller id 0 and value 0, in the same argument
                    // order that setModuleParam uses.
                    LicenseUtils.sendIntFloatParameter(module, param.param.id, 0, 0);
                }
            }
        }
    }

    @Override
    public void dump(DumpSupport.DumpWriter writer) {
        // Loads component versions first, so the listing below shows what the INTERNAL_POWERSOUND
        // module reports.
        ensureLoaded();
        // print components
        ComponentVersions states = versions;
        ControllerType[] components = ControllerType.values();
        // Longest label length. With labels of 3 and 7 characters, width is 7 and the shorter
        // label gets indent(4), so the colons line up.
        int width = 0;
        for (ControllerType component : components) {
            width = Math.max(width, component.label.length());
        }
        writer.writer.print("Components:");
        writer.writer.println();
        for (ControllerType component : ControllerType.values()) {
            writer.writer.print("\t");
            String label = component.label;
            writer.writer.print(label);
            writer.indent(width - component.label.length());
            writer.writer.print(": ");
            writer.print(states.getVersion(component));
            writer.writer.println();
        }
        // dump module parameters
        ParamModule module = getModule(INTERNAL_POWERSOUND);
        writer.writer.println();
        writer.writer.print("Dumping DSP Parameters for module INTERNAL_POWERSOUND");
        writer.writer.println();
        // Only the two primary modules are dumped, both with enabled false; the system-sound
        // modules are not listed.
        dumpParameters(module, false, writer);

        module = getModule(EXTERNAL_HEADSET);
        writer.writer.println();
        writer.writer.print("Dumping DSP Parameters for module EXTERNAL_HEADSET");
        writer.writer.println();
        dumpParameters(module, false, writer);
    }

    /**
     * Sends a config request for every parameter of the module. Successes print nothing; each
     * failure prints one line and logs the cause. A parameter type other than intType, floatType or
     * intFloatType throws and ends the whole dump.
     */
    public final void dumpParameters(ParamModule module, boolean enabled, DumpSupport.DumpWriter writer) {
        for (String name: module.getExposedParamNames()) {
            ParamDescriptor paramDef = module.getParam(name);
            ParamSerializer param;
            switch (paramDef.type) {
                case intType:
                    param = new IntParamSerializer(paramDef);
                    break;
                case floatType:
                    param = new FloatParamSerializer(paramDef);
                    break;
                case intFloatType:
                    param = new IntFloatParamSerializer(paramDef);
                    break;
                default:
                    throw new RuntimeException("Wrong parameter type");
            }
            String message;
            Throwable error;
            try {
                LicenseUtils.sendConfigRequest(module, enabled, param.param.id);
                // The continue keeps the success path out of the print and log steps that follow
                // the try.
                continue;
            } catch (ModuleNotLoadedException e) {
                error = e;
                // The more specific ModuleNotLoadedException is caught before Throwable. The
                // module id is printed in hex, so 255 prints as ff.
                message = "The DSP module is not loaded: "+ Integer.toHexString(param.param.moduleId);
            } catch (Throwable e) {
                error = e;
                message = "There is a problem dumping DSP module: "+ Integer.toHexString(param.param.moduleId);
            }
            writer.writer.print(message);
            writer.writer.println();
            Log.e("se.example.gef", "Error communicating with Gef:", error);
        }
    }

    @Override
    public boolean isLibraryLoaded() {
        // Reads the flag through the shared ParameterEffect rather than through any module.
        return LicenseUtils.readBooleanFlag(context);
    }

    /**
     * The first time a paramId is seen, it is mapped to module.firstParamId plus the running
     * count. After nine mappings, new ids are ignored without an error. The value goes to the
     * primary module and, if one exists, to the matching system-sound module.
     */
    @Override
    public void setModuleParam(UseCase usecase, int paramId, float value) {
        // Throws for any use case absent from modules, including the SYSTEM_SOUND ones when system
        // sound is off.
        ParamModule module = getModule(usecase);
        if(module == null)
            throw new UnsupportedUsecaseException(usecase);

        // Find the mapped module parameter
        if(paramIndexMap.indexOfKey(paramId)<0) {
            // The limit is checked before mapping, so an unmapped id past it sends nothing to
            // either module, while ids already mapped keep working.
            if(paramCount+1>=10){
                return;
            }
            // Store mapping between paramId and the next module parameter
            paramIndexMap.put(paramId, (module.firstParamId+(paramCount++)));
        }

        // Subtracting firstParamId recovers the slot index. With firstParamId 100 and a first new
        // paramId 42, the map holds 42 to 100, paramCount becomes 1, and the name is
        // DIRAC_PARAMETER_0.
        String paramName = "DIRAC_PARAMETER_" + (paramIndexMap.get(paramId) - module.firstParamId);

        ParamDescriptor param = module.getParam(paramName);

        // Sends the module's own slot id together with the caller's paramId and the value.
        LicenseUtils.sendIntFloatParameter(module, param.id, paramId, value);
        // Set the parameters to the system sound
        if (systemSoundEnabled) {
            // The system-sound module is written with param.id, which was looked up on the primary
            // module.
            module = getSystemModule(usecase);
            if (module != null)
                LicenseUtils.sendIntFloatParameter(module, param.id, paramId, value);
        }
    }

    /**
     * Writes ENABLE=1 first, then the optional filter, effect and equalizer settings, skipping
     * each null argument. A null module throws before any write.
     */
    public final void applyExternalConfig(ParamModule module, RawParams raw, SfxSettings sfx, EqualizerSettings eq) {
        if (module == null)
            throw new UnsupportedUsecaseException(EXTERNAL_HEADSET);

        // reactivate ENABLE parameter
        LicenseUtils.sendIntArrayParameter(module, module.getParam("ENABLE").id, new int[]{1});

        // HD sound filter
        if (raw != null) {
            int fae = -1;
            try {
                // Needs at least four bytes: the three-byte FAE tag plus data from offset 3 onward
                // for parseIntFromBytes.
                if (raw.data.length > 3) {
                    if (raw.data[0] == 'F' && raw.data[1] == 'A' && raw.data[2] == 'E') {
                        //fae index
                        int index = LicenseUtils.parseIntFromBytes(raw.data, 3);
                        // A negative parsed index is treated the same as a missing tag.
                        if (index >= 0)
                            fae = index;
                    }
                }
            } catch (Exception e) {
            }
            // Any exception while reading raw.data leaves fae at -1 and so ends in the throw
            // below, after ENABLE has already been written.
            if (fae >= 0) {
                // HDSOUND_ENABLE follows raw.enabled, while the filter index is written whatever
                // that flag is.
                LicenseUtils.sendIntArrayParameter(module, module.getParam("HDSOUND_ENABLE").id, new int[]{raw.enabled ? 1 : 0});

                ParamDescriptor param = module.getParam("HDSOUND_FILTERIDX");
                LicenseUtils.sendIntArrayParameter(module, param.id, new int[]{fae});


            } else {
                throw new UnsupportedOperationException("only FAE filters is supported");
            }
        }

        if (sfx != null) {
            LicenseUtils.sendIntArrayParameter(module, module.getParam("SFX_ENABLE").id, new int[]{sfx.enabled ? 1 : 0});
        }

        if (eq != null) {
            LicenseUtils.sendIntArrayParameter(module, module.getParam("EQ_ENABLE").id, new int[]{eq.enabled ? 1 : 0});

            ParamDescriptor param = module.getParam("EQ_BANDGAINS");
            // Holds exactly seven gains. Fewer bands leave the remaining entries at 0, and more
            // than seven make data[i++] throw ArrayIndexOutOfBoundsException.
            final float[] data = new float[7];
            int i = 0;
            for (float gain: eq.bands)
                data[i++] = gain;
            LicenseUtils.sendFloatArrayParameter(module, param.id, data);
        }
    }

    @Override
    public void configureModule(UseCase usecase, boolean enabled, RawParams raw, SfxSettings sfx, EqualizerSettings eq) {
        ensureLoaded();
        // When disabling, only the two switch cases send false to a primary module. Other use
        // cases still reach the system-sound step, where getSystemModule returns null for them, so
        // nothing is sent.
        if (!enabled) {
            switch (usecase) {
                case INTERNAL_POWERSOUND:
                    LicenseUtils.sendBooleanParameter(getModule(INTERNAL_POWERSOUND), false);
                    break;
                case EXTERNAL_HEADSET:
                    LicenseUtils.sendBooleanParameter(getModule(EXTERNAL_HEADSET), false);
                    break;
            }
            if (systemSoundEnabled) {
                ParamModule module = getSystemModule(usecase);
                if (module != null)
                    LicenseUtils.sendBooleanParameter(module, false);
            }
        } else {
            // When enabling, INTERNAL_POWERSOUND and EXTERNAL_HEADSET apply the same arguments to
            // the primary and the system-sound module. The custom use cases do nothing, and every
            // other use case throws.
            switch (usecase) {
                case INTERNAL_POWERSOUND:
                    // applyInternalConfig throws when raw is non-null, so this path accepts only
                    // sfx and eq.
                    applyInternalConfig(getModule(INTERNAL_POWERSOUND), raw, sfx, eq);
                    if (systemSoundEnabled) {
                        ParamModule module = getSystemModule(INTERNAL_POWERSOUND);
                        if (module != null)
                            applyInternalConfig(module, raw, sfx, eq);
                    }
                    break;
                case INTERNAL_CUSTOM1:
                case INTERNAL_CUSTOM2:
                case INTERNAL_CUSTOM3:
                case INTERNAL_CUSTOM4:
                case INTERNAL_CUSTOM5:
                    // Ignore those use cases..
                    break;
                case EXTERNAL_HEADSET:
                    applyExternalConfig(getModule(EXTERNAL_HEADSET), raw, sfx, eq);
                    if (systemSoundEnabled) {
                        ParamModule module = getSystemModule(EXTERNAL_HEADSET);
                        if (module != null)
                            applyExternalConfig(module, raw, sfx, eq);
                    }
                    break;

                default:
                    throw new UnsupportedUsecaseException(usecase);
            }
        }
    }

    /**
     * The capability flags come from write probes, so they record whether each module accepted a
     * write of 1 at construction.
     */
    public final Pair<ParamModule, Capabilities> createEntry(ParamModule module) {
        return new Pair<>(module,
                new Capabilities(isParamSupported(module, "SFX_ENABLE"),
                        isParamSupported(module, "EQ_ENABLE")));
    }

    @Override
    public Capabilities getModuleInfo(UseCase usecase) {
        Pair<ParamModule, Capabilities> entry = modules.get(usecase);
        // Returns null rather than throwing for use cases that are not mapped.
        return (entry != null) ? entry.second : null;
    }

    @Override
    public void reset() {
        // nothing
    }

    @Override
    public boolean setActive(Route route) {
        // Sends false to the route's primary module and, with system sound on, to its system-sound
        // module. It returns true whenever it does not throw, and throws
        // UnsupportedOperationException for routes other than INTERNAL and EXTERNAL.
        ensureLoaded();
        ParamModule module;
        switch (route) {
            case INTERNAL:
                module = getModule(INTERNAL_POWERSOUND);
                break;
            case EXTERNAL:
                module = getModule(EXTERNAL_HEADSET);
                break;
            default:
                throw new UnsupportedOperationException();
        }

        // disable module
        LicenseUtils.sendBooleanParameter(module, false);

        // disable system sound
        if (systemSoundEnabled) {
            switch (route) {
                case INTERNAL:
                    module = getModule(INTERNAL_POWERSOUND_SYSTEM_SOUND);
                    break;
                case EXTERNAL:
                    module = getModule(EXTERNAL_HEADSET_SYSTEM_SOUND);
                    break;
                default:
                    return true;
            }

            if (module != null) {
                // disable all
                LicenseUtils.sendBooleanParameter(module, false);
            }
        }
        return true;
    }


    /**
     * Probes by writing 1 to the named parameter. A ConfigException means unsupported; any other
     * Throwable, including one from getParam, is logged and also gives false.
     */
    public final boolean isParamSupported(ParamModule module, String paramName) {
        try {
            try {
                // Test if setting the parameter works. If not we assume that the feature is not supported.
                LicenseUtils.sendIntArrayParameter(module, module.getParam(paramName).id, new int[]{1});
            } catch (ConfigException e) {
                return false;
            }
            return true;
        } catch (Throwable e) {
            Log.e("se.example.gef", "isIntParamSupported MAJOR EXCEPTION ", e);
            return false;
        }
    }

    /**
     * Null for use cases not in modules, such as the SYSTEM_SOUND ones when system sound is off.
     */
    public final ParamModule getModule(UseCase usecase) {
        Pair<ParamModule, Capabilities> entry = modules.get(usecase);
        return (entry != null) ? entry.first : null;
    }

    /**
     * Same sequence as applyExternalConfig, except that any non-null raw throws
     * UnsupportedOperationException after ENABLE has been written.
     */
    public final void applyInternalConfig(ParamModule module, RawParams raw, SfxSettings sfx, EqualizerSettings eq) {
        if (module == null)
            throw new UnsupportedUsecaseException(INTERNAL_POWERSOUND);

        // reactivate ENABLE parameter
        LicenseUtils.sendIntArrayParameter(module, module.getParam("ENABLE").id, new int[]{1});

        // HD sound filter
        if (raw != null)
            throw new UnsupportedOperationException("filter operation not supported on usecase INTERAL_POWERSOUND");

        if (sfx != null) {
            LicenseUtils.sendIntArrayParameter(module, module.getParam("SFX_ENABLE").id, new int[]{sfx.enabled ? 1 : 0});
        }

        if (eq != null) {
            LicenseUtils.sendIntArrayParameter(module, module.getParam("EQ_ENABLE").id, new int[]{eq.enabled ? 1 : 0});

            ParamDescriptor param = module.getParam("EQ_BANDGAINS");
            // Same seven-slot layout as applyExternalConfig; fewer bands leave zeros at the end.
            final float[] data = new float[7];
            int i = 0;
            for (float gain: eq.bands)
                data[i++] = gain;
            LicenseUtils.sendFloatArrayParameter(module, param.id, data);
        }
    }

    /**
     * Maps a primary use case to its system-sound partner; any other use case, including a
     * system-sound one, gives null.
     */
    public final ParamModule getSystemModule(UseCase usecase) {
        UseCase sys;
        if (usecase.equals(INTERNAL_POWERSOUND))
            sys = INTERNAL_POWERSOUND_SYSTEM_SOUND;
        else if (usecase.equals(EXTERNAL_HEADSET))
            sys = EXTERNAL_HEADSET_SYSTEM_SOUND;
        else
            return null;
        return getModule(sys);
    }


    public final void ensureLoaded() {
        // Always loads from the INTERNAL_POWERSOUND module, whatever use case or route the caller
        // is handling.
        versions.loadVersion(getModule(INTERNAL_POWERSOUND));
    }

    @Override
    public String toString() {
        return "GEF Controller Module";
    }
}
