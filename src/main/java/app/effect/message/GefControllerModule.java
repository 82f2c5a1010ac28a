/*
 * Drives the GEF DSP through LicenseUtils. It keeps one ParamModule per use case, paired with its
 * sfx and eq capabilities, and turns enable, filter, sfx, equalizer and float parameter changes
 * into parameter messages for those modules. The constructor builds the module map and the version
 * tracker, then probes float parameter slots. Every later call looks modules up in that map, so a
 * use case without an entry either throws UnsupportedUsecaseException or is skipped. When system
 * sound is enabled, changes to the internal or headset module are repeated on its system sound
 * partner.
 */
package app.effect.message;

import android.util.Log;
import android.util.Pair;
import android.util.SparseIntArray;
import app.license.util.LicenseUtils;
import audio.controller.AudioController;
import audio.controller.AudioController.Capabilities;
import audio.controller.AudioController.EqualizerSettings;
import audio.controller.AudioController.RawParams;
import audio.controller.AudioController.Route;
import audio.controller.AudioController.SfxSettings;
import audio.controller.AudioController.UnsupportedUsecaseException;
import audio.controller.AudioController.UseCase;
import audio.controller.ControllerMeta.ControllerType;
import audio.effect.param.ParameterEffect;
import audio.service.client.DumpSupport.DumpWriter;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.ArrayList;
import java.util.Collection;
import java.util.EnumMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import settings.SettingsScope;

/**
 * The controller of the GEF
 */
public class GefControllerModule extends GefModuleBase {
    /**
     * The constructor probes DIRAC_PARAMETER_0 to DIRAC_PARAMETER_9 against this bound, and
     * setModuleParam uses it to stop booking new ids.
     */
    private static final int MAX_PARAMS = 10; // limit for how many float param we can send to gef
    /**
     * The key in the map represents the use cases.
     * The value represents the {@link ParamModule} (gef module) applicable to the use case
     * coupled with the {@link Capabilities} that describes its capabilities.
     */
    public final Map<UseCase, Pair<ParamModule, Capabilities>> modules;
    // booked param indexes, key = param id, value = GEF index
    public int paramCount = 0;
    /**
     * Maps a caller's param id to the GEF index booked for it: firstParamId plus its booking
     * order. paramCount is the next free offset. Bookings are never removed.
     */
    public SparseIntArray paramIndexById;
    /**
     * Built from the internal powersound module, so it must be created after the map is filled.
     */
    public final ComponentVersions versions;

    /**
     * When false, the two system sound modules are never added, so getSystemSoundModule returns
     * null and no change is mirrored.
     */
    public boolean systemSoundEnabled;

    public GefControllerModule(SettingsScope settings, ParameterEffect context, boolean systemSoundEnabled) {
        super(context);
        this.systemSoundEnabled = systemSoundEnabled;
        // EnumMap iterates keys in UseCase ordinal order, which fixes the order in which the probe
        // loop below visits the modules.
        modules = new EnumMap<UseCase, Pair<ParamModule, Capabilities>>(UseCase.class);
        // createModulePair sends the SFX_ENABLE and EQ_ENABLE probes as each module is added.
        // Module ids come from settings, with the given defaults.
        modules.put(UseCase.INTERNAL_POWERSOUND, createModulePair(new HdSoundModule(readIntProperty(settings, "int.mid", "0x00012d00"), this.context, settings)));
        modules.put(UseCase.EXTERNAL_HEADSET, createModulePair(new ExternalHeadsetModule(readIntProperty(settings, "ext.mid", "0x00012d01"), this.context, settings)));
        if (systemSoundEnabled) {
            modules.put(UseCase.INTERNAL_POWERSOUND_SYSTEM_SOUND, createModulePair(new InsertionModule(
                    readIntProperty(settings, "ins.mid", "0x12d02"),
                    this.context, settings)));
            modules.put(UseCase.EXTERNAL_HEADSET_SYSTEM_SOUND, createModulePair(new ExternalSystemSoundModule(
                    readIntProperty(settings, "exs.mid", "0x12d03"), this.context, settings)));
        }
        // First version attempt; ensureVersionLoaded retries later if it failed.
        versions = new ComponentVersions(getModule(UseCase.INTERNAL_POWERSOUND));

        paramIndexById = new SparseIntArray();
        //parse the modules and process them
        for (UseCase c : modules.keySet()) {
            final ParamModule module = getModule(c);
            // check which params are supported, create message
            List<ParamSerializer> paramMessages = new ArrayList<ParamSerializer>();
            for (int i = 0; ; i++) {
                if (i >= MAX_PARAMS) {
                    break;
                }
                // float params are looked up by their indexed name
                String key = ("DIRAC_PARAMETER_" + i);
                ParamDescriptor desc = module.getParam(key);
                // create message for the param
                final ParamSerializer message = new IntFloatParamSerializer(desc);
                int paramId = message.param.id;
                boolean requestOk = false;
                try {
                    // A slot counts as supported when this request returns without throwing. Any
                    // Throwable drops that slot silently.
                    LicenseUtils.sendConfigRequest(module, true, paramId);
                    requestOk = true;
                } catch (Throwable t) {
                }
                if (requestOk) {
                    // add place holders (param_id, value)
                    message.values.add(new Pair<Integer, Float>(0, 0.0f));
                    paramMessages.add(message);
                }
            } // for each float param
            // Modules with no accepted slot send nothing. Otherwise the sizes from getCount() are
            // summed: three messages of 12 bytes give a 36-byte buffer. The messages are then
            // written back to back in little-endian order and sent in one call.
            if (paramMessages.size() > 0) {
                int totalBufferSize = 0;
                for (ParamSerializer m : paramMessages)
                    totalBufferSize += m.getCount();
                ByteBuffer buffer = ByteBuffer.allocate(totalBufferSize).order(ByteOrder.LITTLE_ENDIAN);
                for (ParamSerializer m : paramMessages)
                    m.writeValue(buffer);
                LicenseUtils.sendParameter(module, 0, buffer.array(), totalBufferSize);

            }
        } // for each gef module
    }


