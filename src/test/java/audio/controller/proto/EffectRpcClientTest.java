/*
 * Checks the client that encodes effect settings as protobuf requests over a recording transport,
 * which captures the call code and request bytes and answers with a fixed reply. One test parses
 * the configure request back into its message and compares each field set. The other shows that an
 * undecodable reply, no reply, and a nonzero configure status each raise a different exception.
 */
package audio.controller.proto;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import app.effect.message.BoolBytesMessage;
import app.effect.message.EnabledState;
import com.google.protobuf.ByteString;
import org.junit.Test;

public class EffectRpcClientTest {

    /** Records the last request and answers with a fixed reply. */
    static class RecordingTransport implements BaseRpcClient.RpcTransport {
        /**
         * Overwritten on each transact, so after several calls only the most recent code and
         * request remain.
         */
        int code;
        byte[] request;
        /**
         * The same array is returned for every call; a null reply makes the client treat the call
         * as unsupported, which the second test relies on.
         */
        final byte[] reply;

        RecordingTransport(byte[] reply) {
            this.reply = reply;
        }

        @Override
        public byte[] transact(int code, byte[] data) {
            this.code = code;
            this.request = data;
            return reply;
        }
    }

    @Test
    public void configureRequestParsesBackToTheValuesSet() throws Exception {
        // A reply status of 0 lets configure return normally; the status-5 case below shows what
        // any other value does.
        RecordingTransport transport = new RecordingTransport(
                IntValueMessage.newBuilder().setValue(0).build().toByteArray());
        EffectRpcClient client = new EffectRpcClient(transport);

        client.configure(3, true,
                BoolBytesMessage.newBuilder().setEnabled(true)
                        .setPayload(ByteString.copyFrom(new byte[]{1, 2, 3})).build(),
                EnabledState.newBuilder().setEnabled(false).build(),
                BandsMessage.newBuilder().setEnabled(true).addBands(1.5f).addBands(-2f).build());

        // Configure must go out under transaction code 64; any other code would not reach the
        // matching handler on the receiving side.
        assertEquals(64, transport.code);
        // Parsing with the message's own parser proves the request is a well-formed encoding of
        // ChannelConfig, not just some bytes.
        ChannelConfig sent = ChannelConfig.DEFAULT_INSTANCE.getParserForType().parseFrom(transport.request);
        assertEquals(3, sent.index_);
        assertTrue(sent.enabled_);
        assertTrue(sent.getChannel().enabled_);
        assertArrayEquals(new byte[]{1, 2, 3}, sent.getChannel().payload_.toByteArray());
        // Presence is checked before the value because an unset enabled field would also read as
        // false; hasEnabled shows the explicit false was copied.
        assertTrue(sent.getParams().hasEnabled());
        assertEquals(false, sent.getParams().enabled_);
        assertTrue(sent.getFilter().enabled);
        assertEquals(2, sent.getFilter().bands.size());
        // A delta of 0 demands exact equality, which works because 1.5 and -2 are exactly
        // representable as floats.
        assertEquals(1.5f, sent.getFilter().bands.getFloat(0), 0f);
        assertEquals(-2f, sent.getFilter().bands.getFloat(1), 0f);
    }

    @Test
    public void repliesThatDoNotDecodeOrCarryAnErrorAreRejected() {
        // use case flags reply without its third (required) field
        byte[] partial = IntTriple.newBuilder().setFirst(1).setSecond(0).buildPartial().toByteArray();
        // buildPartial skips the required-field check, so these bytes fail strict parsing on the
        // client side and must surface as RpcDecodeException.
        try {
            new EffectRpcClient(new RecordingTransport(partial)).getUsecaseFlags(0);
            fail();
        } catch (BaseRpcClient.RpcDecodeException expected) {
        }
        // no reply at all
        try {
            new EffectRpcClient(new RecordingTransport(null)).setRoute(1);
            fail();
        } catch (BaseRpcClient.UnsupportedRpcException expected) {
        }
        // a configure status other than 0
        byte[] status = IntValueMessage.newBuilder().setValue(5).build().toByteArray();
        try {
            // The three null sub-messages still produce a request, and the reply decodes;
            // RpcDecodeException is caught first and fails, so only a separate RuntimeException
            // carrying status 5 in its message passes.
            new EffectRpcClient(new RecordingTransport(status)).configure(1, false, null, null, null);
            fail();
        } catch (BaseRpcClient.RpcDecodeException e) {
            fail();
        } catch (RuntimeException expected) {
            assertEquals("Acme error 5", expected.getMessage());
        }
    }
}
