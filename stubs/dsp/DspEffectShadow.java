/*
 * Imitates the DSP effect engine behind AudioEffect for the tests. setParameter and command
 * requests are parsed with the app's message classes and recorded in static maps for the tests to
 * read back, and system properties choose the firmware, loaded modules and use cases it answers
 * for. reset clears all recorded state between tests.
 */
package dsp;

import android.media.audiofx.AudioEffect;
import android.os.Parcel;
import android.os.SystemProperties;

import app.effect.message.GetVersionCommand;
import app.effect.message.EffectId;
import app.effect.message.EffectSettings;
import app.effect.message.EnabledState;
import app.effect.message.FlagsStringMessage;
import app.effect.message.AfmRouteCommand;
import app.effect.message.IntParamMessage;
import app.effect.message.AfmSetParameterCommand;
import app.effect.message.GefSetParameterCommand;
import app.effect.message.Profile;
import app.effect.message.GefLoadedCommand;
import app.effect.message.GefVersionCommand;
import app.effect.message.Status;
import app.effect.message.AfmLoadedCommand;
import app.effect.message.UsecaseRequest;
import app.effect.message.UsecaseUpdate;
import app.effect.message.ConfigCommand;
import audio.controller.proto.ChannelConfig;
import audio.controller.proto.EmptyRequest;
import audio.controller.proto.GainRequest;
import audio.controller.proto.IntTriple;
import audio.controller.proto.IntValueMessage;
import audio.controller.proto.StatusCommand;

import com.google.protobuf.InvalidProtocolBufferException;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.Resetter;
import org.robolectric.shadows.ShadowAudioEffect;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the audio DSP behind android.media.audiofx.AudioEffect: the GEF parameter effect
 * (requests through setParameter/getParameter), the AFM control effect (RPCs through command) and
 * the AFM global effect. It decodes each request with the app's own message classes, keeps what
 * was set (read it back from the static maps) and answers as the firmware would.
 * <p>
 * Device properties (ShadowSystemProperties.override): "vendor.dsp.firmware" is "gef1" (default,
 * GEF with the first module interface), "gef2" (GEF, second interface) or "afm" (AFM runtime);
 * "vendor.dsp.modules" lists the loaded GEF module ids (default 0x12d00,0x12d01,0x12d02,0x12d03).
 * "vendor.dsp.usecases" lists the use cases the AFM firmware handles, each with SFX and EQ (default
 * 1,3: internal speaker, headset).
 */
@Implements(AudioEffect.class)
public class DspEffectShadow extends ShadowAudioEffect {
    public static final String FIRMWARE = "vendor.dsp.firmware";
    public static final String MODULES = "vendor.dsp.modules";
    static final List<String> EFFECTS = Arrays.asList(
            "3799d6d1-22c5-43c3-b3ec-d664cf8d2f0d", "743539f8-1076-451f-8395-84acfab0fac7",
            "b437f4de-da28-449b-9673-667f8b9643fe", "b437f4de-da28-449b-9673-667f8b964304");
    public static final String USECASES = "vendor.dsp.usecases";
    static final int NOT_LOADED = -100, BAD_VALUE = -22;

    /** GEF: module id -> DSP parameter id -> the little-endian value bytes last set. */
    public static final Map<Integer, Map<Integer, byte[]>> gefParams = new HashMap<>();
    /** AFM: the configuration the runtime was started with. */
    public static FlagsStringMessage afmConfig;
    /** AFM: use case -> its last update (through the GEF effect) or channel config (RPC). */
    public static final Map<Integer, UsecaseUpdate> afmUsecases = new HashMap<>();
    public static final Map<Integer, ChannelConfig> rpcChannels = new HashMap<>();
    /** AFM: use case -> parameter id or band -> value. */
    public static final Map<Integer, Map<Integer, Float>> afmLevels = new HashMap<>();
    /** AFM: last route asked for (1 internal, 2 external). */
    public static int afmRoute;

