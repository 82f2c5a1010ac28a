/*
 * Drives the audio control service end to end under Robolectric: start() creates it, binds through
 * the generated stub and drains its loopers, and each test then calls the binder API and checks
 * the answers and the bytes DspEffectShadow recorded per GEF module. System property overrides
 * choose the configuration directory, settings storage, config failure and firmware, so they must
 * be made before start(). restart() destroys and recreates the service within one test, letting
 * persisted output settings and imported devices be checked across instances. The helpers level
 * and floats build the little-endian byte patterns that dspHolds searches for.
 */
package se.zaldarel.acs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Looper;
import android.os.Parcel;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.HashMap;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.UUID;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowServiceManager;
import org.robolectric.shadows.ShadowSystemProperties;

import app.settings.db.VendorDeviceLoader;
import dsp.DspEffectShadow;
import app.settings.model.AudioControlApi;
import app.settings.model.SettingsCallback;
import se.zaldarel.acs.api.Device;
import se.zaldarel.acs.api.Filter;
import se.zaldarel.acs.api.Output;
import se.zaldarel.acs.api.OutputSettings;
import se.zaldarel.acs.api.Parameter;
import se.zaldarel.acs.api.Usecase;
import se.zaldarel.acs.interfacedb.InterfaceDbParser;
import se.zaldarel.acs.interfacedb.Mode;
import se.zaldarel.acs.interfacedb.UsecaseParameter;
import se.zaldarel.acs.interfacedb.ParseResult;

/**
 * Runs the service as Android's lifecycle creates it (onCreate, then onBind) with the gef
 * controller on the DSP stand-in and the shipped interface database.
 */
@RunWith(RobolectricTestRunner.class)
public class AudioControlServiceTest {
    /** The shipped interface database; odm.dirac.path points the FileSelector at it. */
    static final int INTERNAL_MODULE = 0x12d00, EXTERNAL_MODULE = 0x12d01;
    /**
     * Resolved against the test's working directory at class load; BootChainTest reuses it for the
     * same property.
     */
    static final String ETC = new File("src/main/vendor/etc/dirac").getAbsolutePath();

    /** A vendor device as VendorDeviceLoader hands it to the import after the signature check. */
    static final String DEVICE_XML = "<?xml version=\"1.0\" encoding=\"utf-8\"?>\n"
            + "<device>\n"
            + "  <name lang=\"en\">Test Headphones</name>\n"
            + "  <optional_tech>sfx</optional_tech>\n"
            + "  <optional_tech>eq</optional_tech>\n"
            + "  <revision_nr>1</revision_nr>\n"
            + "  <vendor_id>Acme</vendor_id>\n"
            + "  <vendor_data>AQID</vendor_data>\n"
            + "  <filter>\n"
            + "    <name lang=\"en\">Reference</name>\n"
            + "    <revision_nr>1</revision_nr>\n"
            + "    <usecase>3</usecase>\n"
            + "    <license_type>3</license_type>\n"
            + "    <vendor_id>Acme</vendor_id>\n"
            + "    <product_id>prod-1</product_id>\n"
            + "    <lib_version>1.0.0</lib_version>\n"
            + "    <filter_data>RkFFMw==</filter_data>\n"
            + "  </filter>\n"
            + "</device>\n";

    /**
     * Gives each test a fresh directory that JUnit deletes afterwards; only the vendor file test
     * writes into it.
     */
    @Rule public TemporaryFolder tmp = new TemporaryFolder();

    /**
     * Set by start() and replaced by restart(); tearDown skips destruction when no test started
     * the service.
     */
    ServiceController<AudioControlService> controller;
    AudioControlService service;
    AudioControlApi api;
    /**
     * One bundle serves all Safe calls of a test; the safe-mode test reads the error details the
     * service writes into it.
     */
    final Bundle bundle = new Bundle();

    @Before
    public void setUp() {
        // Overridden before any service is created so that creation reads the configuration from
        // ETC.
        ShadowSystemProperties.override("odm.dirac.path", ETC);
        // A new process: the device database of the first service instance is the loader's.
        VendorDeviceLoader.INSTANCE.dbHelper = null;
    }