    @Override
    public void dump(DumpWriter out) {
        // Loads the version if it is still missing, so the component list can show it.
        ensureVersionLoaded();
        // find longest label
        int labelWidth = 0;
        // Pads labels to the longest one. With labels of 7 and 4 characters, the shorter is
        // indented 3 more before its colon.
        for (ControllerType type : ControllerType.values()) {
            labelWidth = Math.max(labelWidth, type.label.length());
        }
        out.writer.print("Components:");
        out.writer.println();
        for (ControllerType type : ControllerType.values()) {
            out.writer.print("\t");
            out.writer.print(type.label);
            out.indent(labelWidth - type.label.length());
            out.writer.print(": ");
            // Can print null when no version was retrieved for that type.
            out.print(versions.getVersion(type));
            out.writer.println();
        }

        ParamModule module;
        //Dumping the Internal Powersound Params
        module = getModule(UseCase.INTERNAL_POWERSOUND);
        out.writer.println();
        out.writer.print("Dumping DSP Parameters for module INTERNAL_POWERSOUND");
        out.writer.println();
        dumpParams(module, false, out);
        //Dumping the External Powersound Params
        module = getModule(UseCase.EXTERNAL_HEADSET);
        out.writer.println();
        out.writer.print("Dumping DSP Parameters for module EXTERNAL_HEADSET");
        out.writer.println();
        dumpParams(module, false, out);
    }

    /**
     * Sends one config request per exposed name, passing the persist flag through. A failure on
     * one param prints a line and logs it, and the loop goes on with the next name.
     */
    public final void dumpParams(ParamModule module, boolean persist, DumpWriter out) {

        List<String> paramNames = module.getExposedParamNames();
        for (String name : paramNames) {
            ParamDescriptor param = module.getParam(name);
            ParamSerializer message;
            // Any other type throws outside the try and ends the whole dump.
            switch (param.type) {
                case intType:
                    message = new IntParamSerializer(param);
                    break;
                case floatType:
                    message = new FloatParamSerializer(param);
                    break;
                case intFloatType:
                    message = new IntFloatParamSerializer(param);
                    break;
                default:
                    throw new RuntimeException("Wrong parameter type");
            }

            try {
                LicenseUtils.sendConfigRequest(module, persist, message.param.id);
            } catch (ModuleNotLoadedException e) {
                // Both messages print the module id in hex; only the message text tells a missing
                // module apart from other errors.
                String errorMsg = "The DSP module is not loaded: " + Integer.toHexString(message.param.moduleId);
                out.writer.print(errorMsg);
                out.writer.println();
                Log.e("se.sonavox.gef", "Error communicating with Gef:", e);
            } catch (Throwable e) {
                String errorMsg = "There is a problem dumping DSP module: " + Integer.toHexString(message.param.moduleId);
                out.writer.print(errorMsg);
                out.writer.println();
                Log.e("se.sonavox.gef", "Error communicating with Gef:", e);
            }
        }
    }