    private String uuid;
    private final Map<Integer, Integer> replies = new HashMap<>();

    @Resetter
    public static void reset() {
        ShadowAudioEffect.reset();
        gefParams.clear();
        afmUsecases.clear();
        rpcChannels.clear();
        afmLevels.clear();
        afmConfig = null;
        afmRoute = 0;
    }

    static String firmware() {
        return SystemProperties.get(FIRMWARE, "gef1");
    }

    static boolean afmHandles(int usecase) {
        for (String u : SystemProperties.get(USECASES, "1,3").split(","))
            if (Integer.parseInt(u.trim()) == usecase) return true;
        return false;
    }

    static boolean loaded(int moduleId) {
        for (String m : SystemProperties.get(MODULES, "0x12d00,0x12d01,0x12d02,0x12d03").split(","))
            if (Integer.decode(m.trim()) == moduleId) return true;
        return false;
    }

    @Implementation
    protected int native_setup(Object self, String type, String uuid, int priority, int session, int deviceType,
                               String deviceAddress, int[] id, Object[] desc, Parcel attribution, boolean probe) {
        // Only the four UUIDs in EFFECTS can be set up here; any other fails with ERROR_BAD_VALUE.
        // On a device, whether setup succeeds depends on the effects the device provides.
        if (!EFFECTS.contains(uuid.toLowerCase())) return AudioEffect.ERROR_BAD_VALUE;
        this.uuid = uuid.toLowerCase();
        id[0] = EFFECTS.indexOf(this.uuid) + 1;
        desc[0] = new AudioEffect.Descriptor(type, uuid, AudioEffect.EFFECT_INSERT, "DSP stand-in", "stubs");
        return AudioEffect.SUCCESS;
    }

    @Implementation
    protected boolean native_hasControl() {
        // Always true here, whereas AudioEffect.hasControl on a device is false while another
        // client with higher priority controls the effect.
        return true;
    }

    /** GEF request: param is the native-order command + 0x10000, value the encoded message. */
    @Override
    @Implementation
    protected int native_setParameter(int psize, byte[] param, int vsize, byte[] value) {
        int key = ByteBuffer.wrap(param).order(ByteOrder.nativeOrder()).getInt();
        try {
            Integer reply = gef(key - 0x10000, value);
            if (reply == null) return AudioEffect.ERROR_BAD_VALUE;
            replies.put(key, reply);
            return AudioEffect.SUCCESS;
        } catch (InvalidProtocolBufferException e) {
            return AudioEffect.ERROR_BAD_VALUE;
        }
    }

    /** GEF reply: one native-order int for the request last set under the same key. */
    @Override
    @Implementation
    protected int native_getParameter(int psize, byte[] param, int vsize, byte[] value) {
        Integer reply = replies.remove(ByteBuffer.wrap(param).order(ByteOrder.nativeOrder()).getInt());
        if (reply == null) return AudioEffect.ERROR_BAD_VALUE;
        ByteBuffer.wrap(value).order(ByteOrder.nativeOrder()).putInt(reply);
        return Integer.BYTES;
    }

    /** AFM RPC: code is the RPC + 0x10000; the reply message goes into reply, its size returned. */
    @Implementation
    protected int native_command(int code, int size, byte[] cmd, int replySize, byte[] reply) {
        try {
            byte[] out = rpc(code - 0x10000, cmd);
            if (out == null || out.length > replySize) return AudioEffect.ERROR_BAD_VALUE;
            System.arraycopy(out, 0, reply, 0, out.length);
            return out.length;
        } catch (InvalidProtocolBufferException e) {
            return AudioEffect.ERROR_BAD_VALUE;
        }
    }

