/*
 * Drives two Dirac effect modules from the generic controller calls: one for the external headset
 * and one for the internal PowerSound path. The constructor registers both modules with their
 * capabilities and reads a two-row routing description from a vendor file, using a built-in
 * default if the read fails. It then hands both rows and both modules to a DiracParamManager.
 * Configuration calls build typed commands (byte array, float array or int/float pair), stage each
 * one with updateParam and finish with a single applyAll. dump prints the component versions and
 * then every listed parameter of both modules.
 */
package app.audio.dirac;

import app.license.util.LicenseUtils;
import settings.SettingsScope;
import audio.service.client.DumpSupport.DumpWriter;
import audio.controller.AudioController;
import audio.controller.AudioController.Capabilities;
import audio.controller.AudioController.EqualizerSettings;
import audio.controller.AudioController.RawParams;
import audio.controller.AudioController.Route;
import audio.controller.AudioController.SfxSettings;
import audio.controller.AudioController.UseCase;
import audio.controller.ControllerMeta.ControllerType;
import app.effect.message.GefModuleBase;
import audio.effect.param.ParameterEffect;

import android.content.Context;
import android.media.AudioManager;
import android.util.Log;
import android.util.Pair;
import android.util.SparseIntArray;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.util.EnumMap;
import java.util.Map;
import java.util.regex.Pattern;

public class MtkControllerModule extends GefModuleBase {
    /**
     * Maps a caller's paramId to the absolute meta parameter id it received on first use (module
     * base plus slot). The map is shared by both use cases.
     */
    public SparseIntArray paramIndexes;
    /**
     * Number of meta slots handed out so far; the cap in setModuleParam keeps it at 3 or below.
     */
    public int paramCount = 0;
    public DiracParamManager paramManager;
    /**
     * Only EXTERNAL_HEADSET and INTERNAL_POWERSOUND are ever put here, so getModule and
     * getModuleInfo return null for every other use case.
     */
    public final Map<UseCase, Pair<EffectModule, Capabilities>> modulesByUseCase = new EnumMap(UseCase.class);
    public final ComponentVersions versions;

    public MtkControllerModule(Context context, SettingsScope settings, ParameterEffect parameterEffect) {
        super(parameterEffect);
        // Both modules must be registered here, because the param manager at the end of the
        // constructor is created from getModule results. Capabilities are also fixed at this
        // point.
        this.modulesByUseCase.put(UseCase.EXTERNAL_HEADSET, getModuleInfo(new DiracEffect(1, this.context, settings)));
        this.modulesByUseCase.put(UseCase.INTERNAL_POWERSOUND, getModuleInfo(new PowerSoundModule(2, this.context, settings)));
        this.versions = new ComponentVersions();
        this.paramIndexes = new SparseIntArray();
        AudioManager am = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        StringBuilder mtkAurifile = new StringBuilder();
        // Expected content is two rows, headset first and speaker second, each with three
        // backslash-separated fields, in the same shape as the fallback text below.
        File myFile = new File("/vendor/etc/" + "dirac_auris_target");
        String mainPart;
        // Reads the whole file in 64-byte chunks, decodes it as UTF-8 and trims it, so a trailing
        // newline does not produce an extra empty row.
        try (InputStream inputStream = new FileInputStream(myFile)) {
            byte[] buffer = new byte[64];
            ByteArrayOutputStream output = new ByteArrayOutputStream();
            while (true) {
                int bytesRead = inputStream.read(buffer);
                if (bytesRead == -1) {
                    break;
                }
                output.write(buffer, 0, bytesRead);
            }
            mtkAurifile.append(new String(output.toByteArray(), "UTF-8"));
            mainPart = mtkAurifile.toString().trim();
        } catch (Exception e) {
            Log.e("audiofx.mtk", "Failed to read from file", e);
            mainPart = "HAL\\AURISYS_SCENARIO_PLAYBACK_NORMAL\\DIRAC\nHAL\\AURISYS_SCENARIO_PLAYBACK_NORMAL\\DIRAC";
        }
        // split takes a regex, so the separator is quoted to match a literal newline. Exactly two
        // rows are required; one row or three rows both throw and the module is not built.
        String[] mainParts = mainPart.split(Pattern.quote("\n"));
        if (mainParts.length != 2) {
            Log.e("audiofx.mtk", "Wrong parsing of dirac_auris_target not two rows");
            throw new InvalidParamException("Wrong parsing of dirac_auris_target");
        }
        String headsetPart = mainParts[0];
        String speakerPart = mainParts[1];
        // Quoting matters here, because a lone backslash is not a valid regex. The default row
        // HAL\AURISYS_SCENARIO_PLAYBACK_NORMAL\DIRAC splits into the three fields HAL,
        // AURISYS_SCENARIO_PLAYBACK_NORMAL and DIRAC.
        String[] headsetParts = headsetPart.split(Pattern.quote("\\"));
        if (headsetParts.length != 3) {
            Log.e("audiofx.mtk", "Wrong parsing of dirac_auris_target  not three headset parts");
            throw new InvalidParamException("Wrong parsing of dirac_auris_target");
        }
        String[] speakerParts = speakerPart.split(Pattern.quote("\\"));
        if (speakerParts.length != 3) {
            Log.e("audiofx.mtk", "Wrong parsing of dirac_auris_target  not three speaker parts");
            throw new InvalidParamException("Wrong parsing of dirac_auris_target");
        }
        // The rows are passed as headset then speaker, in the same order as the headset and
        // PowerSound modules.
        this.paramManager = DiracParamManager.getInstance(am, headsetParts, speakerParts, getModule(UseCase.EXTERNAL_HEADSET), getModule(UseCase.INTERNAL_POWERSOUND));
    }