    /**
     * Splits the setting on commas and parses each entry, as hex when it contains 0x and as
     * decimal otherwise, but returns only the first value: for "0x10, 20" it returns 16. A decimal
     * entry that fails to parse is replaced by the default parsed as hex. split always yields at
     * least one entry, so index 0 exists.
     */
    public static Integer readIntProperty(SettingsScope settings, String name, String defValue) {
        Collection<Integer> ints = new LinkedList<>();
        for (String entry : settings.store.get(settings.key, name, defValue).split(",")) {
            if (entry.contains("0x")) {
                ints.add(Integer.parseInt(entry.trim().replace("0x", ""), 16));
            } else {
                try {
                    ints.add(Integer.parseInt(entry.trim()));
                } catch (NumberFormatException e) {
                    Integer value;

                    value = Integer.parseInt(defValue.trim().replace("0x", ""), 16);
                    if (value == null)
                        throw new AfmException("Cannot parse module id's form property sonavox.gef." + name + " " + e.getMessage());
                    else
                        ints.add(value);
                }
            }
        }
        return ints.toArray(new Integer[]{})[0];
    }

    @Override
    public void setModuleParam(UseCase useCase, int paramId, float value) {
        // Throws for use cases without a module, such as the system sound cases when system sound
        // is off.
        ParamModule module = getModule(useCase);
        if (module == null) {
            throw new UnsupportedUsecaseException(useCase);
        }
        // An unbooked id takes slot firstParamId + paramCount. The guard returns without sending
        // once paramCount + 1 reaches MAX_PARAMS. With 10, counts 0 to 8 book slots, so nine ids
        // fit and a later new id is ignored.
        if (paramIndexById.indexOfKey(paramId) < 0) // if param is not booked!!!
        {
            if (paramCount + 1 >= MAX_PARAMS) {
                return;
            }
            paramIndexById.put(paramId, module.firstParamId + paramCount);
            paramCount += 1;
        }
        // The slot booked for the id: DIRAC_PARAMETER_0 for the first id booked, and so on.
        ParamDescriptor paramDesc = module.getParam("DIRAC_PARAMETER_" + (paramIndexById.get(paramId) - module.firstParamId));
        final ParamSerializer message = new IntFloatParamSerializer(paramDesc);
        // The slot's message carries the caller's id and value, and is serialized alone into one
        // buffer.
        message.values.add(new Pair<Integer, Float>(paramId, value));
        int totalBufferSize = message.getCount();
        ByteBuffer buffer = ByteBuffer.allocate(totalBufferSize).order(ByteOrder.LITTLE_ENDIAN);
        message.writeValue(buffer);
        LicenseUtils.sendParameter(module, 0, buffer.array(), totalBufferSize);
        // check whether we need to set the system sound
        if (systemSoundEnabled) {
            ParamModule systemSoundModule = getSystemSoundModule(useCase);
            if (systemSoundModule != null)
                LicenseUtils.sendIntFloatParameter(systemSoundModule, paramDesc.id, paramId, value);
        }
    }

    /**
     * Sends ENABLE=1 before looking at the optional settings, so a rejected filter still leaves
     * the module enabled. A null paramData, sfx or eq is skipped.
     */
    public final void updateExternalHeadset(ParamModule module, RawParams paramData, SfxSettings sfx, EqualizerSettings eq) {
        if (module == null) {
            throw new UnsupportedUsecaseException(UseCase.EXTERNAL_HEADSET);
        }
        // enable the HP out first
        int paramId = module.getParam("ENABLE").id;
        LicenseUtils.sendIntArrayParameter(module, paramId, new int[]{1});

        if (paramData != null) {
            int fIdx = -1;
            try {
                // Filter data must begin with the bytes F, A, E, with an int read from offset 3. A
                // parsing exception leaves fIdx at -1, as does a negative result, and either one
                // makes the call throw.
                if (paramData.data.length > 3 && paramData.data[0] == 'F' && paramData.data[1] == 'A' && paramData.data[2] == 'E')
                    fIdx = LicenseUtils.parseIntFromBytes(paramData.data, 3);
            } catch (Exception e) {
            }
            if (fIdx < 0)
                throw new UnsupportedOperationException("only FAE filters is supported");
            // HDSOUND_ENABLE follows paramData.enabled, and the filter index is sent after it.
            LicenseUtils.sendIntArrayParameter(module, module.getParam("HDSOUND_ENABLE").id, new int[]{paramData.enabled ? 1 : 0});
            LicenseUtils.sendIntArrayParameter(module, module.getParam("HDSOUND_FILTERIDX").id, new int[]{fIdx});
        }

        if (sfx != null) {
            LicenseUtils.sendIntArrayParameter(module, module.getParam("SFX_ENABLE").id, new int[]{sfx.enabled ? 1 : 0});
        }
        if (eq != null) {
            LicenseUtils.sendIntArrayParameter(module, module.getParam("EQ_ENABLE").id, new int[]{eq.enabled ? 1 : 0});
            // The gain array always has seven floats; fewer bands leave the remaining gains at
            // 0.0f.
            float[] gains = new float[7];
            int i = 0;
            for (float gain : eq.bands)
                gains[i++] = gain;
            LicenseUtils.sendFloatArrayParameter(module, module.getParam("EQ_BANDGAINS").id, gains);
        }
    }

