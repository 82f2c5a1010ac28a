/*
 * Creates controllers through LicenseUtils.createController under Robolectric and checks what
 * reaches the DSP. System property overrides made before create select the firmware, and so the
 * effect implementation the controller picks. Each test then drives the controller with setLevel
 * and configure. It compares the bytes or messages that DspEffectShadow and AudioHalShadow
 * recorded in their static maps with expectations built by le. The gef and assertHeadsetConfigured
 * helpers read those maps, so they only see values after a call has reached the DSP.
 */
package se.zaldarel.controller;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.content.Context;
import android.media.AudioManager;
import app.audio.dirac.DiracEffect;
import app.audio.dirac.DiracParamManager;
import app.audio.dirac.MtkControllerModule;
import app.effect.message.AfmController;
import app.effect.message.GefControllerModule;
import app.effect.message.GefModuleController;
import app.effect.message.ModuleNotLoadedException;
import app.license.util.LicenseUtils;
import audio.controller.AudioController;
import audio.controller.AudioController.EqualizerSettings;
import audio.controller.AudioController.RawParams;
import audio.controller.AudioController.SfxSettings;
import audio.controller.AudioController.UseCase;
import audio.controller.proto.ChannelConfig;
import audio.effect.control.EffectController;
import audio.effect.control.EffectInitException;
import audio.service.client.DumpSupport;
import audio.service.client.OdmSettings;
import dsp.AudioHalShadow;
import dsp.DspEffectShadow;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.UUID;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSystemProperties;

/** Each controller path as the service creates it, driving the DSP stand-in. */
@RunWith(RobolectricTestRunner.class)
public class ControllerPathsTest {
    /**
     * Seven equalizer gains. Checks expect them as 28 bytes (7 floats of 4 bytes), and they read
     * index 6 to get 7f.
     */
    static final float[] BANDS = {1f, 2f, 3f, 4f, 5f, 6f, 7f};

    /**
     * The name selects the controller type: "gef" gives se.zaldarel.controller.gef.Controller and
     * "afm" gives the afm one. Each call builds a new controller on the same application context.
     */
    static AudioController create(String name) {
        return LicenseUtils.createController(name, RuntimeEnvironment.getApplication(), new OdmSettings("dirac"));
    }

    /**
     * Packs values little-endian into an n-byte array: a Float as a 4-byte float, any other Number
     * as a 4-byte int. Unwritten trailing bytes stay zero, and more values than fit throw
     * BufferOverflowException. For example, le(4, 3) gives {3, 0, 0, 0], and le(8, 42, 0.5f) gives
     * the int 42 followed by the float 0.5.
     */
    static byte[] le(int n, Number... values) {
        ByteBuffer b = ByteBuffer.allocate(n).order(ByteOrder.LITTLE_ENDIAN);
        for (Number v : values) {
            if (v instanceof Float) b.putFloat((Float) v); else b.putInt(v.intValue());
        }
        return b.array();
    }

    /**
     * Looks up the last bytes set for a module and DSP parameter. If the module never received a
     * parameter, the outer get returns null and the call throws NullPointerException.
     */
    static byte[] gef(int module, int param) {
        return DspEffectShadow.gefParams.get(module).get(param);
    }

    /**
     * Headset enabled, with raw parameters "FAE3", SFX off and the EQ on with BANDS.
     */
    static void configureHeadset(AudioController c) {
        c.configure(UseCase.EXTERNAL_HEADSET, true, new RawParams(true, "FAE3".getBytes()),
                new SfxSettings(false), new EqualizerSettings(true, BANDS));
    }

    /**
     * Filter index 3 matches the last character of the "FAE3" raw parameters, SFX 0 matches
     * SfxSettings(false), and the gains are BANDS. All three live in module 0x12d01, apart from
     * the speaker module 0x12d00 used by setLevel.
     */
    static void assertHeadsetConfigured() {
        assertArrayEquals(le(4, 3), gef(0x12d01, 0x12D04));          // HDSOUND_FILTERIDX
        assertArrayEquals(le(4, 0), gef(0x12d01, 0x12D67));          // SFX_ENABLE
        assertArrayEquals(le(28, 1f, 2f, 3f, 4f, 5f, 6f, 7f), gef(0x12d01, 0x12D36)); // EQ_BANDGAINS
    }

