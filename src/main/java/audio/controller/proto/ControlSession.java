package audio.controller.proto;

/**
 * Opens the control session with the DSP: the version triple is read once through the client, so
 * a remote that does not answer fails before the controller is used.
 */
public class ControlSession {
    public final EffectRpcClient client;
    public final EffectRpcClient.VersionResult version;

    public ControlSession(EffectRpcClient client) {
        this.client = client;
        this.version = client.getVersion();
    }
}
