/*
 * Holds a filter record. insertForDevice writes the filter, any default license and its names
 * inside the caller's transaction. listForDevice turns a device's filter rows into API filters,
 * keeping only those the account is licensed for and the capabilities offer. loadForSettings loads
 * the filter data for the filter chosen in some output settings, and only returns it when the
 * account holds a license for that product.
 */
package app.settings.db;

import app.license.util.LicenseUtils;

import android.accounts.Account;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import java.util.LinkedList;
import java.util.List;

import controller.Capabilities;
import se.zaldarel.acs.api.OutputSettings;
import se.zaldarel.acs.api.Usecase;

public class FilterRecord {
    public Long filterId;
    public Integer revisionNr;
    public Usecase usecase;
    public String vendorId;
    public String productId;
    public byte[] filterData;
    /**
     * Starts as an empty list, so a record built by either constructor inserts no names unless
     * some are added.
     */
    public List<FilterName> names = new LinkedList<FilterName>();
    public String libVersion;
    /**
     * Type 3 makes insertForDevice add a default license for productId before the filter row is
     * written.
     */
    public int licenseType;

    public Long deviceId;

    public FilterRecord() {}

    public FilterRecord(Long filterId, Integer revisionNr, Usecase usecase, String vendorId, String productId, byte[] filterData, String libVersion) {
        this.filterId = filterId;
        this.filterData = filterData;
        this.libVersion = libVersion;
        this.productId = productId;
        this.revisionNr = revisionNr;
        this.usecase = usecase;
        this.vendorId = vendorId;
    }

    public void insertForDevice(SQLiteDatabase db, long deviceId) {
        final String TAG = "se.zaldarel.acs";
        this.deviceId = deviceId;
        try {
            // Add the default vendor license
            if (3 == licenseType) LicenseUtils.insertDefaultLicense(db, productId);

            ContentValues vals = new ContentValues();
            vals.put("device_id", this.deviceId);
            vals.put("filter_data", this.filterData);
            vals.put("lib_version", this.libVersion);
            vals.put("product_id", this.productId);
            vals.put("revision_nr", this.revisionNr);
            // usecase must be set; a null usecase throws NullPointerException before anything is
            // inserted.
            vals.put("usecase", usecase.toInt());
            vals.put("vendor_id", this.vendorId);
            vals.put("license_type", this.licenseType);

            // The generated row id replaces filterId and is the key that the name rows below refer
            // to.
            filterId = db.insertOrThrow("filter", null, vals);

            if (names != null) {
                for (FilterName name : names) name.insertForFilter(db, filterId);
            }
        } catch (SQLException x) {
            Log.e(TAG, "Failed to insert filter: " + productId);
            throw x;
        }
    }

    public static List<se.zaldarel.acs.api.Filter> listForDevice(SQLiteDatabase db, Account account, Capabilities capab, boolean optTechSfx, boolean optTechEq, long deviceId, String locale) {
        List<se.zaldarel.acs.api.Filter> filters = new LinkedList<se.zaldarel.acs.api.Filter>();

        Cursor cur = null;
        String[] projection = new String[]{"filter_sql_id", "product_id", "vendor_id", "usecase"};

        try {
            cur = db.query("filter", projection, "device_id=?", new String[]{String.valueOf(deviceId)}, null, null, null, null);

            while (cur != null && cur.moveToNext()) {
                String productId = cur.getString(1);

                // The license check comes before the remaining columns are read, so an unlicensed
                // row is skipped with no further queries.
                if (!LicenseUtils.hasLicense(db,account,productId)) {
                    String message = "No valid license for: " + productId + " and account " + account;
                    continue;
                }

                long filterSqlId = cur.getLong(0);
                String vendorId = cur.getString(2);
                Usecase usecase = Usecase.fromInt(cur.getInt(3));
                // Usecases the capabilities don't list as available are left out of the result.
                if (!capab.availableUsecases.contains(usecase)) continue;

                int licenseType = LicenseUtils.getLicenseType(db, account, productId);

                FilterName name = FilterName.loadName(db, filterSqlId, locale);
                // A filter with no name in the locale or in "en" is still listed, under the name
                // "Unnamed filter".
                if (name == null) { name = new FilterName(0, 0, locale, "Unnamed filter"); }

                // Each option needs both the device flag and a matching usecase set. For example,
                // optTechSfx true with the usecase in selectableUsecases only gives optionSfx
                // false, and optionEq then depends on optTechEq.
                boolean optionSfx = optTechSfx && capab.nonSelectableUsecases.contains(usecase);
                boolean optionEq = optTechEq && capab.selectableUsecases.contains(usecase);

                filters.add(new se.zaldarel.acs.api.Filter(filterSqlId,name.name,vendorId,usecase,optionSfx,optionEq,licenseType,productId));
            }
        } catch (SQLException x) {
            // After an error, the filters already collected are still returned.
            Log.e("se.zaldarel.acs", "Database error while listing filters:", x);
        } finally {
            if (cur != null) cur.close();
        }

        return filters;
    }

    public static FilterRecord loadForSettings(SQLiteDatabase db, OutputSettings os, Account account) {
        FilterRecord fr = null;

        boolean isAuthorized = false;
        Cursor cur = null;
        try {
            String[] projection = new String[]{"filter_data", "product_id"};

            cur = db.query("filter",
                    projection, "filter_sql_id =?",
                    new String[] { String.valueOf(os.filter.id) },
                    null, null, null, null);

            if (cur != null && cur.moveToNext()) {
                // Only the id, usecase, product id and filter data are filled in; the other fields
                // are null.
                fr = new FilterRecord(os.filter.id, null, os.filter.usecase,null,cur.getString(1),cur.getBlob(0),null);
            } else {
                fr = null;
            }

            if (fr != null) {
                // Check the filter's product_id against the valid licenses for this account
                if (LicenseUtils.hasLicense(db, account, fr.productId)) {
                    isAuthorized = true;
                }
            }
        } catch (SQLException x) {
            Log.e("se.zaldarel.acs", "Database error:", x);
            return fr;
        } finally {
            if (cur != null) cur.close();
        }

        // Returns null when the filter row is missing or the account lacks a license for its
        // product.
        return isAuthorized ? fr : null;
     }
}
