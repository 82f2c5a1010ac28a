/*
 * Base for turning one parameter's values into bytes: subclasses report the value count and write
 * values into a ByteBuffer.
 */
package app.effect.message;

import java.nio.ByteBuffer;
import java.util.List;

public abstract class ParamSerializer<T> {
    public List<T> values;
    public ParamDescriptor param;

    public ParamSerializer(ParamDescriptor param) {
        this.param = param;
    }

    public abstract int getCount();
    public abstract void  writeValue(ByteBuffer out);
}
