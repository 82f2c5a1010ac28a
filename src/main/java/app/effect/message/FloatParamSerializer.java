/*
 * Serializes the floats of one parameter as three ints (module id, parameter id and payload byte
 * length) followed by the floats, in the buffer's byte order.
 */
package app.effect.message;

import android.util.Log;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Iterator;

public class FloatParamSerializer extends ParamSerializer<Float> {
    @Override
    public int getCount() {
        // module id, param id and payload length, then four bytes per float
        return (this.values.size() * 4) + 12;
    }

    @Override
    public void writeValue(ByteBuffer buffer) {
        buffer.putInt(this.param.moduleId);
        buffer.putInt(this.param.id);
        // With three floats this length field is 12 and getCount returns 24.
        buffer.putInt(this.values.size() * 4);
        try {
            Iterator<Float> it = this.values.iterator();
            while (it.hasNext()) {
                buffer.putFloat(it.next().floatValue());
            }
        } catch (Throwable e) {
            Log.e("com.example.gef", "Error when creating gef effect message", e);
            throw e;
        }
    }

    public FloatParamSerializer(ParamDescriptor param) {
        super(param);
        this.values = new ArrayList();
    }
}
