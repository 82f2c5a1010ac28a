/*
 * Keeps an SQLite store of devices, their localized names, filters, filter names, licenses and a
 * single installation row. The constructor opens the database, which runs onConfigure and then
 * onCreate or onUpgrade as needed, and then reads the installation UUID into the public fields.
 * importDevice parses one device element from XML before touching the database, then deletes any
 * old copy and inserts the device with its names and filters in one transaction.
 * clearVendorDevices removes type-3 licenses and the devices LicenseUtils reports. Device deletes
 * rely on ON DELETE CASCADE, which works because onConfigure turns on foreign keys for every
 * connection.
 */
package app.settings.db;

import app.license.util.LicenseUtils;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.List;
import java.util.UUID;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

/**
 * Helper class to manage retrieving and storing device data to a sqlite database.
 */
public class DeviceDbHelper extends SQLiteOpenHelper {
    /**
     * Raising the version makes SQLiteOpenHelper call onUpgrade, which drops every table and all
     * stored data.
     */
    private static final String DATABASE_NAME = "dirac_devices.db";
    private static final int DATABASE_VERSION = 5;

    private static final String TAG = "se.zaldarel.acs";

    private static final String TABLE_NAME_INSTALLATION = "installation";

    /**
     * Both installation fields stay null when no installation row is found or the query throws.
     */
    public UUID installationId = null;
    public String installationUuid = null;