    @Test
    public void gefFirstInterfaceUsesGefControllerModule() {
        AudioController c = create("gef");
        assertTrue(((se.zaldarel.controller.gef.Controller) c).effectImpl instanceof GefControllerModule);

        // No firmware override, so the default firmware answers the version query with 1, the
        // first interface.
        c.setLevel(UseCase.INTERNAL_POWERSOUND, 42, 0.5f);
        // one (id, value) record for DIRAC_PARAMETER_0, sent under DSP parameter 0
        assertArrayEquals(le(20, 0x12d00, 0x14000, 8, 42, 0.5f), gef(0x12d00, 0));
        c.setLevel(UseCase.INTERNAL_POWERSOUND, 7, 0.25f); // a smaller id booked later takes the next slot
        // Both records go to DSP parameter 0, so only the latest one is readable. It differs in
        // slot 0x14001 and its pair. The 8 equals the byte length of the (id, value) pair that
        // follows.
        assertArrayEquals(le(20, 0x12d00, 0x14001, 8, 7, 0.25f), gef(0x12d00, 0));
        configureHeadset(c);
        assertHeadsetConfigured();
    }

    @Test
    public void gefSecondInterfaceUsesGefModuleController() {
        // The override must come before create, because the interface is chosen when the
        // controller is built.
        ShadowSystemProperties.override(DspEffectShadow.FIRMWARE, "gef2");
        AudioController c = create("gef");
        assertTrue(((se.zaldarel.controller.gef.Controller) c).effectImpl instanceof GefModuleController);

        c.setLevel(UseCase.INTERNAL_POWERSOUND, 42, 0.5f);
        // With the second interface, each slot is its own DSP parameter holding just the 8-byte
        // pair, so earlier slots stay readable.
        assertArrayEquals(le(8, 42, 0.5f), gef(0x12d00, 0x14000));  // DIRAC_PARAMETER_0
        c.setLevel(UseCase.INTERNAL_POWERSOUND, 7, 0.25f);
        assertArrayEquals(le(8, 7, 0.25f), gef(0x12d00, 0x14001));   // the next slot, 42 keeps its own
        assertArrayEquals(le(8, 42, 0.5f), gef(0x12d00, 0x14000));
        configureHeadset(c);
        assertHeadsetConfigured();
    }

    @Test
    public void gefAfmRuntimeUsesAfmController() {
        // AFM firmware makes the GEF loaded query answer 0 and the AFM loaded query answer 1. The
        // GEF controller then uses AfmController.
        ShadowSystemProperties.override(DspEffectShadow.FIRMWARE, "afm");
        AudioController c = create("gef");
        assertTrue(((se.zaldarel.controller.gef.Controller) c).effectImpl instanceof AfmController);
        // The runtime is configured with this path, recorded from the config request.
        assertEquals("/vendor/etc/diracmobile.config", DspEffectShadow.afmConfig.label_);

        c.setLevel(UseCase.EXTERNAL_HEADSET, 42, 0.5f);
        // Levels are stored per use case; EXTERNAL_HEADSET arrives as use case 3.
        assertEquals(0.5f, DspEffectShadow.afmLevels.get(3).get(42), 0f);
        configureHeadset(c);
        // The filter payload carries the "FAE3" bytes; byte 3 is '3', so subtracting '0' gives 3.
        assertEquals(3, DspEffectShadow.afmUsecases.get(3).getFilter().payload_.toByteArray()[3] - '0');
        assertEquals(false, DspEffectShadow.afmUsecases.get(3).getEnabledState().enabled_);
        assertEquals(7f, DspEffectShadow.afmUsecases.get(3).getGains().values.getFloat(6), 0f);
        c.close(); // the effect is released
        assertFalse(c.isActive());
    }

