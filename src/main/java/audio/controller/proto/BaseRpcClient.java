package audio.controller.proto;

/**
 * Holds the transport. Subclasses cast it to Controller$Transport, so any other RpcTransport fails
 * with ClassCastException on the first call.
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

    }

}