    @Override
    public boolean isLibraryLoaded() {
        return false;
    }

    @Override
    public void reset() {
    }

    @Override
    public void dump(DumpWriter out) {
        resetVersions();
        ComponentVersions currentVersions = this.versions;
        // Length of the longest label. Each row is then indented by its shortfall from this width,
        // so the colons line up in one column.
        int typeLabelWidth = 0;
        for (ControllerType type : ControllerType.values()) {
            typeLabelWidth = Math.max(typeLabelWidth, type.label.length());
        }
        out.writer.print("Components:");
        out.writer.println();
        for (ControllerType controllerType : ControllerType.values()) {
            out.writer.print("\t");
            out.writer.print(controllerType.label);
            out.indent(typeLabelWidth - controllerType.label.length());
            out.writer.print(": ");
            out.print(currentVersions.versionOf(controllerType));
            out.writer.println();
        }
        // PowerSound is dumped before the headset. Each listing comes from that module's
        // paramNames, so PowerSound leaves out the names it filters.
        EffectModule internalModule = getModule(UseCase.INTERNAL_POWERSOUND);
        out.writer.println();
        out.writer.print("Dumping Auris Parameters for module INTERNAL_POWERSOUND");
        out.writer.println();
        dumpModule(internalModule, out);
        EffectModule headsetModule = getModule(UseCase.EXTERNAL_HEADSET);
        out.writer.println();
        out.writer.print("Dumping Auris Parameters for module EXTERNAL_HEADSET");
        out.writer.println();
        dumpModule(headsetModule, out);
    }