    @After
    public void tearDown() {
        // A safe-mode service is skipped here because the safe-mode test destroys it itself.
        if (controller != null && !service.mSafeMode) {
            controller.destroy();
        }
    }

    AudioControlApi start() {
        // create() runs only onCreate; onBind is called directly below, so API calls reach the
        // service object in-process without bindService.
        controller = Robolectric.buildService(AudioControlService.class).create();
        service = controller.get();
        api = AudioControlApi.AudioControlStub.asInterface(service.onBind(new Intent()));
        // Draining here lets work queued during creation finish before a test makes its first
        // call.
        idle();
        return api;
    }

    /** Runs what the main looper and the service's two handler threads have queued. */
    void idle() {
        shadowOf(Looper.getMainLooper()).idle();
        // The null check covers a service whose handler threads never started, as after a failed
        // creation; then only the main looper is drained.
        if (service.parameterThread.getLooper() != null) {
            shadowOf(service.parameterThread.getLooper()).idle();
            shadowOf(service.usecaseThread.getLooper()).idle();
        }
    }

    void restart() {
        // Unlike setUp, this leaves VendorDeviceLoader.INSTANCE.dbHelper in place, so a device
        // imported before the restart is still found by the new instance.
        controller.destroy();
        start();
    }

    Device importDevice() throws Exception {
        // Imports through the loader's database helper directly, skipping the signature check of
        // loadVendorFile, then reads the device back through the API; start() must have run so
        // that dbHelper exists.
        long id = VendorDeviceLoader.INSTANCE.dbHelper
                .importDevice(new ByteArrayInputStream(DEVICE_XML.getBytes(StandardCharsets.UTF_8))).deviceId;
        return api.getDevice(id, "en");
    }

    /** Whether a value the DSP stand-in holds for a GEF module contains these bytes. */
    static boolean dspHolds(int module, byte[] bytes) {
        // ISO-8859-1 maps each byte to one char, so contains acts as a byte-subsequence search; a
        // module never written yields an empty map and false.
        String wanted = new String(bytes, StandardCharsets.ISO_8859_1);
        for (byte[] value : DspEffectShadow.gefParams.getOrDefault(module, new HashMap<>()).values()) {
            if (new String(value, StandardCharsets.ISO_8859_1).contains(wanted)) {
                return true;
            }
        }
        return false;
    }

    /** The (parameter id, level) pair that a parameter sends to the DSP. */
    static byte[] level(int parameterId, float value) {
        // For example level(5, 0.6f) is the bytes 05 00 00 00 followed by the four little-endian
        // bytes of 0.6f.
        return ByteBuffer.allocate(8).order(ByteOrder.LITTLE_ENDIAN).putInt(parameterId).putFloat(value).array();
    }

    static byte[] floats(float... values) {
        // For example floats(0f, 0f, 3.0f, 0f, 0f, 0f, 0f) is 28 bytes with only the third value
        // nonzero, matching a band array where band 2 is 3.0.
        ByteBuffer buffer = ByteBuffer.allocate(4 * values.length).order(ByteOrder.LITTLE_ENDIAN);
        for (float v : values) {
            buffer.putFloat(v);
        }
        return buffer.array();
    }

    static List<Integer> ids(List<Parameter> parameters) {
        // Keeps the listing order, so comparing with Arrays.asList also checks the order the
        // service returns.
        List<Integer> ids = new ArrayList<>();
        for (Parameter p : parameters) {
            ids.add(p.parameterId);
        }
        return ids;
    }

    static class RecordingCallback extends SettingsCallback.Stub {
        /**
         * Both lists grow in step, one entry per notification, so index i of each belongs to the
         * same call.
         */
        final List<Output> outputs = new ArrayList<>();
        final List<OutputSettings> settings = new ArrayList<>();

        @Override
        public void onSettingsChanged(Output output, OutputSettings outputSettings) {
            outputs.add(output);
            settings.add(outputSettings);
        }
    }

