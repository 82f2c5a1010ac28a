package app.audio.dirac;

public class ParameterInfo {
    public final int moduleId;
    public final String name;
    public final int parameterId;
    public final int size;
    public final ParameterType type;

    public enum ParameterType {
        intType,
        longType,
        floatType,
        doubleType,
        intFloatType,
        int8Type
    }

    public ParameterInfo(int moduleId2, int parameterId2, String name2, ParameterType type2, int size2) {
        this.moduleId = moduleId2;
        this.parameterId = parameterId2;
        this.type = type2;
        this.size = size2;
        this.name = name2;
    }
}
