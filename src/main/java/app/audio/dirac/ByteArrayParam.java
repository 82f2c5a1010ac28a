/*
 * Holds a parameter's values as a list of boxed bytes and packs them one byte per element into a
 * shared buffer at a given offset. The manager calls getLength to size the buffer and then calls
 * write with its running offset. merge swaps in a copy of another command's list, which can change
 * that length.
 */
package app.audio.dirac;

import android.util.Log;

import audio.service.client.DumpSupport;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;

public class ByteArrayParam extends DspCommand {
    @Override
    public void dump(final DumpSupport.DumpWriter dw) {
        super.dump(dw);
        int count = 0;
        // Prints the values comma-separated after the base header, so an empty list prints only
        // the header and a line break.
        for (Byte value : (List<Byte>) values) {
            if (count > 0) {
                dw.writer.print(", ");
            }
            dw.print(value);
            count++;
        }
        dw.writer.println();
    }


    public ByteArrayParam(final ParameterInfo parameter) {
        super(parameter);
        this.values = new ArrayList<>();
    }

    public ByteArrayParam(final ParameterInfo parameter, byte[] values) {
        super(parameter);
        ArrayList<Byte> boxedValues = new ArrayList<>();
        for (byte f : values) {
            boxedValues.add(f);
        }
        this.values = boxedValues;
    }


    @Override
    public int getLength() {
        // One byte per element, so ENABLE with size 1 contributes exactly 1 byte.
        return this.values.size() * 1;
    }


    @Override
    public void write(int offset, final ByteBuffer buffer) {

        try {
            for (Byte value : (ArrayList<Byte>) values) {
                // Absolute put leaves the buffer position alone, and offset is a local copy, so
                // the caller has to advance its own index by getLength.
                buffer.put(offset, value);
                offset += 1;
            }
        } catch (Throwable ex) {
            Log.e("se.zaldarel.mtk", "Error when creating aurisys effect message", ex);
            throw ex;
        }
    }


    @Override
    public void merge(DspCommand other) {
        // Replaces the list with a copy, so later changes to the other command's list don't reach
        // this cached one.
        ArrayList<Byte> params = (ArrayList<Byte>) other.values;
        this.values = new ArrayList<>(params);
    }
}