    @Test
    public void listsTheParametersOfAUsecaseThroughTheBinderTransaction() throws Exception {
        start();
        // The raw transaction below skips the stub to check the wire layout: interface token, then
        // the usecase as a typed object, and a reply of exception header then typed list.
        IBinder binder = service.onBind(new Intent());
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        data.writeInterfaceToken(binder.getInterfaceDescriptor());
        data.writeTypedObject(Usecase.INTERNAL_POWERSOUND, 0);
        // FIRST_CALL_TRANSACTION must map to the parameter listing for the reply to decode as a
        // Parameter list.
        assertTrue(binder.transact(IBinder.FIRST_CALL_TRANSACTION, data, reply, 0));
        reply.readException();
        List<Parameter> parameters = reply.createTypedArrayList(Parameter.CREATOR);
        data.recycle();
        reply.recycle();

        // Ids, names and defaults come from the interface database under ETC; a usecase with no
        // parameters there gives an empty list, not null.
        assertEquals(Arrays.asList(2, 3, 4), ids(parameters));
        assertEquals("Treble", parameters.get(1).parameterName);
        assertEquals(Arrays.asList(2, 5), ids(api.listParametersSafe(Usecase.EXTERNAL_HEADSET, bundle)));
        assertTrue(api.listParametersSafe(Usecase.INTERNAL_PANORAMA, bundle).isEmpty());
        assertEquals(0.25f, api.getParameterValueSafe(Usecase.INTERNAL_POWERSOUND, 3, bundle), 0f);
        assertEquals(0.0f, api.getParameterValueSafe(Usecase.INTERNAL_POWERSOUND, 4, bundle), 0f);
    }

    @Test
    public void setsAParameterThatIsReadBackAndReachesTheController() throws Exception {
        start();
        api.setDiracEnabledSafe(true, bundle);
        // Enabling first makes the value go to the controller as well as to the stored settings.
        assertTrue(api.setParameterRemote(Usecase.EXTERNAL_HEADSET, 5, 0.6f, bundle));

        // Ids 0 and 1 are blacklisted.
        assertFalse(api.setParameterRemote(Usecase.EXTERNAL_HEADSET, 1, 0.6f, bundle));
        // Drains the parameter thread so the DSP write has happened before dspHolds looks.
        idle();

        assertEquals(0.6f, api.getParameterValueSafe(Usecase.EXTERNAL_HEADSET, 5, bundle), 0f);
        // Finding the pair in the external module shows EXTERNAL_HEADSET parameters are routed
        // there.
        assertTrue(dspHolds(EXTERNAL_MODULE, level(5, 0.6f)));
    }

    @Test
    public void enablingTheEffectLetsParametersReachTheController() throws Exception {
        start();
        api.setDiracEnabledSafe(false, bundle);
        api.setParameterRemote(Usecase.INTERNAL_POWERSOUND, 2, 0.9f, bundle);
        idle();
        assertEquals(0.9f, api.getParameterValueSafe(Usecase.INTERNAL_POWERSOUND, 2, bundle), 0f);
        // While disabled the value is stored and read back, yet no matching bytes reach the
        // internal module.
        assertFalse(dspHolds(INTERNAL_MODULE, level(2, 0.9f)));

        assertTrue(api.setDiracEnabledSafe(true, bundle));
        api.setParameterRemote(Usecase.INTERNAL_POWERSOUND, 2, 0.8f, bundle);
        idle();
        // After enabling, the next set is forwarded without a restart.
        assertTrue(dspHolds(INTERNAL_MODULE, level(2, 0.8f)));
    }

