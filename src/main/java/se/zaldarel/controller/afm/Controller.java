/*
 * Drives an audio processing module through an Android audio effect that serves as a command
 * channel. The constructor takes control of the controller effect, with retries. It then wraps
 * that effect's command call in an RPC transport, opens a control session and reads whether the
 * module reports itself enabled. In GLOBAL mode it also creates and enables a second, global
 * effect. The AudioController methods turn use cases, routes and settings into RPC calls on that
 * client. close releases whichever effects exist, and the constructor calls it itself when any
 * step fails.
 */
package se.zaldarel.controller.afm;

import app.license.util.LicenseUtils;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;

import settings.SettingsScope;
import audio.controller.AudioController;
import audio.controller.proto.BandsMessage;
import audio.controller.proto.BaseRpcClient;
import app.effect.message.BoolBytesMessage;
import audio.controller.proto.ControlSession;
import audio.controller.proto.EffectRpcClient;
import app.effect.message.EnabledState;
import audio.controller.proto.UnsupportedModeException;
import audio.effect.control.EffectController;
import audio.effect.control.EffectException;
import audio.effect.reflect.AudioEffectReflect;

import com.google.protobuf.ByteString;

import java.util.Arrays;

@TargetApi(Build.VERSION_CODES.O)
public class Controller extends AudioController
{
    /**
     * Mode used when the settings carry no "mode" option.
     */
    public static final Mode defaultMode = Mode.LOCAL;

    /**
     * RPC client whose every call is sent as a command on controlEffect through the transport
     * built in the constructor.
     */
    public final EffectRpcClient dspBridge;
    public final EffectController controlEffect;
    /**
     * Null unless the parsed mode is GLOBAL.
     */
    public final EffectController globalEffect;
    /**
     * Set once from the module status during construction and returned by isActive.
     */
    public boolean supported;

    public enum Mode
    {
        LOCAL, GLOBAL
    }

    public static Mode parseMode(SettingsScope settings)
    {
        // The "mode" option defaults to LOCAL and is upper-cased, so its case does not matter. Any
        // value that is not a Mode constant raises UnsupportedModeException.
        String modeString = settings.getOption("mode", defaultMode.toString()).toUpperCase();
        try {
            return Mode.valueOf(modeString);
        } catch (IllegalArgumentException e) {
            throw new UnsupportedModeException(
                    "unsupported operation mode: " + "\"" + modeString + "\"");
        }
    }

    /**
     * Returns a new control effect only when this process holds control of it, and retries on any
     * RuntimeException from creating or checking it.
     */
    public static EffectController acquireControlEffect()
    {
        int attempts = 0;

        // Up to ten attempts, one second apart
        for (;;) {
            try {
                EffectController e = new EffectController(EffectController.CONTROL_EFFECT_UUID, 0, 0);
                if (e.effect.hasControl()) {
                    return e;
                } else {
                    // The effect without control is closed before the throw, so each failed
                    // attempt releases its instance before the next one.
                    e.close();
                    throw new RuntimeException("failed to take control of the controller effect");
                }
            } catch (RuntimeException e) {
                // attempts is compared before it is incremented. Failures one through nine sleep
                // and retry, and the tenth failure (attempts 9) rethrows, so there are at most
                // nine waits.
                if (9 == attempts++) {
                    throw e;
                }
                try {
                    Thread.sleep(1000);
                } catch (InterruptedException ee) {
                    // Restores the interrupt flag for the caller and stops retrying instead of
                    // sleeping again.
                    Thread.currentThread().interrupt();
                    throw new RuntimeException(ee);
                }
            }
        }
    }

