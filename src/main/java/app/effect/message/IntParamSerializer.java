/*
 * Writes one parameter as 12 header bytes (module id, id, payload length) followed by each int
 * value at 4 bytes apiece.
 */
package app.effect.message;

import android.util.Log;

import java.nio.ByteBuffer;
import java.util.ArrayList;

public class IntParamSerializer extends ParamSerializer<Integer> {

    public IntParamSerializer(ParamDescriptor param) {
        super(param);
        values = new ArrayList<Integer>();
    }

    @Override
    public int getCount() {
        // Example: five values give 5×4+12 = 32, the number of bytes writeValue puts.
        return values.size() * 4 + 12;
    }

    @Override
    public void writeValue(ByteBuffer bb) {
        bb.putInt(param.moduleId);
        bb.putInt(param.id);
        bb.putInt(values.size() * 4);
        // A failure while writing values, such as a full buffer or a null element, is logged and
        // then rethrown.
        try {
            for (Integer value : values) {
                bb.putInt(value);
            }
        } catch (Throwable e) {
            Log.e("com.example.gef", "Error when creating gef effect message", e);
            throw e;
        }
    }
}
