/*
 * Immutable description of one module parameter: the owning module id, the parameter id resolved
 * from the ID registry, its name and its value type. ParamModule creates these and looks them up
 * by name.
 */
package app.effect.message;

public class ParamDescriptor {
    public enum ParamType {
        intType,
        longType,
        floatType,
        doubleType,
        intFloatType,
    }

    public final int moduleId, id;
    public final ParamType type;
    public final String name;

    public ParamDescriptor(int moduleId, int id, String name, ParamType type, int byteCount) {
        this.moduleId = moduleId;
        this.id       = id;
        this.type     = type;
        this.name     = name;
    }
}