    Integer gef(int cmd, byte[] req) throws InvalidProtocolBufferException {
        boolean afm = "afm".equals(firmware());
        if (cmd == GefLoadedCommand.VALUE.value) {
            IntParamMessage.DEFAULT_INSTANCE.getParserForType().parseFrom(req);
            return afm ? 0 : 1;
        } else if (cmd == GefVersionCommand.VALUE.value) {
            EffectId.defaultInstance.getParserForType().parseFrom(req);
            return "gef2".equals(firmware()) ? 2 : 1;
        } else if (cmd == AfmLoadedCommand.VALUE.value) {
            Status.DEFAULT_INSTANCE.getParserForType().parseFrom(req);
            return afm ? 1 : 0;
        } else if (cmd == ConfigCommand.VALUE.value && afm) {
            afmConfig = FlagsStringMessage.defaultInstance.getParserForType().parseFrom(req);
            return 0;
        } else if (cmd == ConfigCommand.VALUE.value) {
            EffectSettings s = EffectSettings.defaultInstance.getParserForType().parseFrom(req);
            return loaded(s.moduleId) ? 0 : NOT_LOADED;
        } else if (cmd == GefSetParameterCommand.VALUE.value) {
            Profile p = Profile.DEFAULT_INSTANCE.getParserForType().parseFrom(req);
            if (!loaded(p.moduleId)) return NOT_LOADED;
            gefParams.computeIfAbsent(p.moduleId, k -> new HashMap<>()).put(p.paramId, p.data.toByteArray());
            return 0;
        } else if (cmd == 65 && afm) {
            UsecaseRequest r = UsecaseRequest.defaultInstance.getParserForType().parseFrom(req);
            return afmHandles(r.usecase_) ? 7 : 0;
        } else if (cmd == AfmRouteCommand.VALUE.value && afm) {
            afmRoute = IntValueMessage.DEFAULT_INSTANCE.getParserForType().parseFrom(req).value;
            return afmRoute == 1 || afmRoute == 2 ? 0 : BAD_VALUE;
        } else if (cmd == AfmSetParameterCommand.VALUE.value && afm) {
            setLevel(GainRequest.DEFAULT_INSTANCE.getParserForType().parseFrom(req));
            return 0;
        } else if (cmd == 258 && afm) {
            UsecaseUpdate u = UsecaseUpdate.defaultInstance.getParserForType().parseFrom(req);
            afmUsecases.put(u.usecase_, u);
            return 0;
        }
        return null;
    }

    byte[] rpc(int code, byte[] req) throws InvalidProtocolBufferException {
        if (code == StatusCommand.VALUE.number) {
            EmptyRequest.DEFAULT_INSTANCE.getParserForType().parseFrom(req);
            return EnabledState.newBuilder().setEnabled(true).build().toByteArray();
        } else if (code == GetVersionCommand.VALUE.value) {
            EmptyRequest.DEFAULT_INSTANCE.getParserForType().parseFrom(req);
            return IntTriple.newBuilder().setFirst(1).setSecond(0).setThird(0).build().toByteArray();
        } else if (code == 65) {
            int on = afmHandles(IntValueMessage.DEFAULT_INSTANCE.getParserForType().parseFrom(req).value) ? 1 : 0;
            return IntTriple.newBuilder().setFirst(on).setSecond(on).setThird(on).build().toByteArray();
        } else if (code == 66) {
            int route = IntValueMessage.DEFAULT_INSTANCE.getParserForType().parseFrom(req).value;
            return EnabledState.newBuilder().setEnabled(route == 1 || route == 2).build().toByteArray();
        } else if (code == 70) {
            setLevel(GainRequest.DEFAULT_INSTANCE.getParserForType().parseFrom(req));
            return EmptyRequest.DEFAULT_INSTANCE.toByteArray();
        } else if (code == 64) {
            ChannelConfig c = ChannelConfig.DEFAULT_INSTANCE.getParserForType().parseFrom(req);
            rpcChannels.put(c.index_, c);
            return IntValueMessage.newBuilder().setValue(0).build().toByteArray();
        }
        return null;
    }

    static void setLevel(GainRequest g) {
        afmLevels.computeIfAbsent(g.channel_, k -> new HashMap<>()).put(g.band_, g.gain_);
    }
}