    @Test
    public void appliesInternalOutputSettingsTellsClientsAndRestoresThemInANewInstance() throws Exception {
        // Must be set before start() so output settings persist, which the restart below depends
        // on.
        ShadowSystemProperties.override("odm.dirac.acs.storeSettings", "1");
        start();
        RecordingCallback callback = new RecordingCallback();
        // Registered before applying so the notification from applyOutputSettings is recorded.
        api.registerCallback(callback);
        Device internal = api.listDevices("en", Output.INTERNAL).get(0);
        Filter filter = internal.filters.get(0);
        OutputSettings settings = new OutputSettings(internal, filter).setDiracEnabled(true)
                .setFilterEnabled(true).setEqEnabled(true).setEqBand(2, 3.0f);

        assertTrue(api.applyOutputSettings(settings));
        idle();

        // Exactly one notification, naming only the INTERNAL output, for one applied setting.
        assertEquals(Arrays.asList(Output.INTERNAL), callback.outputs);
        assertEquals(3.0f, api.getOutputSettings(Output.INTERNAL).getEqBand(2), 0f);
        // The seven band values, band 2 at 3.0 and the rest 0, must appear together in the
        // internal module's stored bytes.
        assertTrue(dspHolds(INTERNAL_MODULE, floats(0f, 0f, 3.0f, 0f, 0f, 0f, 0f)));

        // The values checked after this come from storage, since the old instance was destroyed.
        restart();
        OutputSettings restored = api.getOutputSettings(Output.INTERNAL);
        assertEquals(filter.id, restored.filter.id);
        assertEquals(3.0f, restored.getEqBand(2), 0f);
        assertTrue(restored.getEqEnabled());
    }

    @Test
    public void appliesExternalOutputSettingsForAnImportedDeviceAndRestoresThem() throws Exception {
        ShadowSystemProperties.override("odm.dirac.acs.storeSettings", "1");
        start();
        RecordingCallback callback = new RecordingCallback();
        api.registerCallbackSafe(callback, bundle);
        Device device = importDevice();
        OutputSettings settings = new OutputSettings(device, device.filters.get(0)).setDiracEnabled(true)
                .setFilterEnabled(true).setSfxEnabled(true).setEqEnabled(true).setEqBand(6, -2.0f);

        assertTrue(api.applyOutputSettingsSafe(settings, bundle));
        idle();

        assertEquals(Arrays.asList(Output.EXTERNAL), callback.outputs);
        // The settings read back name the imported device, not the built-in one.
        assertEquals(device.id, api.getOutputSettingsSafe(Output.EXTERNAL, bundle).device.id);
        // The device filter ("FAE3") and the EQ bands configure the external module.
        assertTrue(dspHolds(EXTERNAL_MODULE, floats(0f, 0f, 0f, 0f, 0f, 0f, -2.0f)));

        api.unregisterCallback(callback);
        restart();
        OutputSettings restored = api.getOutputSettings(Output.EXTERNAL);
        assertEquals(device.id, restored.device.id);
        assertEquals(-2.0f, restored.getEqBand(6), 0f);
        assertTrue(restored.getSfxEnabled());

        // Disabling clears the stored external settings, so a later read returns null.
        api.disableOutputRemote(Output.EXTERNAL);
        assertNull(api.getOutputSettings(Output.EXTERNAL));
    }

    @Test
    public void refusesExternalSettingsForAnUnknownDevice() throws Exception {
        start();
        // Id 4711 is not in the device database, so the service refuses the settings and stores
        // nothing for EXTERNAL.
        Device unknown = new Device(4711L, "none", 0, new ArrayList<Filter>());
        Filter filter = new Filter(1, "f", "Acme", Usecase.EXTERNAL_HEADSET, false, false, 3, "x");
        assertFalse(api.applyOutputSettings(new OutputSettings(unknown, filter)));
        assertNull(api.getOutputSettings(Output.EXTERNAL));
    }

