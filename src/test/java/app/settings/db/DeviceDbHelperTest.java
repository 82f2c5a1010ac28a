package app.settings.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import audio.service.client.OdmSettings;
import controller.Capabilities;
import controller.ControllerManager;
import se.zaldarel.acs.api.Device;
import se.zaldarel.acs.api.Filter;
import se.zaldarel.acs.api.Usecase;

/**
 * The vendor device database: a device as VendorDeviceLoader hands it on once its signature
 * check passed, read back as the binder's getDevice reads it, and deleted.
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
    caps = new Capabilities(manager, context.getResources());
  }

  @After
  public void tearDown() {
    dbHelper.close();
  }

  private DeviceRecord importDevice() {
    return dbHelper.importDevice(new ByteArrayInputStream(DEVICE_XML.getBytes(StandardCharsets.UTF_8)));
  }

  @Test
  public void importedDeviceReadsBackWithLicensedFiltersOnly() {
    DeviceRecord record = importDevice();
    assertEquals(1000000000001L, record.deviceId.longValue());

    Device device = DeviceRecord.loadDevice(dbHelper.getReadableDatabase(), null, caps, "en", record.deviceId);
    assertEquals("Test Headset", device.name);
    assertEquals(1, device.filters.size());
    Filter filter = device.filters.get(0);
    assertEquals("Music", filter.name);
    assertEquals(Usecase.EXTERNAL_HEADSET, filter.usecase);
    assertEquals("product-licensed", filter.productId);
    assertEquals(3, filter.licenseType);
    assertTrue(filter.eqAvailable);
    assertTrue(dbHelper.hasValidLicense("product-licensed"));
    assertFalse(dbHelper.hasValidLicense("product-unlicensed"));
  }

  @Test
  public void deletedDeviceIsGoneWithItsFilters() {
    long id = importDevice().deviceId;
    SQLiteDatabase db = dbHelper.getWritableDatabase();

    DeviceRecord.deleteDevice(db, id);

    assertNull(DeviceRecord.loadDevice(db, null, caps, "en", id));
    assertEquals(0, DatabaseUtils.queryNumEntries(db, "filter"));
    assertEquals(0, DatabaseUtils.queryNumEntries(db, "device_name"));
  }
}