    @Override
    public void configureModule(UseCase useCase, boolean enabled, RawParams paramData, SfxSettings sfx, EqualizerSettings eq) {
        ensureVersionLoaded();
        // Disabling sends false to the main module of the two main use cases and to their system
        // sound partner, then returns. Other use cases send nothing to a main module here.
        if (!enabled) {
            // disable use case
            switch (useCase) {
                case INTERNAL_POWERSOUND:
                    LicenseUtils.sendBooleanParameter(getModule(UseCase.INTERNAL_POWERSOUND), false);
                    break;
                case EXTERNAL_HEADSET:
                    LicenseUtils.sendBooleanParameter(getModule(UseCase.EXTERNAL_HEADSET), false);
                    break;
            }
            if (systemSoundEnabled) {
                ParamModule systemSoundModule = getSystemSoundModule(useCase);
                if (systemSoundModule != null)
                    LicenseUtils.sendBooleanParameter(systemSoundModule, false);
            }
            return;
        }
        // Enabling updates the main module and then, when present, its system sound partner with
        // the same settings.
        switch (useCase) {

            case INTERNAL_POWERSOUND:
                ParamModule module = getModule(UseCase.INTERNAL_POWERSOUND);
                updateInternalPowerSound(module, paramData, sfx, eq);
                if (systemSoundEnabled) {
                    ParamModule systemSoundModule = getSystemSoundModule(useCase);
                    if (systemSoundModule != null)
                        updateInternalPowerSound(systemSoundModule, paramData, sfx, eq);
                }
                break;
            case EXTERNAL_HEADSET:
                updateExternalHeadset(getModule(UseCase.EXTERNAL_HEADSET), paramData, sfx, eq);
                if (systemSoundEnabled) {
                    ParamModule systemSoundModule = getSystemSoundModule(useCase);
                    if (systemSoundModule != null)
                        updateExternalHeadset(systemSoundModule, paramData, sfx, eq);
                }
                break;
            default:
                // use cases with ordinal 4 to 8 are treated by DRC
                int ordinal = useCase.ordinal();
                if (ordinal >= 4 && ordinal <= 8) {
                    break;
                }
                throw new UnsupportedUsecaseException(useCase);
        }
    }

    /**
     * Capabilities record whether SFX_ENABLE and EQ_ENABLE answer a config request sent with the
     * persist flag set, which costs two requests per module.
     */
    public final Pair<ParamModule, Capabilities> createModulePair(ParamModule module) {
        // check which params are supported
        boolean isSfxSupported = isIntParamSupported(module, "SFX_ENABLE");
        boolean isEqSupported = isIntParamSupported(module, "EQ_ENABLE");
        return new Pair<ParamModule, Capabilities>(module, new Capabilities(isSfxSupported, isEqSupported));
    }

    @Override
    public Capabilities getModuleInfo(UseCase name) {
        // Null for use cases without a module, such as the system sound cases when system sound is
        // off.
        Pair<ParamModule, Capabilities> p = modules.get(name);
        return p != null ? p.second : null;
    }

    @Override
    public void reset() {
        // do we need to reset DSP?
    }

