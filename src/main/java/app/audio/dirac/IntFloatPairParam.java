/*
 * Holds a list of (int, float) pairs and writes each one as an 8-byte record, int first, into the
 * shared buffer. The manager seeds each meta parameter with one pair whose int is the number at
 * the end of the parameter name. merge swaps in a copied list, and getLength and write follow
 * whatever size that list has.
 */
package app.audio.dirac;

import android.util.Log;
import android.util.Pair;

import audio.service.client.DumpSupport;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;

public class IntFloatPairParam extends DspCommand {

    /**
     * Builds a command with a single (id, value) pair, which is one 8-byte record.
     */
    public IntFloatPairParam(ParameterInfo parameter, int id, float value) {
        super(parameter);
        this.values = new ArrayList<>();
        Pair<Integer, Float> pair = new Pair<>(id, value);
        ((ArrayList<Pair<Integer, Float>>) this.values).add(pair);
    }

    @Override
    public void dump(final DumpSupport.DumpWriter dw) {
        super.dump(dw);
        int count = 0;
        // Prints each pair as first : second, with pairs separated by commas.
        for (Pair<Integer, Float> value : (List<Pair<Integer, Float>>) values) {
            if (count > 0) {
                dw.writer.print(", ");
            }
            dw.print(value.first);
            dw.writer.print(" : ");
            dw.print(value.second);
            count++;
        }
        dw.writer.println();
    }

    public IntFloatPairParam(final ParameterInfo parameter) {
        super(parameter);
        this.values = new ArrayList<>();
    }

    @Override
    public int getLength() {
        // Eight bytes per pair: a 4-byte int and a 4-byte float.
        return this.values.size() * 8;
    }

    @Override
    public void write(int offset, final ByteBuffer buffer) {
        try {
            for (Pair<Integer, Float> pair : (ArrayList<Pair<Integer, Float>>) values) {
                // For pair (2, 0.5f) at offset 0, the int 2 fills bytes 0 to 3 and 0.5f fills
                // bytes 4 to 7.
                buffer.putInt(offset, pair.first);
                buffer.putFloat(offset + 4, pair.second);
                offset += 8;
            }
        } catch (Throwable ex) {
            Log.e("se.zaldarel.mtk", "Error when creating aurisys message", ex);
            throw ex;
        }
    }

    @Override
    public void merge(DspCommand other) {
        ArrayList<Pair<Integer, Float>> params = (ArrayList<Pair<Integer,Float>>) other.values;
        this.values = new ArrayList<>(params);
    }
}