    public final void dumpModule(EffectModule module, DumpWriter out) {
        // For each listed name, builds the command class that matches the parameter's type and
        // lets it print itself.
        for (String paramName : module.paramNames()) {
            ParameterInfo parameter = module.getParam(paramName);
            DspCommand param;
            switch (parameter.type) {
                case int8Type:
                    param = new ByteArrayParam(parameter);
                    break;
                case intType:
                    param = new IntArrayParam(parameter);
                    break;
                case intFloatType:
                    param = new IntFloatPairParam(parameter);
                    break;
                case floatType:
                    param = new FloatArrayParam(parameter);
                    break;
                // doubleType and longType have no command class. This throw sits outside the try
                // below, so it ends the whole dump instead of skipping one entry.
                case doubleType:
                default:
                    throw new RuntimeException("Wrong parameter type");
            }
            // Failures are reported per parameter and the loop continues. An Exception is shown as
            // the module not being loaded, and any other Throwable as a dump problem; both
            // messages include the module id in hex.
            try {
                param.dump(out);
            } catch (Exception e) {
                out.writer.print("The DSP module is not loaded: " + Integer.toHexString(param.parameter.moduleId));
                out.writer.println();
                Log.e("audiofx.mtk", "Error communicating with Gef:", e);
            } catch (Throwable t) {
                out.writer.print("There is a problom dumping DSP module: " + Integer.toHexString(param.parameter.moduleId));
                out.writer.println();
                Log.e("audiofx.mtk", "Error communicating with Gef:", t);
            }
        }
    }