    @Test
    public void listsGetsAndDeletesDevices() throws Exception {
        start();
        // A null language is accepted; the internal output lists the built-in device with id -1,
        // while external stays empty until an import.
        List<Device> internal = api.listDevices(null, Output.INTERNAL);
        assertEquals(1, internal.size());
        assertEquals(-1L, internal.get(0).id);
        assertEquals("Built-in speaker", internal.get(0).name); // the app's own string resources
        assertTrue(api.listDevicesSafe("en", Output.EXTERNAL, bundle).isEmpty());

        Device device = importDevice();
        assertEquals("Test Headphones", device.name);
        assertEquals("prod-1", device.filters.get(0).productId);
        List<Device> external = api.listDevices("en", Output.EXTERNAL);
        assertEquals(1, external.size());
        assertEquals(device.id, external.get(0).id);
        assertEquals(device.id, api.getDeviceByProduct("prod-1", "en").id);
        assertNull(api.getDeviceByProductSafe("prod-2", "en", bundle));
        // Id -1 is looked up through the same call used for imported devices.
        assertEquals(-1L, api.getDeviceSafe(-1L, "en", bundle).id);
        assertTrue(Arrays.equals(new byte[] {1, 2, 3}, api.getVendorData(device.id)));
        assertTrue(api.hasProduct("prod-1"));
        assertFalse(api.hasProductSafe("prod-2", bundle));

        // Deleting removes the device from listing and from vendor data lookup, where the Safe
        // variant then returns null.
        assertTrue(api.deleteDevice(device.id));
        assertTrue(api.listDevices("en", Output.EXTERNAL).isEmpty());
        assertNull(api.getVendorDataSafe(device.id, bundle));
    }

    @Test
    public void dumpsTheConfigurationAndTheController() throws Exception {
        start();
        String installation = api.getConfigDump();
        // Round-tripping through UUID.fromString checks the dump is a UUID in canonical form.
        assertEquals(installation, UUID.fromString(installation).toString());
        assertEquals(installation, api.getConfigDumpSafe(bundle));

        StringWriter out = new StringWriter();
        // A null file descriptor is passed; all output the test checks goes through the
        // PrintWriter.
        service.dump(null, new PrintWriter(out), new String[0]);
        String dump = out.toString();
        assertTrue(dump, dump.startsWith("=== Controller Manager ===\nSelected controller: "));
        // Failures during the dump are written into the text as a marker, so the text is searched
        // for it rather than waiting for an exception.
        assertFalse(dump, dump.contains("Exception during dump"));
    }

    @Test
    public void entersSafeModeWhenCreationFailsWithIgnoreError() throws Exception {
        ShadowSystemProperties.override("dirac.config", "1");
        // The config property makes creation fail; ignore_error turns that into safe mode, where
        // Safe calls return null and record the cause in the bundle.
        ShadowSystemProperties.override("odm.dirac.acs.ignore_error", "1");
        start();

        assertTrue(api.isSafeMode());
        assertNull(api.listParametersSafe(Usecase.INTERNAL_POWERSOUND, bundle));
        // Keys are read exactly as the service spells them.
        assertEquals('Y', bundle.getChar("ExceptionOccured"));
        assertEquals(RuntimeException.class.getName(), bundle.getString("CauseClassName"));
        assertTrue(bundle.getString("CauseMessage").contains("dirac.config"));
        // Creation failed before the handlers existed; Android still destroys the service.
        controller.destroy();
    }

    @Test(expected = RuntimeException.class)
    public void creationFailsWithoutIgnoreError() {
        // Without ignore_error the same kind of failure escapes from create() as a
        // RuntimeException.
        ShadowSystemProperties.override("persist.dirac.config", "3");
        Robolectric.buildService(AudioControlService.class).create();
    }