    @Override
    public boolean setActive(Route route) {
        ensureVersionLoaded();
        AudioController.UseCase target = null;
        // Any route other than INTERNAL or EXTERNAL throws before anything is sent. Otherwise
        // false goes to the route's main module, then to its system sound module when one exists,
        // and the method returns true.
        switch (route) {
            case INTERNAL:
                target = UseCase.INTERNAL_POWERSOUND;
                break;
            case EXTERNAL:
                target = UseCase.EXTERNAL_HEADSET;
                break;
            default:
                throw new UnsupportedOperationException();
        }
        LicenseUtils.sendBooleanParameter(getModule(target), false);

        // the system sound module of the route is disabled as well
        if (systemSoundEnabled) {
            ParamModule systemSoundModule = null;
            switch (route) {
                case INTERNAL:
                    target = UseCase.INTERNAL_POWERSOUND_SYSTEM_SOUND;
                    break;
                case EXTERNAL:
                    target = UseCase.EXTERNAL_HEADSET_SYSTEM_SOUND;
                    break;
                default:
                    return true;
            }
            systemSoundModule = getModule(target);
            if (systemSoundModule != null)
                LicenseUtils.sendBooleanParameter(systemSoundModule, false);
        }
        return true;
    }

    /**
     * Only a zero reply counts as supported. A nonzero reply, an AfmException, or any other
     * Throwable gives false, and only the last is logged.
     */
    public final boolean isIntParamSupported(ParamModule module, String name) {
        try {
            try {
                ParamSerializer message = new IntParamSerializer(module.getParam(name));
                if (LicenseUtils.sendConfigRequest(module, true, message.param.id) != 0) {
                    return false;
                }
            } catch (AfmException exception) {
                return false;
            }
            return true;
        } catch (Throwable t) {
            Log.e("se.sonavox.gef", "isIntParamSupported MAJOR EXCEPTION ", t);
            return false;
        }
    }

    /**
     * Retrieves the module corresponding to the specified use case
     *
     * @param useCase The use case
     * @return The GEF module applicable for that use case, {@code null} if one is not available
     */
    public final ParamModule getModule(UseCase useCase) {
        Pair<ParamModule, Capabilities> p = modules.get(useCase);
        return p != null ? p.first : null;
    }

    /**
     * Sends ENABLE=1 first, so non-null paramData throws only after the module is enabled, and sfx
     * and eq are then not sent.
     */
    public final void updateInternalPowerSound(ParamModule module, RawParams paramData, SfxSettings sfx, EqualizerSettings eq) {
        if (module == null) {
            throw new UnsupportedUsecaseException(UseCase.INTERNAL_POWERSOUND);
        }

        // enable the module first
        int paramId = module.getParam("ENABLE").id;
        LicenseUtils.sendIntArrayParameter(module, paramId, new int[]{1});

        if (paramData != null)
            throw new UnsupportedOperationException("filter operation not supported on usecase INTERAL_POWERSOUND");

        if (sfx != null) {
            LicenseUtils.sendIntArrayParameter(module, module.getParam("SFX_ENABLE").id, new int[]{sfx.enabled ? 1 : 0});
        }
        if (eq != null) {
            LicenseUtils.sendIntArrayParameter(module, module.getParam("EQ_ENABLE").id, new int[]{eq.enabled ? 1 : 0});
            float[] gains = new float[7];
            int i = 0;
            for (float gain : eq.bands) {
                gains[i++] = gain;
            }
            LicenseUtils.sendFloatArrayParameter(module, module.getParam("EQ_BANDGAINS").id, gains);
        }
    }

    @Override
    public boolean isLibraryLoaded() {
        return LicenseUtils.readBooleanFlag(context);
    }

    /**
     * Only the two main use cases have partners. The lookup still gives null when system sound is
     * off, since those entries were never added.
     */
    public final ParamModule getSystemSoundModule(UseCase useCase) {
        UseCase systemSoundCase = null;
        if (useCase.equals(UseCase.INTERNAL_POWERSOUND))
            systemSoundCase = UseCase.INTERNAL_POWERSOUND_SYSTEM_SOUND;
        else if (useCase.equals(UseCase.EXTERNAL_HEADSET))
            systemSoundCase = UseCase.EXTERNAL_HEADSET_SYSTEM_SOUND;
        else return null;

        return getModule(systemSoundCase);
    }

    /**
     * Called at the start of dump, configureModule and setActive. loadVersion returns at once
     * after a live retrieval has succeeded, so repeat calls send nothing.
     */
    public final void ensureVersionLoaded() {
        // retry in case the DSP hasn't reported a version number yet
        versions.loadVersion(getModule(UseCase.INTERNAL_POWERSOUND));
    }

    @Override
    public String toString() {
        return "GEF Controller Module";
    }
}