    public Controller(Context context, SettingsScope settings)
    {
        try {
            controlEffect = acquireControlEffect();
            dspBridge = new EffectRpcClient(
                new BaseRpcClient.RpcTransport() {
                    @Override
                    public byte[] transact(int code, byte[] data)
                    {
                        EffectController e = controlEffect;
                        // Every RPC code is shifted by 65536 before it reaches the effect, so code
                        // 5 is sent as 65541.
                        code += 65536;
                        // A non-negative result is taken as the reply length, so only the first
                        // res bytes of this 128-byte buffer are returned.
                        byte[] out = new byte [128];
                        int res = AudioEffectReflect.command(e.effect, code, data, out);
                        if (res < 0) {
                            throw EffectException.fromErrorCode(res, e.effect.getDescriptor().uuid);
                        }
                        return Arrays.copyOfRange(out, 0, res);
                    }
                }
            );
            // The session is built on dspBridge and not kept, and it runs before the status read
            // below.
            new ControlSession(dspBridge);
            supported = dspBridge.getStatus().enabled;
            // parseMode can throw UnsupportedModeException here, which goes through the cleanup
            // below.
            globalEffect = parseMode(settings) == Mode.GLOBAL
                ? new EffectController(EffectController.GLOBAL_EFFECT_UUID, 0, 0) : null;
            if (null != globalEffect) globalEffect.setEnabled(true);
        } catch (Exception e) {
            // Fields not yet assigned still read as null at this point, and close skips null
            // effects, so only the effects already created are released before the exception is
            // rethrown.
            close();
            throw e;
        }
    }

    // AudioController implementation
    @Override
    public boolean setRoute(Route route)
    {
        int routeValue;
        // Route ordinal 0 becomes 1 and ordinal 1 becomes 2. Any other route is rejected before
        // the RPC call.
        switch (route.ordinal()) {
            case 0:
                routeValue = 1;
                break;
            case 1:
                routeValue = 2;
                break;
            default:
                throw new IllegalArgumentException("unsupported value: " + route);
        }
        return dspBridge.setRoute(routeValue);
    }

    @Override
    public Capabilities getCapability(UseCase usecase)
    {
        int afmUsecase;
        try {
            afmUsecase = LicenseUtils.toAfmValue(usecase);
        } catch (IllegalArgumentException e) {
            return null; // a use case the AFM has no number for is not handled
        }
        // flags[0] says whether the module handles the use case, and flags[1] and flags[2] become
        // the Capabilities. For example, {true, false, true} gives Capabilities(false, true), and
        // any first flag of false gives null.
        boolean [] flags = dspBridge.getUsecaseFlags(afmUsecase);
        return flags[0] ? new Capabilities(flags[1], flags[2]) : null;
    }

    @Override
    public void setLevel(UseCase usecase, int paramId, float level)
    {
        // Unlike getCapability, an IllegalArgumentException from toAfmValue reaches the caller
        // here.
        dspBridge.setGain(LicenseUtils.toAfmValue(usecase), paramId, level);
    }

    @Override
    public void configure(UseCase usecase, boolean enabled,
                          RawParams rawParams, SfxSettings sfxSettings, EqualizerSettings eqSettings)
    {
        BandsMessage bandsMessage = null;
        // Bands are copied in their original order. When eqSettings is null, null is sent instead
        // of a message.
        if (eqSettings != null) {
            BandsMessage.Builder bandsBuilder = BandsMessage.newBuilder()
                            .setEnabled(eqSettings.enabled);
            for (float band : eqSettings.bands) {
                bandsBuilder.addBands(band);
            }
            bandsMessage = bandsBuilder.build();
        }
        // The raw payload bytes are copied into a ByteString, and any null settings group is sent
        // as null.
        dspBridge.configure(LicenseUtils.toAfmValue(usecase),
                            enabled,
                            rawParams == null ? null
                            : BoolBytesMessage.newBuilder()
                            .setEnabled(rawParams.enabled)
                            .setPayload(ByteString.copyFrom(rawParams.data))
                            .build(),
                            sfxSettings == null ? null
                            : EnabledState.newBuilder()
                            .setEnabled(sfxSettings.enabled)
                            .build(),
                            bandsMessage);
    }

    @Override
    public boolean isActive()
    {
        return supported;
    }

    @Override
    public void close()
    {
        // Null checks let this run from a constructor that failed partway.
        if (controlEffect != null) controlEffect.close();
        if (globalEffect != null) globalEffect.close();
    }

    @Override
    public String toString()
    {
        return "AudioFlinger Module";
    }
}
