package app.audio.dirac;

import android.util.Log;

import audio.service.client.DumpSupport;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;

/**
 * Holds a list of boxed bytes, one byte each on the wire. Used for the int8 flags such as ENABLE.
 */
public class ByteArrayParam extends DspCommand {
    @Override
    public void dump(final DumpSupport.DumpWriter dw) {
        super.dump(dw);
        int count = 0;
        for (Byte value : (List<Byte>) parameters) {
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
        this.parameters = new ArrayList<>();
    }

    public ByteArrayParam(final ParameterInfo parameter, byte[] values) {
        super(parameter);
        ArrayList<Byte> boxedValues = new ArrayList<>();
        for (byte f : values) {
            boxedValues.add(f);
        }
        this.parameters = boxedValues;
    }


    @Override
    public int getLength() {
        // One byte per value. For example, a size-1 flag takes 1 byte.
        return this.parameters.size() * 1;
    }


    @Override
    public void write(int reportedIndex, final ByteBuffer buffer) {

        try {
            for (Byte value : (ArrayList<Byte>) parameters) {
                // This is an absolute put, so the buffer position does not move. The caller tracks
                // offsets.
                buffer.put(reportedIndex, value);
                reportedIndex += 1;
            }
        } catch (Throwable ex) {
            Log.e("se.zaldarel.mtk", "Error when creating aurisys effect message", ex);
            throw ex;
        }
    }


    @Override
    public void merge(DspCommand other) {
        ArrayList<Byte> params = (ArrayList<Byte>) other.parameters;
        // Copies the other command's list, replacing both size and contents. That list must hold
        // bytes.
        this.parameters = new ArrayList<>(params);
    }
}