    @Test
    public void refusesAnUnsignedVendorFile() throws Exception {
        start();
        // The archive holds only device.xml and no signature, so loadVendorFile must import
        // nothing.
        File vdd = tmp.newFile("diracvdd.bin");
        try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(vdd))) {
            zip.putNextEntry(new ZipEntry("device.xml"));
            zip.write(DEVICE_XML.getBytes(StandardCharsets.UTF_8));
            zip.closeEntry();
        }
        VendorDeviceLoader.INSTANCE.loadVendorFile(vdd);

        assertTrue(api.listDevices("en", Output.EXTERNAL).isEmpty());
        assertFalse(api.hasProduct("prod-1"));
    }

    @Test
    public void providerQueriesAndUpdatesReachTheService() throws Exception {
        ShadowSystemProperties.override("odm.dirac.acs.storeSettings", "1");
        start();
        Uri parameters = Uri.parse("content://se.zaldarel.acs.provider/parameters");
        // The selection columns match the ContentValues keys used for the update below.
        try (Cursor cursor = service.getContentResolver().query(parameters, null,
                "usecaseName=? AND parameterId=?", new String[] {"INTERNAL_POWERSOUND", "3"}, null)) {
            assertTrue(cursor.moveToFirst());
            assertEquals(0.25f, cursor.getFloat(cursor.getColumnIndex("parameterValue")), 0f);
        }

        ContentValues values = new ContentValues();
        values.put("usecaseName", "INTERNAL_POWERSOUND");
        values.put("usecaseId", Usecase.INTERNAL_POWERSOUND.toInt());
        values.put("parameterId", 3);
        values.put("parameterName", "Treble");
        values.put("parameterValue", 0.9f);
        // The update reaches the same store the binder reads once the queues are drained; the
        // unchanged listing shows parameter 3 was edited in place, not added.
        service.getContentResolver().update(parameters, values, null, null);
        idle();

        assertEquals(0.9f, api.getParameterValueSafe(Usecase.INTERNAL_POWERSOUND, 3, bundle), 0f);
        assertEquals(Arrays.asList(2, 3, 4), ids(api.listParametersSafe(Usecase.INTERNAL_POWERSOUND, bundle)));
    }

    /** Parses an interface database as loadInterfaceDb does, with the service's blacklisted ids. */
    static ParseResult parseInterfaceDb(String xml) throws Exception {
        // Calls the parser directly, with no service running, passing ids 1 and 0 as the
        // blacklist.
        return InterfaceDbParser.parse(new ByteArrayInputStream(xml.getBytes(StandardCharsets.UTF_8)),
                Arrays.asList(new UsecaseParameter(1), new UsecaseParameter(0)));
    }

    @Test
    public void interfaceDbParametersMayHoldText() throws Exception {
        ParseResult result = parseInterfaceDb("<InterfaceDb>\n <Usecases>\n"
                + "  <Usecase name=\"USECASE_INTERNAL_POWERSOUND\">\n   <Parameters>\n"
                + "    <Parameter id=\"2\" name=\"Bass\" defaultValue=\"0.5\"> </Parameter>\n"
                + "    <Parameter id=\"3\" name=\"Treble\" defaultValue=\"0.25\">Treble</Parameter>\n"
                + "   </Parameters>\n  </Usecase>\n </Usecases>\n</InterfaceDb>\n");
        // Element text, blank or not, is ignored; both parameters keep their attribute values.
        assertEquals(2, result.parameters.size());
        assertEquals(3, result.parameters.get(1).id);
        assertEquals(0.25f, result.parameters.get(1).defaultValue, 0f);
    }

    @Test
    public void interfaceDbWithoutWhitespaceKeepsEachElementApart() throws Exception {
        ParseResult result = parseInterfaceDb("<InterfaceDb><Usecases>"
                + "<Usecase name=\"USECASE_INTERNAL_POWERSOUND\"><Parameters>"
                + "<Parameter id=\"2\" name=\"Bass\" defaultValue=\"0.5\"/></Parameters><Modes>"
                + "<Mode name=\"Music\"><Parameter id=\"2\" name=\"Bass\" value=\"0.7\"/><EQ band=\"0\" value=\"1.5\"/></Mode>"
                + "<Mode name=\"Movie\"><Parameter id=\"2\" name=\"Bass\" value=\"0.2\"/><EQ band=\"3\" value=\"2.0\"/></Mode>"
                + "</Modes></Usecase><Usecase name=\"USECASE_EXTERNAL_HEADSET\"><Parameters>"
                + "<Parameter id=\"5\" name=\"Spatial\" defaultValue=\"1.0\"/></Parameters></Usecase>"
                + "</Usecases></InterfaceDb>");
        // Parameters of both usecases go into one list in document order, and mode parameters are
        // kept out of it.
        assertEquals(2, result.parameters.size());
        assertEquals(Usecase.INTERNAL_POWERSOUND, result.parameters.get(0).usecase);
        assertEquals(0.5f, result.parameters.get(0).defaultValue, 0f);
        assertEquals(Usecase.EXTERNAL_HEADSET, result.parameters.get(1).usecase);
        assertEquals(2, result.modes.size());
        Mode movie = result.modes.get(1);
        assertEquals("Movie", movie.name);
        // A mode parameter's value attribute ends up in defaultValue, and each mode holds only its
        // own EQ band and parameter.
        assertEquals(0.2f, movie.parameters.get(0).defaultValue, 0f);
        assertEquals(1, movie.eqBands.bands.size());
        assertEquals(1, result.modes.get(0).parameters.size());
    }

    @Test
    public void gameModeNeedsTheUsecaseAndItsGameTwin() throws Exception {
        start();
        // The gef modules offer INTERNAL_POWERSOUND and EXTERNAL_HEADSET without their game twins.
        assertFalse(api.checkInternalUsecases());
        assertFalse(api.checkExternalUsecases());
        // Enabling fails without the game twins, and disabling fails too when game mode was never
        // on.
        assertFalse(api.setGameModeEnabledSafe(true, bundle));
        assertFalse(api.isGameModeEnabled());
        assertFalse(api.setGameModeEnabledSafe(false, bundle));
    }

    @Test
    public void gameModeSwitchesToTheGameTwinAndBack() throws Exception {
        ShadowSystemProperties.override(DspEffectShadow.FIRMWARE, "afm");
        // The usecase list includes 10, which the afmUsecases check below expects to be configured
        // once game mode is on.
        ShadowSystemProperties.override(DspEffectShadow.USECASES, "1,3,10,11");
        start();
        assertTrue(api.checkInternalUsecases());
        assertTrue(api.setGameModeEnabledSafe(true, bundle));
        idle();
        assertTrue(api.isGameModeEnabled());
        // Game mode moves the internal output's filter to the game usecase; disabling moves it
        // back.
        assertEquals(Usecase.INTERNAL_POWERSOUND_GAME, api.getOutputSettings(Output.INTERNAL).filter.usecase);
        assertNotNull(DspEffectShadow.afmUsecases.get(10));

        assertTrue(api.setGameModeEnabledSafe(false, bundle));
        idle();
        assertFalse(api.isGameModeEnabled());
        assertEquals(Usecase.INTERNAL_POWERSOUND, api.getOutputSettings(Output.INTERNAL).filter.usecase);
    }

    @Test
    public void audioServerDeathAndReturnReapplyTheSettings() throws Exception {
        // Registering the audio server binder lets the service watch it; the interface itself is
        // null.
        ShadowServiceManager.addBinderService("media.audio_flinger", IInterface.class, () -> null);
        start();
        Device internal = api.listDevices("en", Output.INTERNAL).get(0);
        api.applyOutputSettings(new OutputSettings(internal, internal.filters.get(0)).setDiracEnabled(true)
                .setEqEnabled(true).setEqBand(1, 2.5f));
        idle();

        ShadowServiceManager.setServiceAvailability("media.audio_flinger", false);
        // Calling binderDied directly marks the server as gone; clearing gefParams makes any later
        // DSP write visible.
        service.mAudioFlingerWatcher.deathRecipient.binderDied();
        DspEffectShadow.gefParams.clear();
        api.setParameterRemote(Usecase.INTERNAL_POWERSOUND, 4, 0.4f, bundle);
        idle();
        // While the controller is inactive the set is accepted but nothing reaches the DSP.
        assertFalse(service.mControllerActive);
        assertTrue(DspEffectShadow.gefParams.isEmpty());

        // The watcher polls once a second until the audio server is back.
        ShadowServiceManager.setServiceAvailability("media.audio_flinger", true);
        // Advancing the main looper one second runs one poll, which finds the server again; idle
        // then drains the reapply work.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        idle();
        assertTrue(service.mControllerActive);
        // Both the EQ settings applied earlier and the parameter set while the server was down are
        // written again.
        assertTrue(dspHolds(INTERNAL_MODULE, floats(0f, 2.5f, 0f, 0f, 0f, 0f, 0f)));
        assertTrue(dspHolds(INTERNAL_MODULE, level(4, 0.4f)));
    }
}
