/*
 * Each test gets a new DeviceDbHelper, plus a Capabilities built from a ControllerManager, under
 * Robolectric, and tearDown closes the helper. The device tests import DEVICE_XML through
 * importDevice and then read the device back with DeviceRecord.loadDevice, delete it, or validate
 * settings against it. The settings tests open their own SettingsDatabaseHelper or
 * SettingsDataBaseStore. The last test drives one CoalescingTask from two threads.
 */
package app.settings.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.content.Context;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.os.DeadObjectException;

import java.io.ByteArrayInputStream;
import java.lang.reflect.Proxy;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.concurrent.Callable;
import java.util.concurrent.CyclicBarrier;
import java.util.concurrent.FutureTask;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.settings.model.AudioControlApi;
import app.settings.model.CoalescingTask;
import audio.service.client.OdmSettings;
import controller.Capabilities;
import controller.ControllerManager;
import se.zaldarel.acs.api.Device;
import se.zaldarel.acs.api.Filter;
import se.zaldarel.acs.api.Output;
import se.zaldarel.acs.api.OutputSettings;
import se.zaldarel.acs.api.Usecase;
import se.zaldarel.acs.interfacedb.UsecaseParameter;

/**
 * The vendor device database: a device as VendorDeviceLoader hands it on once its signature
 * check passed, read back as the binder's getDevice reads it, and deleted. Also the settings
 * database and the coalescing of settings pushes.
 */
@RunWith(RobolectricTestRunner.class)
public class DeviceDbHelperTest {
  // No device_id: the database gives the id. The second filter's licence type gets no licence row.
  private static final String DEVICE_XML = "<?xml version=\"1.0\" encoding=\"utf-8\"?>\n"
      + "<device>\n"
      + "  <revision_nr>1</revision_nr>\n"
      + "  <vendor_id>Acme</vendor_id>\n"
      + "  <name locale=\"en\">Test Headset</name>\n"
      + "  <optional_tech>eq</optional_tech>\n"
      + "  <filter>\n"
      + "    <revision_nr>1</revision_nr>\n"
      + "    <usecase>3</usecase>\n"
      + "    <license_type>3</license_type>\n"
      + "    <vendor_id>Acme</vendor_id>\n"
      + "    <lib_version>1.0.0</lib_version>\n"
      + "    <product_id>product-licensed</product_id>\n"
      + "    <filter_data>AQID</filter_data>\n"
      + "    <name locale=\"en\">Music</name>\n"
      + "  </filter>\n"
      + "  <filter>\n"
      + "    <revision_nr>1</revision_nr>\n"
      + "    <usecase>4</usecase>\n"
      + "    <license_type>1</license_type>\n"
      + "    <vendor_id>Acme</vendor_id>\n"
      + "    <lib_version>1.0.0</lib_version>\n"
      + "    <product_id>product-unlicensed</product_id>\n"
      + "    <filter_data>BAUG</filter_data>\n"
      + "    <name locale=\"en\">Movie</name>\n"
      + "  </filter>\n"
      + "</device>\n";

  private DeviceDbHelper dbHelper;
  private Capabilities caps;

  @Before
  public void setUp() {
    Context context = RuntimeEnvironment.getApplication();
    dbHelper = new DeviceDbHelper(context);
    ControllerManager manager = new ControllerManager(context);
    manager.setController("gef", new OdmSettings("dirac")); // the service's default, on the DSP stand-in
    // caps is built only after setController has run on the manager. It is passed to loadDevice
    // and to VendorDeviceLoader.
    caps = new Capabilities(manager, context.getResources());
  }

  @After
  public void tearDown() {
    // The helper is closed after each test, so the next setUp starts with a new one.
    dbHelper.close();
  }

  /**
   * Feeds DEVICE_XML to importDevice as UTF-8 bytes and returns the record it produces.
   */
  private DeviceRecord importDevice() {
    return dbHelper.importDevice(new ByteArrayInputStream(DEVICE_XML.getBytes(StandardCharsets.UTF_8)));
  }

  @Test
  public void importedDeviceReadsBackWithLicensedFiltersOnly() {
    DeviceRecord record = importDevice();
    // The test expects this exact id for the first import.
    assertEquals(1000000000001L, record.deviceId.longValue());

    Device device = DeviceRecord.loadDevice(dbHelper.getReadableDatabase(), null, caps, "en", record.deviceId);
    assertEquals("Test Headset", device.name);
    // Only one of the two filters in DEVICE_XML comes back: the licensed one, as the two
    // hasValidLicense checks below confirm.
    assertEquals(1, device.filters.size());
    Filter filter = device.filters.get(0);
    assertEquals("Music", filter.name);
    assertEquals(Usecase.EXTERNAL_HEADSET, filter.usecase);
    assertEquals("product-licensed", filter.productId);
    assertEquals(3, filter.licenseType);
    // DEVICE_XML lists eq under optional_tech, and the filter is expected to report eq as
    // available.
    assertTrue(filter.eqAvailable);
    assertTrue(dbHelper.hasValidLicense("product-licensed"));
    assertFalse(dbHelper.hasValidLicense("product-unlicensed"));
  }

