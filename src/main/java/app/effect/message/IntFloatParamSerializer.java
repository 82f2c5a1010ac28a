/*
 * Writes one parameter as 12 header bytes (module id, id, payload length) followed by each
 * int-float pair at 8 bytes apiece.
 */
package app.effect.message;

import android.util.Log;
import android.util.Pair;

import java.nio.ByteBuffer;
import java.util.ArrayList;

public class IntFloatParamSerializer extends ParamSerializer<Pair<Integer, Float>> {

    public IntFloatParamSerializer(ParamDescriptor param) {
        super(param);
        values = new ArrayList<>();
    }

    @Override
    public int getCount() {
        // Example: three pairs give 3×8+12 = 36, the number of bytes writeValue puts.
        return values.size() * 8 + 12;
    }

    @Override
    public void writeValue(ByteBuffer bb) {
        bb.putInt(param.moduleId);
        bb.putInt(param.id);
        bb.putInt(values.size() * 8);
        // A failure while writing pairs, such as a full buffer or a null element, is logged and
        // then rethrown unchanged.
        try {
            for (Pair<Integer, Float> value : values) {
                bb.putInt(value.first);
                bb.putFloat(value.second);
            }
        } catch (Throwable e) {
            Log.e("com.example.gef", "Error when creating gef effect message", e);
            throw e;
        }
    }
}