    /**
     * Linear scan of paramNames, so it only finds names the module chooses to list; for
     * PowerSoundModule, SFX_ENABLE and the two HDSOUND names are never found.
     */
    public final boolean hasParameter(EffectModule module, String name) {
        for (String mname : module.paramNames()) {
            if (mname.equals(name)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void setModuleParam(UseCase useCase, int paramId, float value) {
        // A use case with no registered module is ignored without error.
        EffectModule module = getModule(useCase);
        if (module != null) {
            // The first time a paramId is seen, it claims the next slot: the first three distinct
            // ids get base+0, base+1 and base+2. A fourth id sees nextCount 4 and is dropped. Ids
            // already mapped skip this block.
            if (this.paramIndexes.indexOfKey(paramId) < 0) {
                int nextCount = this.paramCount + 1;
                // only a limited number of meta parameter slots can be mapped
                if (nextCount >= 4) {
                    return;
                }
                this.paramIndexes.put(paramId, module.metaParamBaseId + this.paramCount);
                this.paramCount++;
            }
            // Subtracting the base recovers the slot number, so an id mapped to base+1 updates
            // DIRAC_META_PARAMETER_1.
            ParameterInfo actParam = module.getParam("DIRAC_META_PARAMETER_" + (this.paramIndexes.get(paramId) - module.metaParamBaseId));
            // The command pairs the caller's paramId with the float value and is applied at once,
            // one applyAll per call.
            IntFloatPairParam metaParam = new IntFloatPairParam(actParam, paramId, value);
            this.paramManager.updateParam(module, metaParam);
            this.paramManager.applyAll();
        }
    }

    @Override
    public void configureModule(UseCase useCase, boolean enable, RawParams rawParams, SfxSettings sfxSettings, EqualizerSettings equalizerSettings) {
        EffectModule internalModule;
        EffectModule externalModule;
        ByteArrayParam param;
        resetVersions();
        // Disabling only stages ENABLE = 0 for the two registered use cases. For any other use
        // case, applyAll still runs, with nothing new staged by this call, and no exception is
        // thrown.
        if (!enable) {
            switch (useCase) {
                case INTERNAL_POWERSOUND:
                    internalModule = getModule(UseCase.INTERNAL_POWERSOUND);
                    param = new ByteArrayParam(internalModule.getParam("ENABLE"), new byte[]{0});
                    this.paramManager.updateParam(internalModule, param);
                    break;
                case EXTERNAL_HEADSET:
                    externalModule = getModule(UseCase.EXTERNAL_HEADSET);
                    param = new ByteArrayParam(externalModule.getParam("ENABLE"), new byte[]{0});
                    this.paramManager.updateParam(externalModule, param);
                    break;
            }
            this.paramManager.applyAll();
            return;
        }
        switch (useCase) {
            case INTERNAL_POWERSOUND:
                EffectModule powerSoundModule = getModule(UseCase.INTERNAL_POWERSOUND);
                if (powerSoundModule == null) {
                    throw new AudioController.UnsupportedUsecaseException(UseCase.INTERNAL_POWERSOUND);
                } else if (rawParams != null) {
                    throw new UnsupportedOperationException("filter operation not supported on usecase INTERAL_POWERSOUND");
                } else {
                    ByteArrayParam enableParam = new ByteArrayParam(powerSoundModule.getParam("ENABLE"), new byte[]{1});
                    this.paramManager.updateParam(powerSoundModule, enableParam);
                    // The SFX flag is written only when the module lists SFX_ENABLE.
                    // PowerSoundModule's paramNames never includes it, so sfxSettings has no
                    // effect in this branch.
                    if (sfxSettings != null && hasParameter(powerSoundModule, "SFX_ENABLE")) {
                        ByteArrayParam sfxParam = new ByteArrayParam(powerSoundModule.getParam("SFX_ENABLE"), new byte[]{(byte) (sfxSettings.enabled ? 1 : 0)});
                        this.paramManager.updateParam(powerSoundModule, sfxParam);
                    }
                    if (equalizerSettings != null) {
                        ByteArrayParam eqEnableParam = new ByteArrayParam(powerSoundModule.getParam("EQ_ENABLE"), new byte[]{(byte) (equalizerSettings.enabled ? 1 : 0)});
                        this.paramManager.updateParam(powerSoundModule, eqEnableParam);
                        // Gains are copied into a fixed array of seven. A shorter band list leaves
                        // the remaining gains at 0.0f, and more than seven bands raises
                        // ArrayIndexOutOfBoundsException.
                        float[] bands = new float[7];
                        int idx = 0;
                        for (float f : equalizerSettings.bands) {
                            bands[idx] = f;
                            idx++;
                        }
                        FloatArrayParam bandGainsParam = new FloatArrayParam(powerSoundModule.getParam("EQ_BANDGAINS"), bands);
                        this.paramManager.updateParam(powerSoundModule, bandGainsParam);
                    }
                    // A single applyAll runs after the enable, SFX and EQ updates have all been
                    // staged.
                    this.paramManager.applyAll();
                    return;
                }
            case EXTERNAL_HEADSET:
                EffectModule headsetModule = getModule(UseCase.EXTERNAL_HEADSET);
                if (headsetModule == null) {
                    throw new AudioController.UnsupportedUsecaseException(UseCase.EXTERNAL_HEADSET);
                }
                // Unlike the PowerSound branch, the headset is enabled first and raw filter data
                // is accepted.
                ByteArrayParam enableParam = new ByteArrayParam(headsetModule.getParam("ENABLE"), new byte[]{1});
                this.paramManager.updateParam(headsetModule, enableParam);
                if (rawParams != null) {
                    // Resolves the filter index. The header must match and more than three bytes
                    // must be present; an int is then parsed from offset 3. A missing header, a
                    // parse exception or a negative result all fall back to filter 1; for example,
                    // exactly three bytes gives 1.
                    int filter = -1;
                    try {
                        byte[] data = rawParams.data;
                        // raw filter data starts with "FAE" followed by the filter index
                        if (data.length > 3 && data[0] == 70 && data[1] == 65 && data[2] == 69) {
                            filter = LicenseUtils.parseIntFromBytes(data, 3);
                            if (filter < 0) {
                                filter = -1;
                            }
                        }
                    } catch (Exception e) {
                        filter = -1;
                    }
                    if (filter < 0) {
                        filter = 1;
                    }
                    if (filter < 0) {
                        throw new UnsupportedOperationException("Only FAE filters is supported");
                    }
                    // HDSOUND_ENABLE follows rawParams.enabled. The filter index is narrowed to a
                    // byte, so a parsed 300 is written as 44.
                    ByteArrayParam hdSoundEnableParam = new ByteArrayParam(headsetModule.getParam("HDSOUND_ENABLE"), new byte[]{(byte) (rawParams.enabled ? 1 : 0)});
                    this.paramManager.updateParam(headsetModule, hdSoundEnableParam);
                    ByteArrayParam filterIndexParam = new ByteArrayParam(headsetModule.getParam("HDSOUND_FILTERIDX"), new byte[]{(byte) filter});
                    this.paramManager.updateParam(headsetModule, filterIndexParam);
                }
                // SFX_ENABLE is written whenever settings are given, with no hasParameter check as
                // in the PowerSound branch.
                if (sfxSettings != null) {
                    ByteArrayParam sfxParam = new ByteArrayParam(headsetModule.getParam("SFX_ENABLE"), new byte[]{(byte) (sfxSettings.enabled ? 1 : 0)});
                    this.paramManager.updateParam(headsetModule, sfxParam);
                }
                if (equalizerSettings != null) {
                    ByteArrayParam eqEnableParam = new ByteArrayParam(headsetModule.getParam("EQ_ENABLE"), new byte[]{(byte) (equalizerSettings.enabled ? 1 : 0)});
                    this.paramManager.updateParam(headsetModule, eqEnableParam);
                    // Same seven-gain padding as in the PowerSound branch.
                    float[] bands = new float[7];
                    int idx = 0;
                    for (float f : equalizerSettings.bands) {
                        bands[idx] = f;
                        idx++;
                    }
                    FloatArrayParam bandGainsParam = new FloatArrayParam(headsetModule.getParam("EQ_BANDGAINS"), bands);
                    this.paramManager.updateParam(headsetModule, bandGainsParam);
                }
                this.paramManager.applyAll();
                return;
            // Custom use cases are accepted and ignored: nothing is staged and applyAll is not
            // called.
            case INTERNAL_CUSTOM1:
            case INTERNAL_CUSTOM2:
            case INTERNAL_CUSTOM3:
            case INTERNAL_CUSTOM4:
            case INTERNAL_CUSTOM5:
                return;
            default:
                throw new AudioController.UnsupportedUsecaseException(useCase);
        }
    }

    /**
     * Capabilities are derived once from whether the module lists SFX_ENABLE and EQ_ENABLE. For
     * PowerSoundModule this always gives SFX false.
     */
    public final Pair<EffectModule, Capabilities> getModuleInfo(EffectModule module) {
        return new Pair<>(module, new Capabilities(hasParameter(module, "SFX_ENABLE"), hasParameter(module, "EQ_ENABLE")));
    }

    @Override
    public Capabilities getModuleInfo(UseCase mode) {
        // Returns null for use cases that were never registered, the custom ones included.
        Pair<EffectModule, Capabilities> moduleInfo = (Pair) this.modulesByUseCase.get(mode);
        return moduleInfo != null ? (Capabilities) moduleInfo.second : null;
    }

    @Override
    public boolean setActive(Route route) {
        EffectModule setup;
        ByteArrayParam param;
        resetVersions();
        // Both routes stage ENABLE = 0 on the route's module and apply it. Any other route throws,
        // and a call that completes always returns true.
        switch (route) {
            case INTERNAL:
                setup = getModule(UseCase.INTERNAL_POWERSOUND);
                param = new ByteArrayParam(setup.getParam("ENABLE"), new byte[]{0});
                break;
            case EXTERNAL:
                setup = getModule(UseCase.EXTERNAL_HEADSET);
                param = new ByteArrayParam(setup.getParam("ENABLE"), new byte[]{0});
                break;
            default:
                throw new UnsupportedOperationException();
        }
        this.paramManager.updateParam(setup, param);
        this.paramManager.applyAll();
        return true;
    }

    /**
     * Returns null when the use case was not registered; the null checks in configureModule rely
     * on this.
     */
    public final EffectModule getModule(UseCase mode) {
        Pair<EffectModule, Capabilities> moduleInfo = (Pair) this.modulesByUseCase.get(mode);
        if (moduleInfo != null) {
            return (EffectModule) moduleInfo.first;
        }
        return null;
    }

    /**
     * Runs at the start of dump, configureModule and setActive.
     */
    public final void resetVersions() {
        this.versions.reset();
    }

    @Override
    public String toString() {
        return "MTK Controller Module";
    }
}