    public DeviceDbHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);

        Cursor cur = null;
        // Opening the database here runs onCreate for a new file, and onCreate inserts the
        // installation row, so the query below normally finds it.
        final SQLiteDatabase db = this.getReadableDatabase();

        try {
            // Only the row with installation_id 1 is read. onCreate leaves the INTEGER PRIMARY KEY
            // to SQLite, which gives the first row of an empty table id 1.
            cur = db.query(TABLE_NAME_INSTALLATION,
                    new String[]{"uuid", "last_sync"},
                    "installation_id=?", new String[]{String.valueOf(1)},
                    null, null, null, null);

          if (cur != null && cur.moveToNext()) {
              installationUuid = cur.getString(0);
              // UUID.fromString throws IllegalArgumentException on a malformed string, and that
              // exception is not caught here.
              installationId = UUID.fromString(installationUuid);
              Long lastSync = cur.getLong(1);
          } else {
                // The installation fields keep their null values, so callers must handle a missing
                // identifier.
                Log.e(TAG, "Critical failure, no installation identifier");
          }
        } catch (SQLException x) {
            Log.e(TAG, "Serious database failure",x);
        } finally {
            if (cur != null) cur.close();
        }
    }

    /**
     * Deletes the license entries of type 3 and the devices returned by
     * {@link LicenseUtils#getLicensedDeviceIds}, in a single transaction.
     */
    public void clearVendorDevices() {
        boolean success = false;
        final SQLiteDatabase db = this.getWritableDatabase();
        // The device ids are read inside the transaction before the type-3 license rows are
        // deleted, so the lookup sees those licenses still present.
        db.beginTransaction();
        try {
            List<Long> licensedDevices = LicenseUtils.getLicensedDeviceIds(db);
            db.delete("license", "license_type=?", new String[]{String.valueOf(3)});
            for (Long deviceId : licensedDevices) {
                // Because foreign keys are on, each delete also removes the device's device_name
                // and filter rows, and through the filters their filter_name rows.
                DeviceRecord.deleteDevice(db, deviceId);
            }
            db.setTransactionSuccessful();
            success = true;

        } catch (SQLException x) {
            // The exception is only logged here; success stays false, so the method throws its own
            // exception after the rollback.
            Log.e(TAG, "Database error while deleting old vendor devices", x);
        } finally {
            // endTransaction commits only if setTransactionSuccessful was reached; otherwise it
            // rolls back every delete above.
            db.endTransaction();
        }

        if (!success) {
            // Transaction was rolled back, which means nothing is actually purged.
            throw new SQLException("Failed to delete old devices");
        }
    }

    /**
     * Creates (first time) database structure.
     *
     * @param db the database.
     */
    @Override
    public void onCreate(final SQLiteDatabase db) {
        db.execSQL("CREATE TABLE device(\n" +
                "\tdevice_id INTEGER PRIMARY KEY AUTOINCREMENT,\n" +
                "\trevision_nr INTEGER NOT NULL DEFAULT 0,\n" +
                "\ttime_added INTEGER NOT NULL DEFAULT 0, \n" +
                "\topt_tech_sfx INTEGER NOT NULL DEFAULT 0, \n" +
                "\topt_tech_eq INTEGER NOT NULL DEFAULT 0, \n" +
                "\tvendor_id TEXT NOT NULL DEFAULT DIRAC,\n" +
                "\tvendor_data BLOB\n" +
                ");");

        // Bump the AUTOINCREMENT counter so that new device ids start above 1000000000000
        db.execSQL("INSERT INTO device (device_id) VALUES ( 1000000000000)");
        // The placeholder row is removed, but sqlite_sequence keeps 1000000000000, so the next
        // AUTOINCREMENT id is 1000000000001.
        db.execSQL("DELETE FROM device");

        db.execSQL("CREATE TABLE device_name(\n" +
                "\tdevice_name_id INTEGER PRIMARY KEY,\n" +
                "\tlocale TEXT NOT NULL,\n" +
                "\tname TEXT NOT NULL,\n" +
                "\tdevice_id INTEGER NOT NULL,\n" +
                "\tFOREIGN KEY(device_id) REFERENCES device(device_id) ON DELETE CASCADE\n" +
                ");");

        // product_id is unique across all filters, so importing a filter whose product_id is
        // already stored for another device fails in insertOrThrow and rolls back the whole
        // import.
        db.execSQL("CREATE TABLE filter(\n" +
                "\tfilter_sql_id INTEGER PRIMARY KEY,\n" +
                "\tfilter_data BLOB NOT NULL,\n" +
                "\tlib_version TEXT NOT NULL DEFAULT '0.0.0',\n" +
                "\tproduct_id TEXT NOT NULL UNIQUE,\n" +
                "\trevision_nr INTEGER NOT NULL DEFAULT 0,\n" +
                "\tlicense_type INTEGER NOT NULL DEFAULT 0,\n" +
                "\tusecase INTEGER NOT NULL,\n" +
                "\tvendor_id TEXT NOT NULL DEFAULT 'Dirac',\n" +
                "\tdevice_id INTEGER NOT NULL, \n" +
                "\tFOREIGN KEY(device_id) REFERENCES device(device_id)ON DELETE CASCADE\n" +
                ");");

        db.execSQL("CREATE TABLE filter_name(\n" +
                "\tfilter_name_id INTEGER PRIMARY KEY,\n" +
                "\tlocale TEXT NOT NULL,\n" +
                "\tname TEXT NOT NULL,\n" +
                "\tfilter_sql_id INTEGER NOT NULL,\n" +
                "\tFOREIGN KEY(filter_sql_id) REFERENCES filter(filter_sql_id) ON DELETE CASCADE\n" +
                ");");

        // The four-column UNIQUE constraint rejects a second license with the same product,
        // install id, username and type.
        db.execSQL("CREATE TABLE license(\n" +
                "\tlicense_id INTEGER PRIMARY KEY AUTOINCREMENT,\n" +
                "\tlicense_type INTEGER NOT NULL,\n" +
                "\tproduct_id TEXT NOT NULL,\n" +
                "\tinstall_id TEXT NOT NULL,\n" +
                "\tusername TEXT NOT NULL,\n" +
                "\tvalid_through INTEGER NOT NULL,\n" +
                "\tUNIQUE(product_id,install_id,username,license_type)\n" +
                ");");

        // recordVddFile fills in the vdd_timestamp and vdd_length columns; last_sync and both vdd
        // columns start at 0.
        db.execSQL("CREATE TABLE installation(\n" +
                "\tinstallation_id INTEGER PRIMARY KEY,\n" +
                "\tuuid TEXT NOT NULL,\n" +
                "\tlast_sync INTEGER NOT NULL DEFAULT 0,\n" +
                "\tvdd_timestamp INTEGER NOT NULL DEFAULT 0,\n" +
                "\tvdd_length INTEGER NOT NULL DEFAULT 0, \n" +
                "\tUNIQUE(uuid)\n" +
                ");");

        // A new random UUID is generated each time the schema is created, and the constructor then
        // reads it back from the row.
        installationId = UUID.randomUUID();
        installationUuid = installationId.toString();
        ContentValues vals = new ContentValues();
        vals.put("uuid", installationUuid);
        db.insert(TABLE_NAME_INSTALLATION, null, vals);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Child tables come before the tables they reference. Every table is dropped whatever
        // oldVersion is.
        String[] table_names = new String[]{"license", "filter_name", "filter", "device_name", "device",  TABLE_NAME_INSTALLATION};
        for (String name : table_names) {
            db.execSQL("DROP TABLE IF EXISTS " + name);
            String message = "Upgrade, table " + name + " dropped ahead of recreation";
        }
        // Recreating the schema also writes a fresh installation UUID, so the installation
        // identity changes on every upgrade.
        onCreate(db);
    }

    @Override
    public void onConfigure(SQLiteDatabase db) {
        // SQLite leaves foreign keys off for each connection by default, and the ON DELETE CASCADE
        // clauses in the schema need them on.
        db.setForeignKeyConstraintsEnabled(true);
    }

    public DeviceRecord importDevice(InputStream xml) {
        final String TAG = "se.zaldarel.acs";

        // The XML is parsed before the transaction is opened.
        DeviceRecord device = null;
        // Any parse or read failure becomes an IllegalArgumentException before a transaction is
        // started, so no database state changes.
        try {
            XmlPullParserFactory xmlFactory = XmlPullParserFactory.newInstance();
            xmlFactory.setNamespaceAware(true);
            XmlPullParser parser = xmlFactory.newPullParser();
            parser.setInput(new InputStreamReader(xml, "UTF-8"));

            int eventType = parser.getEventType();

            while (eventType != XmlPullParser.END_DOCUMENT) {
                // Only the first device element is used; parsing stops there and later elements
                // are never read.
                if (eventType == XmlPullParser.START_TAG && parser.getName().equals("device")) {
                    device = LicenseUtils.parseDevice(parser);
                    break;
                }
                eventType = parser.next();
            }
        } catch (XmlPullParserException x) {
            throw new IllegalArgumentException("Malformed XML", x);
        } catch (IOException x) {
            throw new IllegalArgumentException("Data is malformed and/or corrupt", x);
        }

        if (device == null) {
            throw new IllegalArgumentException("XML contained no device entry");
        }

        final SQLiteDatabase db = this.getWritableDatabase();
        db.beginTransaction();
        try {

            // First, delete possible record with same device if it exists
            // A device without an id is new: there is nothing to replace.
            if (device.deviceId != null)
                DeviceRecord.deleteDevice(db, device.deviceId);

            // With a null deviceId, put stores NULL and SQLite assigns the next AUTOINCREMENT id.
            // With a given id, the old row and its cascaded children were deleted above, so this
            // insert replaces them.
            ContentValues vals = new ContentValues();
            vals.put("device_id", device.deviceId);
            vals.put("revision_nr", device.revisionNr);
            vals.put("opt_tech_sfx", device.optTechSfx);
            vals.put("opt_tech_eq", device.optTechEq);
            vals.put("vendor_id", device.vendorId);
            vals.put("vendor_data", device.vendorData);
            vals.put("time_added", System.currentTimeMillis());

            // The generated row id becomes the key that the name and filter rows below refer to.
            Long lastId = db.insertOrThrow("device", null, vals);
            device.deviceId = lastId;

            if (device.deviceNames != null) {
                // Names and filters are written in the same transaction, so a failed insert throws
                // out of the loop and rolls back the device too.
                for (DeviceName deviceName : device.deviceNames) deviceName.insertForDevice(db, device.deviceId);
            }

            if (device.filters != null) {
                for (FilterRecord filter : device.filters) {
                    filter.insertForDevice(db, device.deviceId);
                }
            }
            db.setTransactionSuccessful();
        } catch (SQLException x) { Log.e(TAG, "Failed to insert device " + device.deviceId + " into db"); throw x;
        } finally {
            // The transaction is committed only if setTransactionSuccessful was reached; otherwise
            // everything inserted above is rolled back.
            db.endTransaction();
        }

        String message = "Device " + device.deviceId + " inserted into db: ";
        return device;
    }

    public void recordVddFile(File vdd) {
        /**
         * Records the length and timestamp (as milliseconds since the epoch) of the specified Vdd file
         *
         * @param vdd the (downloaded) vdd file to record
         */

        Long timeStamp = 0L;
        Long length = 0L;
        try {
            // File.lastModified and File.length return 0 for a missing file. If a
            // SecurityException is thrown, the values not yet read stay 0.
            timeStamp = vdd.lastModified();
            length = vdd.length();
        } catch (SecurityException x) {
            // do nothing
        }

        final SQLiteDatabase db = this.getWritableDatabase();
        ContentValues vals = new ContentValues();
        vals.put("vdd_timestamp", timeStamp);
        vals.put("vdd_length", length);
        // The null where clause updates every installation row; onCreate creates only one.
        db.update(TABLE_NAME_INSTALLATION,vals,null,null);
    }

    public boolean hasValidLicense(String productId) {
        final SQLiteDatabase db = this.getReadableDatabase();
        // Passes a null account to LicenseUtils.hasLicense for this product.
        return LicenseUtils.hasLicense(db,null,productId);
    }
}
