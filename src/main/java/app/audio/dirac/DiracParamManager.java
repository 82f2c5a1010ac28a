/*
 * Keeps a zero-filled command for each parameter of each effect module and sends them, packed into
 * Base64 payloads, through AudioManager.setParameters. The constructor builds a persistent and a
 * dynamic key list for two targets from the fixed key arrays, and one command list per module from
 * its parameter names and types. updateParam copies new values into the matching cached command.
 * applyAll then serializes every module's commands, in module id order, for each key list. The
 * cached commands are the state shared between these calls, so an update is sent only on the next
 * applyAll.
 */
package app.audio.dirac;

import android.media.AudioManager;
import android.util.ArrayMap;
import android.util.Base64;
import android.util.Log;
import android.util.Pair;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class DiracParamManager {
    /**
     * Set once by getInstance; later getInstance calls return it and ignore their arguments.
     */
    public static DiracParamManager instance = null;
    public final AudioManager audioManager;
    /**
     * Keyed by EffectModule, whose equals and hashCode use only moduleId, so any module object
     * with the same id finds the same command list.
     */
    public final Map<EffectModule, List<DspCommand>> paramsByModule;
    /**
     * Each list is the comma-joined key prefix of a setParameters command; the speaker map has the
     * same shape with different values at positions 1 to 3.
     */
    public Map<CommandType, List<String>> partsByType;
    public Map<CommandType, List<String>> speakerPartsByType;

    public DiracParamManager(final AudioManager audioManager,
                             final String[] diracPartsStr, final String[] speakerPartsStr,
                             final EffectModule... modules) {
        this.audioManager = audioManager;

        // Cloning keeps the shared static key arrays unchanged. Both parts arrays must hold at
        // least three entries, because indices 0 to 2 are read here.
        String[] diracPersistentParts = persistentKeys.clone();
        diracPersistentParts[1] = diracPartsStr[0];
        diracPersistentParts[2] = diracPartsStr[1];
        diracPersistentParts[3] = diracPartsStr[2];

        String[] diracDynamicParts = dynamicKeys.clone();
        diracDynamicParts[1] = diracPartsStr[0];
        diracDynamicParts[2] = diracPartsStr[1];
        diracDynamicParts[3] = diracPartsStr[2];

        String[] speakerPersistentParts = persistentKeys.clone();
        speakerPersistentParts[1] = speakerPartsStr[0];
        speakerPersistentParts[2] = speakerPartsStr[1];
        speakerPersistentParts[3] = speakerPartsStr[2];

        String[] speakerDynamicParts = dynamicKeys.clone();
        speakerDynamicParts[1] = speakerPartsStr[0];
        speakerDynamicParts[2] = speakerPartsStr[1];
        speakerDynamicParts[3] = speakerPartsStr[2];

        this.partsByType = new ArrayMap<>();
        this.speakerPartsByType = new ArrayMap<>();

        // Arrays.asList gives fixed-size lists backed by the cloned arrays.
        List<String> diracPersistentPartsList = Arrays.asList(diracPersistentParts);
        partsByType.put(CommandType.TYPE_PERSISTENT, diracPersistentPartsList);

        List<String> diracDynamicPartsList = Arrays.asList(diracDynamicParts);
        partsByType.put(CommandType.TYPE_DYNAMIC, diracDynamicPartsList);

        List<String> speakerPersistentPartsList = Arrays.asList(speakerPersistentParts);
        speakerPartsByType.put(CommandType.TYPE_PERSISTENT, speakerPersistentPartsList);

        List<String> speakerDynamicPartsList = Arrays.asList(speakerDynamicParts);
        speakerPartsByType.put(CommandType.TYPE_DYNAMIC, speakerDynamicPartsList);

        paramsByModule = new ArrayMap<>();

        // A module whose paramNames returns a name missing from its params list makes getParam
        // throw and stops construction.
        for (EffectModule module : modules) {
            List<DspCommand> moduleParams = new ArrayList<>();
            for (String param : module.paramNames()) {
                ParameterInfo parameter = module.getParam(param);

                DspCommand effectParam = null;
                // Each command gets parameter.size zero elements, so its length is fixed at 1, 4
                // or 8 bytes per element from the start.
                switch (parameter.type) {
                    case intType:
                        effectParam = new IntArrayParam(parameter);

                        for (int i = 0; i < parameter.size; i++) {
                            Integer elm = new Integer(0);
                            ((ArrayList<Integer>) effectParam.values).add(elm);
                        }
                        break;
                    case int8Type:
                        effectParam = new ByteArrayParam(parameter);
                        for (int i = 0; i < parameter.size; i++) {
                            Byte elm = new Byte((byte) 0);
                            ((ArrayList<Byte>) effectParam.values).add(elm);
                        }
                        break;
                    case floatType:
                        effectParam = new FloatArrayParam(parameter);
                        for (int i = 0; i < parameter.size; i++) {
                            Float elm = new Float(0.0f);
                            ((ArrayList<Float>) effectParam.values).add(elm);
                        }
                        break;
                    case intFloatType:

                        effectParam = new IntFloatPairParam(parameter);

                        int index = 0;
                        // The numeric suffix after the last underscore becomes the pair's int. For
                        // DIRAC_META_PARAMETER_2 the index is 2, not its registry id 12.
                        int lastUnderscorePos = param.lastIndexOf("_");

                        // Meta parameter
                        if (lastUnderscorePos > 0 && lastUnderscorePos < (param.length() - 1)) {
                            String indexStr = param.substring(lastUnderscorePos + 1);
                            try {
                                // A suffix that isn't a number is logged and leaves the index at
                                // 0.
                                index = Integer.parseInt(indexStr);
                            } catch (NumberFormatException ex) {
                                Log.e("se.zaldarel.mtk", "Couldn't parse meta parameter id from paramater name", ex);
                            }
                        }

                        for (int i = 0; i < parameter.size; i++) {
                            Pair<Integer, Float> elm = new Pair<>(index, 0.0f);
                            ((ArrayList<Pair<Integer, Float>>) effectParam.values).add(elm);
                        }
                        break;
                    default:
                        // Only reached for a type without a case above, which aborts construction.
                        throw new InvalidParamException("Faulty parameter type");
                }
                moduleParams.add(effectParam);
            }
            paramsByModule.put(module, moduleParams);
        }
    }

    /**
     * Synchronized so concurrent first calls build only one manager.
     */
    public static synchronized DiracParamManager getInstance(final AudioManager audioManager,
                                                             final String[] diracPartsStr,
                                                             final String[] speakerPartsStr,
                                                             final EffectModule... modules) {
        if (instance == null) {
            instance = new DiracParamManager(audioManager, diracPartsStr, speakerPartsStr, modules);
        }
        return instance;
    }

    /**
     * Declaration order matters: sendParts sorts by ordinal, so persistent messages go out before
     * dynamic ones.
     */
    public enum CommandType {
        TYPE_PERSISTENT,
        TYPE_DYNAMIC
    }


    public static final String[] persistentKeys = new String[]{
            "AURISYS_SET_PARAM", "HAL", "AURISYS_SCENARIO_PLAYBACK_NORMAL", "DIRAC", "PARAM_FILE"
    };

    public static final String[] dynamicKeys = new String[]{
            "AURISYS_SET_PARAM", "HAL", "AURISYS_SCENARIO_PLAYBACK_NORMAL", "DIRAC", "KEY_VALUE", "V0"
    };

    /**
     * Builds and sends one payload per command type in parts. Every payload holds all modules'
     * commands, so the two types differ only in keys and framing.
     */
    public final void sendParts(final Map<CommandType, List<String>> parts) {

        Set<CommandType> typeSet = parts.keySet();

        List<CommandType> typeList = new ArrayList<>();
        for (CommandType type : typeSet) {
            typeList.add(type);
        }
        // The map's key order isn't relied on; sorting fixes persistent before dynamic.
        Collections.sort(typeList);
        for (CommandType type : typeList) {
            StringBuilder partsStr = new StringBuilder();
            StringBuilder keyStr = new StringBuilder();
            int i = 0;
            // Joins the key list with commas, for example
            // AURISYS_SET_PARAM,HAL,<part0>,<part1>,<part2>,PARAM_FILE for the persistent type.
            for (String part : parts.get(type)) {
                if (i++ > 0)
                    keyStr.append(",");
                keyStr.append(part);
            }
            partsStr.append(keyStr.toString());
            int totalLength = 0;


            Set<EffectModule> moduleSet = paramsByModule.keySet();
            List<EffectModule> moduleList = new ArrayList<>();
            for (EffectModule module : moduleSet) {
                moduleList.add(module);
            }
            // Sorting by moduleId (EffectModule.compareTo) fixes the byte order of modules in the
            // payload.
            Collections.sort(moduleList);

            // Compute total length of byte array
            for (EffectModule module : moduleList) {
                final List<DspCommand> paramsInModule = paramsByModule.get(module);
                for (DspCommand param : paramsInModule) {
                    // For a DiracEffect module this sums to 65 bytes: five 1-byte params, 7 floats
                    // (28 bytes) and four pairs (32 bytes).
                    totalLength += param.getLength();
                }
            }

            // Every write uses this little-endian order, since the commands use absolute puts on
            // this buffer.
            ByteBuffer buffer = ByteBuffer.allocate(totalLength).order(ByteOrder.LITTLE_ENDIAN);

            int index = 0;

            for (EffectModule module : moduleList) {
                final List<DspCommand> paramsInModule = paramsByModule.get(module);

                for (DspCommand param : paramsInModule) {
                    int paramLength = param.getLength();
                    // The commands' lengths must match getLength exactly, or the next command
                    // overwrites or leaves a gap, and the last write throws past the end.
                    param.write(index, buffer);
                    index += paramLength;
                }
            }

            // NO_WRAP keeps the payload on one line; 65 bytes encode to 88 characters.
            String payload = Base64.encodeToString(buffer.array(), Base64.NO_WRAP);

            if (type == CommandType.TYPE_PERSISTENT) {
                // Break up long messages; a payload of up to 100 characters leaves the second part empty
                int splitIndex = Math.min(100, payload.length());
                // With an 88-character payload the first part takes all of it.
                String firstPart = payload.substring(0, splitIndex);
                String secondPart = payload.substring(splitIndex);

                StringBuilder firstPartCommand = new StringBuilder();
                // The first chunk is tagged 3=SET and the second chunk 4=SET.
                firstPartCommand.append(partsStr.toString()).append(",").append(firstPart).append(",").append(3).append("=").append("SET");

                StringBuilder secondPartCommand = new StringBuilder();
                secondPartCommand.append(partsStr.toString()).append(",").append(secondPart).append(",").append(4).append("=").append("SET");

                audioManager.setParameters(firstPartCommand.toString());
                audioManager.setParameters(secondPartCommand.toString());

                // The trailing 2=SET message carries no payload and follows both chunks.
                partsStr.append(",,").append(2).append("=").append("SET");
                audioManager.setParameters(partsStr.toString());
            } else {
                // The dynamic payload is sent whole in one message, with no length split.
                StringBuilder dynamicCommand = new StringBuilder(partsStr.toString()).append(",").append(payload).append("=").append("SET");
                audioManager.setParameters(dynamicCommand.toString());
            }
        }
    }

    public void applyAll() {
        // The Dirac key lists go out before the speaker lists, and the same cached commands are
        // sent under both.
        sendParts(this.partsByType);
        sendParts(this.speakerPartsByType);
    }

    public void updateParam(final EffectModule module, DspCommand param) {
        DspCommand cachedParam = null;
        String name = param.parameter.name;
        // Modules are looked up by module id, so a module of a controller created again (after the
        // audio server returned) finds the parameters of the one given at construction.
        final List<DspCommand> moduleParams = paramsByModule.get(module);
        // Matches on parameter name. The module must have an entry here, otherwise get returns
        // null and this loop throws.
        for (DspCommand parameter : moduleParams) {
            if (parameter.parameter.name.equals(name)) {
                cachedParam = parameter;
                break;
            }
        }

        // An unknown name is silently ignored, leaving the cache unchanged.
        if (cachedParam != null) {
            cachedParam.merge(param);
        }
    }

}