    @Test
    public void gefWrapperBitSendsToTheAudioHal() {
        // This property value selects the wrapper path, MtkControllerModule, which sends to the
        // audio HAL through AudioManager instead of the effect.
        ShadowSystemProperties.override("odm.dirac.config", "1024");
        AudioController c = create("gef");
        assertTrue(((se.zaldarel.controller.gef.Controller) c).effectImpl instanceof MtkControllerModule);

        c.setLevel(UseCase.EXTERNAL_HEADSET, 42, 0.5f);
        c.configure(UseCase.EXTERNAL_HEADSET, true, null, new SfxSettings(true), new EqualizerSettings(true, BANDS));
        // paramFiles is filled only when a chunked Base64 file upload is committed. keyValues
        // holds the single KEY_VALUE send, and both must carry the same bytes.
        byte[] payload = AudioHalShadow.paramFiles.get("HAL,AURISYS_SCENARIO_PLAYBACK_NORMAL,DIRAC");
        assertArrayEquals(payload, AudioHalShadow.keyValues.get("HAL,AURISYS_SCENARIO_PLAYBACK_NORMAL,DIRAC"));
        assertEquals(127, payload.length);
        // Layout as read here: byte 0 enable, byte 3 SFX, byte 4 EQ, then seven floats from offset
        // 5. Band index 6 is at 5 + 24 = 29. The (int id, float value) pairs start at 33, each 8
        // bytes long, so the second id is at 41.
        ByteBuffer headset = ByteBuffer.wrap(payload).order(ByteOrder.LITTLE_ENDIAN);
        assertEquals(1, headset.get(0));   // ENABLE
        assertEquals(1, headset.get(3));   // SFX_ENABLE
        assertEquals(1, headset.get(4));   // EQ_ENABLE
        assertEquals(7f, headset.getFloat(5 + 6 * 4), 0f);
        assertEquals(42, headset.getInt(33));          // first meta parameter: (id, value)
        assertEquals(0.5f, headset.getFloat(37), 0f);
        c.setLevel(UseCase.EXTERNAL_HEADSET, 7, 0.25f); // a smaller id booked later takes the next slot
        // wrap gives a big-endian buffer. The order call on the next line switches it to
        // little-endian, and that setting also holds for the read at 41.
        headset = ByteBuffer.wrap(AudioHalShadow.keyValues.get("HAL,AURISYS_SCENARIO_PLAYBACK_NORMAL,DIRAC"));
        assertEquals(42, headset.order(ByteOrder.LITTLE_ENDIAN).getInt(33));
        assertEquals(7, headset.getInt(41));

        // After the audio server returns, the service creates the controller again.
        create("gef").setLevel(UseCase.EXTERNAL_HEADSET, 42, 0.75f);
        // Offset 37 is the first slot's value, so id 42 lands in the first slot again on the
        // recreated controller, now holding 0.75.
        headset = ByteBuffer.wrap(AudioHalShadow.keyValues.get("HAL,AURISYS_SCENARIO_PLAYBACK_NORMAL,DIRAC"));
        assertEquals(0.75f, headset.order(ByteOrder.LITTLE_ENDIAN).getFloat(37), 0f);
    }

    @Test
    public void onePayloadOfOneModuleIsSentWhole() {
        String[] parts = {"HAL", "X", "DIRAC"};
        AudioManager am = (AudioManager) RuntimeEnvironment.getApplication().getSystemService(Context.AUDIO_SERVICE);
        new DiracParamManager(am, parts, parts, new DiracEffect(1, null, null)).applyAll(); // 65 bytes, 88 in Base64
        // The entry exists only after the commit part, so its presence with 65 bytes shows the
        // whole payload went through the chunked upload.
        assertEquals(65, AudioHalShadow.paramFiles.get("HAL,X,DIRAC").length);
    }

    @Test
    public void afmControllerSendsRpcs() {
        AudioController c = create("afm");
        assertTrue(c instanceof se.zaldarel.controller.afm.Controller);

        c.setLevel(UseCase.EXTERNAL_HEADSET, 2, 0.5f);
        assertEquals(0.5f, DspEffectShadow.afmLevels.get(3).get(2), 0f);
        configureHeadset(c);
        // The channel config is keyed by its index, 3 for the headset. The raw parameters arrive
        // as its payload and the SFX state as its params.
        ChannelConfig config = DspEffectShadow.rpcChannels.get(3);
        assertEquals("FAE3", config.getChannel().payload_.toStringUtf8());
        assertEquals(false, config.getParams().enabled_);
        assertEquals(7f, config.getFilter().bands.getFloat(6), 0f);
        StringWriter out = new StringWriter();
        c.dump(new DumpSupport.DumpWriter(new PrintWriter(out))); // use cases the AFM has no number for are skipped
        assertTrue(out.toString().contains("EXTERNAL_HEADSET"));
    }

    @Test
    public void moduleMissingOnTheDspIsModuleNotLoaded() {
        ShadowSystemProperties.override(DspEffectShadow.FIRMWARE, "gef2");
        AudioController c = create("gef");
        // Overridden after create, so building the controller succeeds. Only the later
        // setParameter for module 0x12d00 gets the not-loaded reply, which surfaces as
        // ModuleNotLoadedException.
        ShadowSystemProperties.override(DspEffectShadow.MODULES, "0x12d01"); // the DSP dropped the speaker module
        try {
            c.setLevel(UseCase.INTERNAL_POWERSOUND, 42, 0.5f);
            fail();
        } catch (ModuleNotLoadedException expected) {
        }
    }

    @Test
    public void effectTheDspLacksIsAnEffectInitException() {
        try {
            // This UUID is not among the effects the shadow knows, so effect setup fails and
            // EffectController reports EffectInitException.
            new EffectController(UUID.fromString("00000000-0000-0000-0000-000000000001"), 0, 0);
            fail();
        } catch (EffectInitException expected) {
        }
    }
}
