/*
 * Fixed description of one DSP parameter: owning module id, numeric id, name, element type and
 * size. The constructor takes parameterId before name.
 */
package app.audio.dirac;

public class ParameterInfo {
    public final int moduleId;
    public final String name;
    public final int parameterId;
    public final int size;
    public final ParameterType type;

    /**
     * dumpModule handles int8, int, intFloat and float; the other two make it throw.
     */
    public enum ParameterType {
        intType,
        longType,
        floatType,
        doubleType,
        intFloatType,
        int8Type
    }

    public ParameterInfo(int moduleId, int parameterId, String name, ParameterType type, int size) {
        this.moduleId = moduleId;
        this.parameterId = parameterId;
        this.type = type;
        this.size = size;
        this.name = name;
    }
}
