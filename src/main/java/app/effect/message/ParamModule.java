/*
 * Base for parameter modules that share one parameter table. The constructor reads the "pid"
 * setting, resolves the parameter ids through the shared ParamIdRegistry, and fills paramList with
 * seven named parameters followed by DIRAC_PARAMETER_0 to 9. Subclass constructors then fill the
 * four integer lists by calling readIntList. Subclasses also choose which names
 * getExposedParamNames reports, and getParam finds a descriptor by name.
 */
package app.effect.message;

import android.util.ArrayMap;

import settings.SettingsScope;
import audio.effect.param.ParameterEffect;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

public abstract class ParamModule {
    public final ParameterEffect transport;
    public final int moduleId, firstParamId, enableParamId;
    /**
     * These lists are empty when the base constructor returns; subclass constructors fill them.
     */
    public final Collection<Integer> tidList = new LinkedList<>();
    public final Collection<Integer> didList = new LinkedList<>();
    public final Collection<Integer> srtList = new LinkedList<>();
    public final Collection<Integer> apptList = new LinkedList<>();
    /**
     * Order is VERSION, ENABLE, HDSOUND_ENABLE, HDSOUND_FILTERIDX, EQ_ENABLE, EQ_BANDGAINS,
     * SFX_ENABLE, then DIRAC_PARAMETER_0 to 9, for 17 entries.
     */
    public final List<ParamDescriptor> paramList = new ArrayList<>();

    public static class ModuleParamException extends RuntimeException {
        public ModuleParamException(String message) {
            super(message);
        }
    }

    public static class ParamIdRegistry {
        /**
         * One shared registry; it is rebuilt whenever a different base id is asked for, so a
         * caller still holding the old one keeps the old ids.
         */
        public static ParamIdRegistry instance;

        public static synchronized ParamIdRegistry getInstance(int moduleId) {
            // Example: asking for 0x00012000 twice returns the same object, and then asking for
            // 0x00020000 replaces it.
            if (null == instance || (moduleId != instance.moduleId)) instance = new ParamIdRegistry(moduleId);
            return instance;
        }

        public Map<String, Integer> idByName = new ArrayMap<>();
        public final int moduleId;

        public ParamIdRegistry(int moduleId) {
            this.moduleId = moduleId;

            // Base 0 or 0x00012000 selects a fixed table; the offset formula below would give
            // 0x00012000 + 0xD000 = 0x0001F000 for VERSION, not 0x00012D00.
            if (0 == moduleId || 0x00012000 == moduleId) {
                // fixed ids
                idByName.put("VERSION",            0x00012D00);
                idByName.put("ENABLE",             0x00012D01);
                idByName.put("HDSOUND_ENABLE",     0x00012D03);
                idByName.put("HDSOUND_FILTERIDX",  0x00012D04);
                idByName.put("EQ_ENABLE",          0x00012D35);
                idByName.put("EQ_BANDGAINS",       0x00012D36);
                idByName.put("SFX_ENABLE",         0x00012D67);
                for (int i = 0; i < 10; ++i) {
                    idByName.put("DIRAC_PARAMETER_" + i, 0x00014000 + i);
                }
            } else {
                // ids offset from the configured base
                idByName.put("VERSION",            moduleId + 0xD000);
                idByName.put("ENABLE",             moduleId + 0xD001);
                idByName.put("HDSOUND_ENABLE",     moduleId + 0xD003);
                idByName.put("HDSOUND_FILTERIDX",  moduleId + 0xD004);
                idByName.put("EQ_ENABLE",          moduleId + 0xD035);
                idByName.put("EQ_BANDGAINS",       moduleId + 0xD036);
                idByName.put("SFX_ENABLE",         moduleId + 0xD067);
                for (int i = 0; i < 10; ++i) {
                    idByName.put("DIRAC_PARAMETER_" + i, moduleId + 0xD070 + i);
                }
            }
        }

        public int getId(String name) {
            Integer id = idByName.get(name);
            // An unknown name throws instead of returning a default id.
            if (null == id) throw new ModuleParamException("Could not find ID for parameter name = " + name);
            return id;
        }
    }

