/*
 * Keeps a device database in step with a vendor zip file and checks output settings against it.
 * loadVendorFile compares the file's modification time and length with the values stored in the
 * installation row. When either differs, it clears the vendor devices and tries to import each zip
 * entry that passes XML signature verification, then calls recordVddFile. Each entry may also be
 * gzip-compressed, which openMaybeGzipped detects. validateSettings looks up the device row and
 * loads its primary filter, checks the SFX and EQ options against device flags and capability
 * usecase sets, and publishes the result in settings.
 */
package app.settings.db;

import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import controller.Capabilities;

import xml.signature.verify.SignatureVerifier;

import java.io.BufferedInputStream;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.EOFException;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.PushbackInputStream;
import java.util.zip.GZIPInputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import se.zaldarel.acs.api.OutputSettings;

/**
 * Load the device settings into memory.
 */
public class VendorDeviceLoader {
    /**
     * Shared instance whose public fields must be assigned by the caller before use, since no
     * method here initializes them.
     */
    public static final VendorDeviceLoader INSTANCE = new VendorDeviceLoader();

    /**
     * Dereferenced without a null check by loadVendorFile, readZipEntries and validateSettings, so
     * it must be set before any of them runs.
     */
    public DeviceDbHelper dbHelper;
    /**
     * Written only by validateSettings, and only after every check has passed.
     */
    public DeviceRecord settings;
    /**
     * Read only by validateSettings, and only when SFX or EQ is enabled, because of the
     * short-circuit conditions.
     */
    public Capabilities deviceCapabilities;


    /**
     * Loads the vendor device zip file into the db if it changed since the last load
     */
    public void loadVendorFile(File xmlVendor) throws IOException {

        // Both checks return before the database is read or cleared, so a rejected file leaves the
        // stored devices untouched.
        if (xmlVendor.getName().contains("../")) {
            Log.e("se.zaldarel.acs", "Vendor file contains [../], not reading it");
            return;
        }
        if (xmlVendor.getPath().contains("../")) {
            Log.e("se.zaldarel.acs", "Vendor file path contains [../], not reading it");
            return;
        }

        {
            SQLiteDatabase db = dbHelper.getReadableDatabase();
            boolean reload_vdd_xml = false;
            Cursor cursor = null;
            try
            {
                // Reads the single installation row with id 1, which holds the timestamp and
                // length of the last loaded file.
                cursor = db.query(
                        "installation", new String[] { "vdd_timestamp", "vdd_length" },
                        "installation_id=?", new String[] { String.valueOf(1) },
                        null, null, null, null);
                if (null != cursor && cursor.moveToNext())
                {
                    long vdd_timestamp = cursor.getLong(0);
                    long vdd_length = cursor.getLong(1);

                    // For example, a stored length of 2048 against a current length of 4096 forces
                    // a reload even if the timestamps match.
                    if (vdd_timestamp != xmlVendor.lastModified() || vdd_length != xmlVendor
                            .length()) {
                        reload_vdd_xml = true;
                    }
                }
                else
                {
                    // Caught by the SQLException handler below, which leaves reload_vdd_xml false,
                    // so a missing row means the file is not loaded.
                    throw new SQLException("Mandatory column missing from db");
                }
            }
            catch (SecurityException e)
            {
                /* Ignored */
            }
            catch (SQLException e)
            {
                Log.e("se.zaldarel.acs", "Database error while checking vendor device file info");
            }
            finally
            {
                if (null != cursor) cursor.close();
            }

            // Any failure above also ends here, because reload_vdd_xml only becomes true on a
            // successful mismatch check.
            if (!reload_vdd_xml)
            return;
        }

        ZipInputStream zipin = null;
        try
        {
            try
            {
                // Clearing happens before the file is opened, so the import replaces all vendor
                // devices rather than merging with them, even if opening then fails.
                dbHelper.clearVendorDevices();
                zipin = new ZipInputStream(new BufferedInputStream(new FileInputStream(xmlVendor)));
                readZipEntries(zipin);
            }
            catch (FileNotFoundException e)
            {
                /* Big problem, but no point to try to sort it out */
            }
            catch(SQLException e)
            {
                Log.e("se.zaldarel.acs", "Database error while reloading vendor devices", e);
                // Rethrown after the finally block closes zipin, so recordVddFile is skipped on
                // database errors.
                throw new IOException(e.getMessage());
            }
            catch (EOFException e) {
                /* No further reading */
            }
        }
        finally
        {
            if (null != zipin) zipin.close();
        }

        // Reached whenever no exception escapes, including after a FileNotFoundException or
        // EOFException was swallowed above.
        dbHelper.recordVddFile(xmlVendor);
    }

