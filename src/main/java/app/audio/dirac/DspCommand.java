/*
 * Base for one typed DSP parameter command that binds a ParameterInfo and may carry a list of
 * values. Subclasses supply the encoded byte length, merge another command into this one, and
 * serialize at an offset into a ByteBuffer. dump prints the shared header (module id in hex,
 * parameter id, name, length) and leaves the line open after the Value label.
 */
package app.audio.dirac;

import audio.service.client.DumpSupport.DumpWriter;

import java.nio.ByteBuffer;
import java.util.List;

public abstract class DspCommand {
    public ParameterInfo parameter;
    public List<? extends Object> values;

    public abstract int getLength();

    public abstract void merge(DspCommand other);

    public abstract void write(int offset, ByteBuffer buffer);

    public DspCommand(ParameterInfo parameter) {
        this.parameter = parameter;
    }

    /**
     * Uses getLength, so a subclass's length must be valid once it is constructed.
     */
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
