package audio.effect.param;

import android.media.audiofx.AudioEffect;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.UUID;

public class ParameterEffect extends AudioEffect {

    public int sendCommand(final int _command, final byte[] _request, final byte[] _reply) {

        checkState("command()");

        // encode the command as a 32-bit signed sequence in host endianness.
        ByteBuffer _params = ByteBuffer.allocate(Integer.BYTES).order(ByteOrder.nativeOrder());
        _params.putInt(_command);

        // call the parameter effect command.
        setParameter(_params.array(), _request);

        // decode the response sequence of integers.
        int _values[] = new int[2];
        int _values_count = super.getParameter(_command, _values);
        if (_reply.length < _values_count * Integer.BYTES) {
            return AudioEffect.ERROR;
        }
        ByteBuffer _response = ByteBuffer.wrap(_reply).order(ByteOrder.nativeOrder());
        for (int i = 0; i < _values_count; ++i) {
            _response.putInt(_values[i]);
        }

        // return the number of values written.
        return _values_count;
    }

    // ------------------------- SETUP ------------------------------- //

    public ParameterEffect(UUID _effect, int _priority, int _session) {
        super(EFFECT_TYPE_NULL, _effect, _priority, _session);
    }

}
