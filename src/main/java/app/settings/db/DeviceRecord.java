/*
 * Holds a device as imported from XML, written by DeviceDbHelper.importDevice. The static methods
 * read and remove devices: deleteDevice removes one device row, and loadDevice builds an API
 * Device from the device row, a localized name and the filters the account may use.
 */
package app.settings.db;

import android.accounts.Account;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import java.util.LinkedList;
import java.util.List;

import controller.Capabilities;
import se.zaldarel.acs.api.Device;

/**
 * Device-level record imported from file into the db.
 */

public class DeviceRecord {
    public Long deviceId;
    public Integer revisionNr;
    public boolean optTechSfx;
    public boolean optTechEq;
    public String vendorId;
    public byte[] vendorData;
    public FilterRecord primaryFilter;

    public List<DeviceName> deviceNames;
    public List<FilterRecord> filters;

    /**
     * Deleting a missing id does nothing. Cascading foreign keys also remove the device's names,
     * filters and filter names.
     */
    public static void deleteDevice(SQLiteDatabase db, long deviceId) {
        db.delete("device", "device_id=?", new String[]{String.valueOf(deviceId)});
    }

    public static Device loadDevice(SQLiteDatabase db, Account account, Capabilities capab, String locale, long deviceId) {
        Cursor cur = null;

        String[] projection = new String[]{"time_added", "opt_tech_sfx", "opt_tech_eq"};

        try {
            cur = db.query("device", projection, "device_id=?", new String[]{String.valueOf(deviceId)}, null, null, null, null);
            if (cur != null && cur.moveToNext()) {
                long timeAdded = cur.getLong(0);
                boolean optTechSfx = cur.getInt(1) != 0;
                boolean optTechEq = cur.getInt(2) != 0;
                // The name lookup falls back to "en" when the requested locale has none.
                DeviceName name = DeviceName.loadName(db, deviceId, locale);

                List<se.zaldarel.acs.api.Filter> filters = new LinkedList<se.zaldarel.acs.api.Filter>();
                // listForDevice has already dropped unlicensed filters and filters whose usecase
                // the capabilities don't offer.
                filters.addAll(FilterRecord.listForDevice(db, account, capab, optTechSfx, optTechEq, deviceId, locale));
                // A device whose filters were all filtered out is returned as null, the same as a
                // device that doesn't exist.
                if (name != null && (filters.size() != 0)) {
                    return new Device(deviceId, name.name, timeAdded, filters);
                } else {
                    // Something important is missing, either name or filter
                    return null;
                }
            } else {
                // Device not found
                return null;
            }
        } catch (SQLException x) {
            Log.e("se.zaldarel.acs", "Serious database error while reading device info", x);
            return null;
        } finally {
            if (cur != null) cur.close();
        }
    }
}