    /**
     * Reads a comma-separated integer list stored under scope.key and key, with defStr passed to
     * the store as its fallback. Entries containing "0x" are parsed as hex after that prefix is
     * removed, and all other entries as decimal. Example: "0x10, 20" gives [16, 20].
     */
    public static Integer[] readIntList(SettingsScope scope, String key, String defStr) {
        Collection<Integer> intsCollection = new LinkedList<>();
        SettingsScope.Store store = scope.store;

        String tidListStr = store.get(scope.key, key, defStr);

        String[] tidStrs = tidListStr.split(",");
        for (String tidStr : tidStrs) {
            // The check is case-sensitive, so "0X10" goes to the decimal branch, fails, and
            // triggers the default list; a malformed hex entry throws NumberFormatException to the
            // caller because it is not inside the try.
            if (tidStr.contains("0x")) {
                intsCollection.add(Integer.parseInt(tidStr.trim().replace("0x", ""), 16));
                continue;
            }
            try {
                intsCollection.add(Integer.parseInt(tidStr.trim()));
            } catch (java.lang.NumberFormatException e) {
                // Example: "0x10, abc" adds 16, fails on "abc", then discards the 16 and parses
                // defStr instead.
                intsCollection.clear(); // the defaults replace the whole configured list
                tidStrs = defStr.split(",");
                for (String tidStr1 : tidStrs) {
                    if (tidStr1.contains("0x")) {
                        intsCollection.add(Integer.parseInt(tidStr1.trim().replace("0x", ""), 16));
                        continue;
                    }
                    try {
                        // Default entries that fail decimal parsing are skipped one by one rather
                        // than ending the list.
                        intsCollection.add(Integer.parseInt(tidStr1.trim()));
                    } catch (java.lang.NumberFormatException e2) {
                        // give up
                    }
                }
                // Stops reading the configured entries once the defaults have replaced them.
                break;
            }
        }

        return intsCollection.toArray(new Integer[0]);
    }

    public ParamModule(int moduleId, ParameterEffect transport, int enableParamId, SettingsScope scope) {
        this.moduleId = moduleId;
        this.transport = transport;
        this.enableParamId = enableParamId;

        // prepare list of all possible paramters
        String defaultPid = Integer.toHexString(0x00012000);

        // "0x" is removed and the rest is parsed as base 16, so "0x20000" and "20000" give the
        // same base; text that is not hex throws NumberFormatException.
        ParamIdRegistry idRegistry = ParamIdRegistry.getInstance(Integer.parseInt(
                        scope.store.get(scope.key, "pid", defaultPid).replace("0x", ""), 16));

        // Each descriptor takes this module's moduleId and an id from the registry built for the
        // configured pid.
        paramList.add( new ParamDescriptor(moduleId, idRegistry.getId("VERSION"),              "VERSION",             ParamDescriptor.ParamType.intType,      20));
        paramList.add( new ParamDescriptor(moduleId, idRegistry.getId("ENABLE"),               "ENABLE",              ParamDescriptor.ParamType.intType,      1));
        paramList.add( new ParamDescriptor(moduleId, idRegistry.getId("HDSOUND_ENABLE"),       "HDSOUND_ENABLE",      ParamDescriptor.ParamType.intType,      1));
        paramList.add( new ParamDescriptor(moduleId, idRegistry.getId("HDSOUND_FILTERIDX"),    "HDSOUND_FILTERIDX",   ParamDescriptor.ParamType.intType,      1));
        paramList.add( new ParamDescriptor(moduleId, idRegistry.getId("EQ_ENABLE"),            "EQ_ENABLE",           ParamDescriptor.ParamType.intType,      1));
        paramList.add( new ParamDescriptor(moduleId, idRegistry.getId("EQ_BANDGAINS"),         "EQ_BANDGAINS",        ParamDescriptor.ParamType.floatType,    7));
        paramList.add( new ParamDescriptor(moduleId, idRegistry.getId("SFX_ENABLE"),           "SFX_ENABLE",          ParamDescriptor.ParamType.intType,      1));
        for (int i = 0; i < 10; ++i) {
            paramList.add( new ParamDescriptor(moduleId, idRegistry.getId("DIRAC_PARAMETER_" + i), "DIRAC_PARAMETER_" + i, ParamDescriptor.ParamType.intFloatType, 1));
        }

        // Under the fixed table this is 0x00014000; otherwise it is the base plus 0xD070.
        this.firstParamId = idRegistry.getId("DIRAC_PARAMETER_0");
    }

    /**
     * Linear search by exact name that returns the first match; a name not in paramList throws
     * RuntimeException.
     */
    public ParamDescriptor getParam(String name) {
        for (ParamDescriptor p : paramList) {
            if (p.name.equals(name)) {
                return p;
            }
        }
        throw new RuntimeException("Parameter not in module");
    }

    public abstract List<String> getExposedParamNames();
    /**
     * Always 10, the same count as the DIRAC parameters added in the constructor.
     */
    public int getParamCount() {
        return 10;
    }
}
