/*
 * Describes one effect module by id and builds its fixed list of parameter descriptors, with
 * numeric ids taken from a shared name-to-id registry. Modules order, compare equal and hash by
 * moduleId alone, which lets the manager sort them and look them up in its map. Subclasses choose
 * which parameter names are exposed through paramNames, and getParam resolves each name back to
 * its descriptor.
 */
package app.audio.dirac;

import android.media.audiofx.AudioEffect;
import android.util.ArrayMap;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public abstract class EffectModule implements Comparable {
    /**
     * Shared name-to-id table. Ids 6 to 8 are unassigned, and the meta parameters take 10 to 13.
     */
    public static class ParamIdRegistry {
        public static ParamIdRegistry instance = null;
        public Map<String, Integer> ids = new ArrayMap<>();

        public ParamIdRegistry() {

            ids.put("VERSION", 0);
            ids.put("ENABLE", 1);
            ids.put("HDSOUND_ENABLE",2);
            ids.put("HDSOUND_FILTERIDX",3);
            ids.put("EQ_ENABLE", 4);
            ids.put("EQ_BANDGAINS",5);
            ids.put("SFX_ENABLE",9);

            for (int i = 0; i < 4; i++) {
                ids.put("DIRAC_META_PARAMETER_" + i, i + 10);
            }
        }

        public static synchronized ParamIdRegistry getInstance() {
            if (instance == null) {
                instance = new ParamIdRegistry();
            }
            return instance;
        }

        /**
         * Throws ModuleException for an unregistered name instead of returning null.
         */
        public Integer getId(String paramName) {
            Integer id = ids.get(paramName);
            if (id == null) {
                throw new ModuleException("Could not find ID for parameter name = " + paramName);
            }
            return id;
        }
    }

    /**
     * Orders by moduleId only; equals and hashCode follow the same field, so sorting and map
     * lookup agree.
     */
    @Override public int compareTo(Object other) {
        EffectModule otherModule = (EffectModule) other;
        if (this.moduleId > otherModule.moduleId) return 1;
        if (this.moduleId < otherModule.moduleId) return -1;
        return 0;
    }

    @Override public boolean equals(Object other) {
        return other instanceof EffectModule && compareTo(other) == 0;
    }

    @Override public int hashCode() {
        return moduleId;
    }

    public final List<ParameterInfo> params;
    public final int moduleId;
    public final int metaParamBaseId;

    /**
     * Builds eleven descriptors in a fixed order: VERSION, four int8 switches, EQ_ENABLE, seven EQ
     * band floats and four meta pairs.
     */
    public EffectModule(int moduleId, AudioEffect effect) {
        params = new ArrayList<>();
        this.moduleId = moduleId;
        ParamIdRegistry idRegistry = ParamIdRegistry.getInstance();

        // Common parameters
        params.add(new ParameterInfo(moduleId, idRegistry.getId("VERSION"), "VERSION",
                ParameterInfo.ParameterType.intType, 20));
        params.add(new ParameterInfo(moduleId, idRegistry.getId("ENABLE"), "ENABLE",
                ParameterInfo.ParameterType.int8Type, 1));
        params.add(new ParameterInfo(moduleId, idRegistry.getId("HDSOUND_ENABLE"), "HDSOUND_ENABLE",
                ParameterInfo.ParameterType.int8Type, 1));
        params.add(new ParameterInfo(moduleId, idRegistry.getId("HDSOUND_FILTERIDX"), "HDSOUND_FILTERIDX",
                ParameterInfo.ParameterType.int8Type, 1));
        params.add(new ParameterInfo(moduleId, idRegistry.getId("SFX_ENABLE"), "SFX_ENABLE",
                ParameterInfo.ParameterType.int8Type, 1));

        // Equalizer parameter
        params.add(new ParameterInfo(moduleId, idRegistry.getId("EQ_ENABLE"), "EQ_ENABLE",
                ParameterInfo.ParameterType.int8Type, 1));
        params.add(new ParameterInfo(moduleId, idRegistry.getId("EQ_BANDGAINS"), "EQ_BANDGAINS",
                ParameterInfo.ParameterType.floatType, 7));

        // Dirac Meta parameters
        for (int i = 0; i < 4; i++) {
            params.add(new ParameterInfo(moduleId, idRegistry.getId("DIRAC_META_PARAMETER_" + i),
                    "DIRAC_META_PARAMETER_" + i, ParameterInfo.ParameterType.intFloatType, 1));
        }
        // Resolves to 10, the id of DIRAC_META_PARAMETER_0.
        metaParamBaseId = idRegistry.getId("DIRAC_META_PARAMETER_" + 0);
    }

    /**
     * Linear search by exact name; an absent name throws instead of returning null.
     */
    public ParameterInfo getParam(String name) {
        for (ParameterInfo p : params) {
            if (p.name.equals(name)) {
                return p;
            }
        }
        throw new RuntimeException("Parameter not in module");
    }

    public abstract List<String> paramNames();

    public int elementSize() {
        return 4;
    }

    @Override
    public String toString() {
        return Integer.toString(moduleId);
    }

    public static class ModuleException extends RuntimeException {
        public ModuleException(String message) {
            super(message);
        }
    }
}
