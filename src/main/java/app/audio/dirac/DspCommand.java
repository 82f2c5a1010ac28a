package app.audio.dirac;

import audio.service.client.DumpSupport.DumpWriter;

import java.nio.ByteBuffer;
import java.util.List;

public abstract class DspCommand {
    public ParameterInfo parameter;
    public List<? extends Object> parameters;

    public abstract int getLength();

    public abstract void merge(DspCommand dspCommand);

    public abstract void write(int i, ByteBuffer byteBuffer);

    public DspCommand(ParameterInfo parameter2) {
        this.parameter = parameter2;
    }

    public void dump(DumpWriter out) {
        out.writer.print("   Module: ");
        out.writer.print(Integer.toHexString(this.parameter.moduleId));
        out.writer.print(" Parameter: ");
        out.writer.print(this.parameter.parameterId);
        out.writer.print(" ");
        out.writer.print(this.parameter.name);
        out.writer.println();
        out.writer.print("       Length: ");
        out.writer.print(getLength());
        out.writer.println();
        out.writer.print("       Value: ");
    }
}
