/*
 * Base for RPC clients: a subclass passes a command code and encoded request bytes to
 * transport.transact and gets reply bytes back. Two unchecked exceptions report an unknown command
 * or an undecodable reply.
 */
package audio.controller.proto;

/**
 * Holds the transport that subclasses send their requests over.
 */
public abstract class BaseRpcClient {

    public final static class UnsupportedRpcException extends RuntimeException {
        public UnsupportedRpcException() {
            super("Remote do not understand issued RPC");
        }
    }

    public final static class RpcDecodeException extends RuntimeException {
        public RpcDecodeException() {
            super("Failed to decode RPC-reply");
        }
    }

    public final RpcTransport transport;

    public BaseRpcClient(RpcTransport transport) {
        this.transport = transport;
    }

    public static interface RpcTransport {
        byte[] transact(int code, byte[] data);
    }

}