    /**
     * Zip reader loop
     * @param zipin The zip stream to read
     * @throws IOException On read error
     */
    public final void readZipEntries(ZipInputStream zipin) throws IOException {

       /* Loop over as many entries as we can read */
       ZipEntry entry;
       // getNextEntry closes the previous entry, and each read below stops at the current entry's
       // end.
       while (null != (entry = zipin.getNextEntry())) {
           try {
               ByteArrayOutputStream outs = new ByteArrayOutputStream();
               // Not closed afterwards, because closing this wrapper would also close zipin and
               // end the loop.
               InputStream is = openMaybeGzipped(zipin);
               byte[] buffer = new byte[8192];
               int len;
               while (-1 != (len = is.read(buffer))) {
                   outs.write(buffer, 0, len);
               }
               // The whole entry is buffered in memory so the same bytes can be read twice, once
               // by the verifier and once by the import.
               buffer = outs.toByteArray();

               ByteArrayInputStream sigcheckIs = new ByteArrayInputStream(buffer);
               SignatureVerifier verifier = new SignatureVerifier(sigcheckIs);

               if (verifier.valid) {
                   // A fresh stream is needed because the verifier has already consumed
                   // sigcheckIs.
                   ByteArrayInputStream contentsIs = new ByteArrayInputStream(buffer);
                   dbHelper.importDevice(contentsIs);
               } else {
                   Log.e("se.zaldarel.acs",
                           "XML signature verification failed for entry: " + entry.getName());
               }

           } catch (IllegalArgumentException e) {
               // IllegalArgumentException also comes from openMaybeGzipped on an unreadable entry;
               // like SQL errors, it skips only this entry, while an IOException ends the whole
               // loop.
               Log.e("se.zaldarel.acs", "unable to parse vendor device data entry '" + entry
                       .getName() + "'");
           } catch (SQLException e) {
               Log.e("se.zaldarel.acs",
                       "failed to add vendor entry '" + entry.getName() + "' to database");
           }
       }
    }

    /**
     * Returns false for null settings, an unknown device id, a rejected SFX or EQ combination, no
     * filter, or a failed query. The settings field is replaced only when this returns true.
     */
    public boolean validateSettings(OutputSettings outputSettings) {
        if (null == outputSettings) return false;

        SQLiteOpenHelper dbHelper = this.dbHelper;
        Capabilities deviceCapabilities = this.deviceCapabilities;
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        // Built locally so that any early return leaves the previous settings field as it was.
        DeviceRecord settings = new DeviceRecord();
        {
            Cursor cursor = null;
            try
            {
                cursor = db.query(
                        "device",
                        new String[] { "device_id", "opt_tech_sfx", "opt_tech_eq" },
                        "device_id=?", new String[] { String.valueOf(outputSettings.device.id) },
                        null, null, null, null);
                if (null != cursor && cursor.moveToNext())
                {
                    long deviceId = cursor.getLong(0);
                    // Any nonzero column value counts as enabled, so 2 gives true and 0 gives
                    // false.
                    boolean optTechSfx = cursor.getInt(1) == 0 ? false : true;
                    boolean optTechEq = cursor.getInt(2) == 0 ? false : true;
                    settings.deviceId = deviceId;
                    settings.optTechSfx = optTechSfx;
                    settings.optTechEq = optTechEq;

                    // Loaded before the SFX and EQ checks but null-checked only after them, so
                    // combination errors are reported first.
                    settings.primaryFilter = FilterRecord.loadForSettings(db, outputSettings, null);

                    /* Verify the Filter/SFX/Eq combination */

                    /* The SFX is enabled and its usecase or the device doesn't allow it */
                    if (outputSettings.getSfxEnabled() && (!deviceCapabilities.nonSelectableUsecases
                            .contains
                            (outputSettings.filter.usecase) || !settings.optTechSfx))
                    {
                        // Reached when SFX is on and either the filter's usecase is not in
                        // nonSelectableUsecases or the device's opt_tech_sfx flag is 0.
                        Log.e("se.zaldarel.acs",
                                "Outputsettings, SFX error");
                        return false;
                    }

                    /* The EQ is enabled and its usecase or the device doesn't allow it */
                    if (outputSettings.getEqEnabled() && (!deviceCapabilities.selectableUsecases
                            .contains
                            (outputSettings.filter.usecase) || !settings.optTechEq))
                    {
                        // Same rule as for SFX, but checked against selectableUsecases and the
                        // opt_tech_eq flag.
                        Log.e("se.zaldarel.acs",
                                "Outputsettings, EQ error");
                        return false;
                    }

                    if (null == settings.primaryFilter)
                    { /* No filter available for device */
                        Log.e("se.zaldarel.acs", "No filter available for device");
                        return false;
                    }
                }
                else
                {
                    // No row matched device_id, or the cursor was null.
                    Log.e("se.zaldarel.acs", "Invalid outputsettings, invalid device id: "
                            + outputSettings.device.id);
                    return false;
                }
            }
            catch (SQLException e)
            {
                Log.e("se.zaldarel.acs", "Verification queries failed:", e);
                return false;
            }
            finally
            {
                if (null != cursor) cursor.close();
            }
        }

       /* Assign new settings */
       this.settings = settings;
       // Only path that returns true; the cursor has already been closed by the finally block.
       return true;
    }


    /**
     * @param originalIs An input stream
     * @return An unzipping inputstream if the data is zipped, else the original inputstream
     */
    public static InputStream openMaybeGzipped(InputStream originalIs) {
        InputStream is;
        try {
            // A pushback buffer of two bytes lets the gzip magic number be peeked and then
            // returned to the stream.
            PushbackInputStream pis = new PushbackInputStream(originalIs, 2);
            byte[] magic = new byte[2];
            // read may return fewer than two bytes. With 1 byte that byte is unread and the data
            // is treated as plain; with -1 for empty input nothing is unread.
            int nread = pis.read(magic);
            if (nread > 0) {
                pis.unread(magic, 0, nread);
            }
            // 0x1F 0x8B is the standard gzip header; any other start is passed through as plain
            // data.
            if (nread == 2 && magic[0] == (byte)0x1F &&
                    magic[1] == (byte)0x8B)
            {
                is = new GZIPInputStream(pis);
            }
            else
            {
                is = new BufferedInputStream(pis);
            }
        } catch (IOException e) {
            // Also covers a GZIPInputStream constructor that fails on a bad header after the magic
            // bytes matched.
            throw new IllegalArgumentException("Unreadable stream");
        }
        return is;
    }
}
