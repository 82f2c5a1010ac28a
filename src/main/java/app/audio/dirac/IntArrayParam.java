/*
 * Holds a parameter's values as boxed ints and writes each one as 4 bytes at the given offset of
 * the shared buffer. The manager fills it with zeros on creation, sizes the buffer with getLength
 * and calls write with a running offset. merge swaps in a copy of another command's values.
 */
package app.audio.dirac;

import android.util.Log;

import audio.service.client.DumpSupport;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;

public class IntArrayParam extends DspCommand {
    @Override
    public void dump(final DumpSupport.DumpWriter dw) {
        super.dump(dw);
        int count = 0;
        // Prints the values comma-separated after the base header.
        for (Integer value : (List<Integer>) values) {
            if (count > 0) {
                dw.writer.print(", ");
            }
            dw.print(value);
            count++;
        }
        dw.writer.println();
    }


    public IntArrayParam(final ParameterInfo parameter) {
        super(parameter);
        values = new ArrayList<>();
    }

    @Override
    public int getLength() {
        // Four bytes per int; VERSION's 20 ints would take 80 bytes.
        return values.size() * 4;
    }


    @Override
    public void write(int offset, final ByteBuffer buffer) {

        try {
            for (Integer param : (ArrayList<Integer>) values) {
                // Uses the buffer's own byte order and leaves its position unchanged.
                buffer.putInt(offset, param);
                offset += 4;
            }
        } catch (Throwable ex) {
            Log.e("se.zaldarel.mtk", "Error when creating aurisys effect message", ex);
            throw ex;
        }
    }

    @Override
    public void merge(DspCommand other) {
        ArrayList<Integer> params = (ArrayList<Integer>) other.values;
        // The other command's values must be an ArrayList of Integer, or the cast or a later write
        // fails.
        values = new ArrayList<>(params);
    }
}
