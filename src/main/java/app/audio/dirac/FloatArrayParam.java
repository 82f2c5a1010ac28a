/*
 * Holds a parameter's values as boxed floats and writes each one as 4 bytes into the shared
 * buffer, in whatever byte order the buffer has. getLength tells the manager how many bytes to
 * reserve. write fills them at the given offset, and merge replaces the values with a copy of
 * another command's list.
 */
package app.audio.dirac;

import android.util.Log;

import audio.service.client.DumpSupport;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;

public class FloatArrayParam extends DspCommand {
    @Override
    public void dump(final DumpSupport.DumpWriter dw) {
        super.dump(dw);
        int count = 0;
        // Prints the values comma-separated on one line after the base header.
        for (Float value : (List<Float>) values) {
            if (count > 0) {
                dw.writer.print(", ");
            }
            dw.print(value);
            count++;
        }
        dw.writer.println();
    }

    public FloatArrayParam(final ParameterInfo parameter) {
        super(parameter);
        values = new ArrayList<>();
    }

    public FloatArrayParam(final ParameterInfo parameter, final float[] values) {
        super(parameter);
        ArrayList<Float> boxedValues = new ArrayList<>();
        for (float f : values) {
            boxedValues.add(f);
        }
        this.values = boxedValues;
    }

    @Override
    public int getLength() {
        // Four bytes per float; EQ_BANDGAINS with size 7 takes 28 bytes.
        return values.size() * 4;
    }

    @Override
    public void write(int offset, final ByteBuffer buffer) {

        try {
            for (Float f : (ArrayList<Float>) values) {
                // Absolute putFloat: the buffer position doesn't move, so the caller adds
                // getLength to its index itself. A write past the limit throws, and the catch
                // below logs it and rethrows.
                buffer.putFloat(offset, f);
                offset += 4;
            }
        } catch (Throwable ex) {
            Log.e("se.zaldarel.mtk", "Error when creating aurisys effect message", ex);
            throw ex;
        }
    }

    @Override
    public void merge(DspCommand other) {
        ArrayList<Float> params = (ArrayList<Float>) other.values;
        // A copied list whose size can differ from the parameter's declared size, and getLength
        // follows it.
        values = new ArrayList<>(params);
    }
}
