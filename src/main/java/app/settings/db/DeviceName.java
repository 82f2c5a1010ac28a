/*
 * Holds one localized device name. It can insert itself as a device_name row linked to a device,
 * and loadName finds a device's name for a locale, falling back to "en". Inserts run in the
 * caller's transaction and rethrow failures, so the caller can roll back.
 */
package app.settings.db;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

public class DeviceName {
    public Long deviceId;
    public String locale;
    public String name;

    /**
     * The given id must already exist in device because of the foreign key; importDevice calls
     * this after inserting the device row.
     */
    public void insertForDevice(SQLiteDatabase db, long deviceId) {
        this.deviceId = deviceId;

        try {
            ContentValues vals = new ContentValues();
            vals.put("device_id", this.deviceId);
            vals.put("locale", this.locale);
            vals.put("name", this.name);

            db.insertOrThrow("device_name", null, vals);
        } catch (SQLException x) { throw x; }
    }

    /**
     * deviceNameId is accepted but not stored.
     */
    public DeviceName(long deviceNameId, long deviceId, String locale, String name) {
        this.deviceId = deviceId;
        this.locale = locale;
        this.name = name;
    }

    public static DeviceName loadName(SQLiteDatabase db, long deviceId, String locale) {
        Cursor cur = null;

        try {
            String[] projection = new String[]{"device_name_id", "name"};

            cur = db.query("device_name",
                    projection, "device_id=? AND locale=?",
                    new String[]{String.valueOf(deviceId), locale},
                    null, null, null, null);

            DeviceName devName = null;

            if (cur != null && cur.moveToNext()) {
                devName = new DeviceName(cur.getLong(0), deviceId, locale, cur.getString(1));
            } else {
                // If the locale has no row, one retry is made with "en". For example, "sv" with no
                // match gives the "en" name, or null if that is missing too. The retry ends there
                // because its locale is "en".
                if (!locale.equals("en")) {
                    return loadName(db, deviceId, "en");
                }
            }

            return devName;

        } catch (SQLException x) {
            Log.e("se.zaldarel.acs", "Failed to extract device name from db:", x);
            // A database error returns null, the same result as a name that isn't found.
            return null;
        } finally {
            if (cur != null) cur.close();
        }
    }
}