  @Test
  public void deletedDeviceIsGoneWithItsFilters() {
    long id = importDevice().deviceId;
    SQLiteDatabase db = dbHelper.getWritableDatabase();

    // The delete must take the device's filter and device_name rows with it, so afterwards
    // loadDevice returns null and both tables are empty.
    DeviceRecord.deleteDevice(db, id);

    assertNull(DeviceRecord.loadDevice(db, null, caps, "en", id));
    assertEquals(0, DatabaseUtils.queryNumEntries(db, "filter"));
    assertEquals(0, DatabaseUtils.queryNumEntries(db, "device_name"));
  }

  @Test
  public void validationFailsWhenTheDeviceQueryFails() {
    long id = importDevice().deviceId;
    Device device = DeviceRecord.loadDevice(dbHelper.getReadableDatabase(), null, caps, "en", id);
    VendorDeviceLoader loader = new VendorDeviceLoader();
    loader.dbHelper = dbHelper;
    loader.deviceCapabilities = caps;
    // The device table is dropped after the Device has already been loaded, so only the query that
    // validateSettings makes fails. That failure must give false and leave settings null.
    dbHelper.getWritableDatabase().execSQL("DROP TABLE device");

    assertFalse(loader.validateSettings(new OutputSettings(device, device.filters.get(0))));
    assertNull(loader.settings);
  }

  @Test
  public void settingsUpgradeFromVersion2DropsTheOldModeRows() {
    Context context = RuntimeEnvironment.getApplication();
    SettingsDatabaseHelper helper = new SettingsDatabaseHelper(context);
    // Creates the old database directly under the file name the helper is expected to open. It
    // gets one row in each mode table and is marked version 2.
    SQLiteDatabase old = context.openOrCreateDatabase("dirac_settings.db", 0, null);
    helper.createTables(old);
    old.execSQL("INSERT INTO modes (usecaseId, modeName) VALUES (3, 'Old')");
    old.execSQL("INSERT INTO modeEq (modeId, band, value, originalValue) VALUES (1, 0, 1.0, 1.0)");
    old.execSQL("INSERT INTO activeMode (modeId) VALUES (1)");
    old.setVersion(2);
    old.close();

    // Opening through the helper runs the upgrade from version 2, after which all three mode
    // tables must be empty.
    SQLiteDatabase db = helper.getWritableDatabase();
    assertEquals(0, DatabaseUtils.queryNumEntries(db, "modes"));
    assertEquals(0, DatabaseUtils.queryNumEntries(db, "modeEq"));
    assertEquals(0, DatabaseUtils.queryNumEntries(db, "activeMode"));
    helper.close();
  }

  @Test
  public void settingsStoreCleansParametersAndReportsAFailedDeviceLookup() throws Exception {
    SettingsDataBaseStore store = new SettingsDataBaseStore(RuntimeEnvironment.getApplication());
    // The id-only constructor leaves usecase and name null, so both are set before storing.
    UsecaseParameter treble = new UsecaseParameter(3);
    treble.usecase = Usecase.INTERNAL_POWERSOUND;
    treble.name = "Treble";
    assertTrue(store.storeParameterSettings("parameterSettings", Arrays.asList(treble)));
    store.cleanSettings("parameterSettings");
    assertFalse(store.hasSettings("parameterSettings"));

    Filter filter = new Filter(7, "f", "Acme", Usecase.EXTERNAL_HEADSET, false, true, 3, "x");
    // The stored settings name device 42. Restoring them asks the remote for that device, and the
    // remote below fails that lookup.
    store.storeSettings("externalSettings", new OutputSettings(new Device(42L, "d", 0, Arrays.asList(filter)), filter));
    // Every method of this proxy throws DeadObjectException, so any call that restoreSettings
    // makes on the remote fails.
    AudioControlApi deadRemote = (AudioControlApi) Proxy.newProxyInstance(AudioControlApi.class.getClassLoader(),
        new Class<?>[] {AudioControlApi.class}, (proxy, method, args) -> { throw new DeadObjectException(); });
    try {
      // restoreSettings must throw SettingsException here. If it returns normally, the test fails.
      store.restoreSettings("externalSettings", Output.EXTERNAL, deadRemote);
      fail("a failed device lookup must not pass as restored");
    } catch (SettingsException expected) {
    }
    store.close();
  }

  @Test
  public void coalescingTaskCountsTheSubmitsOfTwoThreads() throws Exception {
    Context context = RuntimeEnvironment.getApplication();
    // The two threads overlap in some rounds only, so a lost count needs a few rounds to show.
    for (int round = 0; round < 20; round++) {
      CoalescingTask<Void, Integer> task = new CoalescingTask<>(argument -> null);
      // The barrier releases both threads together, which raises the chance that their submits
      // overlap.
      CyclicBarrier start = new CyclicBarrier(2);
      Callable<Void> submits = () -> {
        start.await();
        for (int i = 0; i < 100000; i++) {
          task.submit(i, result -> null, context);
        }
        return null;
      };
      FutureTask<Void> other = new FutureTask<>(submits);
      // One submitter runs on a new thread and the other on the test thread. get waits for the new
      // thread and rethrows any failure it had.
      new Thread(other).start();
      submits.call();
      other.get();
      // Two threads of 100000 submits each give 2 * 100000 = 200000. A smaller count means an
      // increment was lost in a race.
      assertEquals(200000, task.pendingCount.intValue());
    }
  }
}
