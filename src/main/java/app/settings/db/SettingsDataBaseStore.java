/*
 * Saves and restores audio output settings, use-case parameters and modes in SQLite tables, and
 * pushes restored values to the audio service through AudioControlApi. The names
 * "internalSettings" and "externalSettings" select key 0 or 1 in outputSettings. A separate output
 * table, keyed by Output ordinal, holds an enabled flag. storeSettings writes that flag before the
 * settings row, and restoreSettings reads the flag before loading the row with loadOutputSettings.
 * Parameter rows are upserted on use case name and parameter id, using findParameterRowId. Both
 * database handles are opened in the constructor and stay open until close.
 */
package app.settings.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.os.RemoteException;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

import se.zaldarel.acs.interfacedb.EqBand;
import se.zaldarel.acs.interfacedb.Mode;
import se.zaldarel.acs.interfacedb.UsecaseParameter;
import app.settings.model.AudioControlApi;
import app.settings.model.SettingsContract;
import se.zaldarel.acs.api.Device;
import se.zaldarel.acs.api.Filter;
import se.zaldarel.acs.api.Output;
import se.zaldarel.acs.api.OutputSettings;
import se.zaldarel.acs.api.Usecase;

public class SettingsDataBaseStore implements SettingsStore {
    public Context context = null;
    /**
     * Both handles come from the same helper: queries go through readDatabase and every insert,
     * update and delete goes through writeDatabase.
     */
    public SQLiteDatabase readDatabase = null;
    public SQLiteDatabase writeDatabase = null;
    public SettingsDatabaseHelper dbHelper = null;

    /**
     * Opening both handles here lets every method run queries without first checking whether a
     * connection exists.
     */
    public SettingsDataBaseStore(Context context) {
        this.context = context;
        this.dbHelper = new SettingsDatabaseHelper(this.context);
        this.readDatabase = this.dbHelper.getReadableDatabase();
        this.writeDatabase = this.dbHelper.getWritableDatabase();
    }

    /**
     * Check if database has any settings for the passed name. Note: this does not check if all the settings is ok!
     * Name can either be internalSettings, externalSettings or parameterSettings
     */

    @Override
    public boolean hasSettings(String name) throws SettingsException {
        Cursor c = null;
        boolean hasSettings = false;

        try {
            // For the two output names the result is the stored diracEnabled flag, so a row whose
            // flag is 0 reports false just like a missing row. Any other unrecognised name leaves
            // the result false.
            switch (name) {
                case "internalSettings":
                    hasSettings = readDiracEnabled(0);
                    break;
                case "externalSettings":
                    hasSettings = readDiracEnabled(1);
                    break;
                case "parameterSettings":
                    // Parameter settings count as present when the table holds at least one row,
                    // whatever the use case.
                    String query = "select * from usecaseParameters";
                    c = readDatabase.rawQuery(query, null);
                    int rows = c.getCount();
                    if (rows > 0) {
                        hasSettings = true;
                    }
                    break;
            }
        } catch (SQLException ex) {
            Log.e("SettingsDataBaseStore", "Exception when checking settings", ex);
            throw new SettingsException(ex.getLocalizedMessage());
        } finally {
            if (c != null && !c.isClosed()) {
                c.close();
            }
        }

        return hasSettings;
    }

    /**
     * Restore stored parameter settings
     */

    @Override
    public boolean restoreParameterSettings(String name, List<UsecaseParameter> useCaseParameters, AudioControlApi audioControl) throws SettingsException {
        Cursor cursor = null;

        // Without an audio control nothing can be pushed, so the database is not read at all.
        if (audioControl == null)
            return false;
        // Gather the stored values from our database.
        List<UsecaseParameter> parameters = new ArrayList<UsecaseParameter>();
        SQLiteDatabase db = this.readDatabase;
        try {
            cursor = db.rawQuery("select * from usecaseParameters", null);
            if (cursor.moveToFirst()) {
                do {
                    UsecaseParameter param = new UsecaseParameter();
                    param.id = cursor.getInt(cursor.getColumnIndex("parameterId"));
                    param.name = cursor.getString(cursor.getColumnIndex("parameterName"));
                    param.defaultValue = cursor.getFloat(cursor.getColumnIndex("parameterValue"));
                    // The stored numeric use case id is mapped back to the enum; the use case name
                    // column is not read here.
                    param.usecase = Usecase.fromInt(cursor.getInt(cursor.getColumnIndex("usecaseId")));
                    parameters.add(param);
                }
                while (cursor.moveToNext());
            }
        } finally {
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
        }

        //We found some default parameters we can add to our List that we will pass up to the audiocontrol set method.
        if (parameters.size() > 0) {
            //Have default values to restore
            try {
                // The stored rows are appended to the caller's list, and every entry in it,
                // including ones passed in, is sent to setParameterRemote.
                useCaseParameters.addAll(parameters);

                //Need to use the parameters to restore the parameters in our permanent list
                for (UsecaseParameter param : useCaseParameters) {
                    Bundle ignored = new Bundle();
                    // Each parameter's stored value travels as its defaultValue, the same field
                    // storeParameterSettings saved into parameterValue.
                    audioControl.setParameterRemote(param.usecase, param.id, param.defaultValue, ignored);
                }
                return true;
            } catch (RemoteException ex) {
                throw new SettingsException(ex.getLocalizedMessage());
            }
        }
        // Returns false when the table is empty, and in that case no remote call is made.
        return false;
    }


    /**
     * Store the parameter settings
     */

    @Override
    public boolean storeParameterSettings(String name, List<UsecaseParameter> useCaseParameters) throws SettingsException {
        // Sums the update row counts and insert row ids, so any successful write makes the total
        // positive. An empty list returns false.
        int numInserted = 0;

        try {
            for (UsecaseParameter param : useCaseParameters) {
                ContentValues parameterSettings = new ContentValues();
                parameterSettings.put("usecaseName", param.usecase.toString());
                parameterSettings.put("usecaseId", param.usecase.toInt());
                parameterSettings.put("parameterId", param.id);
                parameterSettings.put("parameterName", param.name);
                parameterSettings.put("parameterValue", param.defaultValue);

                //find the row if it exists.
                int oldId = findParameterRowId(parameterSettings);
                int appended = 0;
                if (oldId > 0) {
                    //Update not insert
                    parameterSettings.put("id", oldId);
                    appended = writeDatabase.update("usecaseParameters", parameterSettings, "usecaseName=? and parameterId=?",
                            new String[]{
                                    param.usecase.toString(),
                                    Integer.toString(param.id)
                            });
                } else {
                    // insert returns the new row id. For example, a first row with id 1 adds 1 to
                    // the total.
                    appended = (int) writeDatabase.insert("usecaseParameters", null, parameterSettings);
                }
                numInserted += appended;
            }
        } catch (SQLException ex) {
            throw new SettingsException(ex.getMessage());
        }

        return numInserted > 0;
    }

    @Override
    public boolean restoreSettings(String name, Output output, AudioControlApi audioControl) throws SettingsException {
        Cursor c = null;

        OutputSettings outputSettings = null;

        if (null == audioControl)
            return false;

        try {

            // The output enum's ordinal is the lookup key, matching what writeOutputEnabled
            // stores.
            c = readDatabase.rawQuery("SELECT enabled FROM output WHERE output=" + output.ordinal(), null);
            // With no row for this output, it defaults to enabled, so settings are still loaded.
            int enabled = 1;

            if (c != null && c.moveToNext()) {
                enabled = c.getInt(c.getColumnIndex("enabled"));
            }
            // An output stored as disabled is disabled on the service and counted as restored,
            // without reading outputSettings.
            if (enabled == 0) {
                // output is disabled, so it is only disabled again
                audioControl.disableOutputRemote(output);
                return true;
            }

            outputSettings = loadOutputSettings(name, audioControl);
            // A null result covers both a missing settings row and a device the service no longer
            // reports. Either way the output is disabled and true is returned.
            if (outputSettings == null) {
                audioControl.disableOutputRemote(output);
                return true; // there weren't any stored settings
            }

            // restoring current audio control settings
            return audioControl.applyOutputSettings(outputSettings);

        } catch (SQLException ex) {
            throw new SettingsException(ex.getMessage());
        }
        catch (RemoteException ex) {
            throw new SettingsException(ex.getMessage());
        } finally {
            if (c != null && !c.isClosed()) {
                c.close();
            }
        }
    }


    @Override
    public boolean storeSettings(String name, OutputSettings settings) throws SettingsException {
        ContentValues values;

        try {
            // Runs before the name check, so the enabled flag is saved even when settings is null.
            // A null settings value writes enabled 0 and leaves the existing outputSettings row
            // untouched.
            storeDisableSettings(name, settings);
            switch (name) {
                case "internalSettings":
                    // check if output is disabled
                    if (settings != null) {
                        values = SettingsContract.toContentValues(0, settings);
                        // replaceOrThrow issues INSERT OR REPLACE, so a row conflicting on a
                        // unique column is replaced instead of causing an error.
                        writeDatabase.replaceOrThrow("outputSettings", null, values);
                    }
                    break;
                case "externalSettings":
                    // check if output is disabled
                    if (settings != null) {
                        values = SettingsContract.toContentValues(1, settings);
                        writeDatabase.replaceOrThrow("outputSettings", null, values);
                    }
                    break;
                // Unknown names store nothing and report false.
                default:
                    return false;
            }

        } catch (SQLException ex) {
            String logError = "SQL exception when updating settings table";
            Log.e("SettingsDataBaseStore", logError, ex);
            throw new SettingsException(ex.getMessage());
        }

        return true;
    }

    @Override
    public void cleanSettings(String name) throws SettingsException {
        try {
            switch (name) {
                case "internalSettings":
                    // Removes only the settings row; the enabled flag in the output table is kept.
                    writeDatabase.delete("outputSettings", "key=?", new String[]{Integer.toString(0)});
                    break;
                case "externalSettings":
                    writeDatabase.delete("outputSettings", "key=?", new String[]{Integer.toString(1)});
                    break;
                case ("parameterSettings"):
                    writeDatabase.delete("usecaseParameters", null, null);
                    break;
            }
        } catch (SQLException ex) {
            Log.e("SettingsDataBaseStore", "Exception when checking settings", ex);
            throw new SettingsException(ex.getLocalizedMessage());
        }
    }

    @Override
    public void storeModes(List<Mode> modes) throws SettingsException {
        SQLiteDatabase db = this.writeDatabase;
        // The deletes and all inserts share one transaction. If any insertOrThrow fails,
        // setTransactionSuccessful is skipped and endTransaction rolls back everything, so the
        // earlier modes stay in place.
        db.beginTransaction();

        try {
            //Delete all the old rows.
            db.delete("modeParameters", null, null);
            db.delete("modes", null, null);

            for (Mode mode : modes) {
                ContentValues values = new ContentValues();
                values.put("modeName", mode.name);
                values.put("usecaseId", mode.usecase.toInt());

                // The new mode's row id links its parameter and EQ band rows below.
                long modeId = db.insertOrThrow("modes", null, values);

                for (UsecaseParameter modeParam : mode.parameters) {
                    ContentValues params = new ContentValues();
                    params.put("modeId", modeId);
                    params.put("parameterId", modeParam.id);
                    params.put("value", modeParam.defaultValue);
                    // value and originalValue start equal. Both come from the parameter's
                    // defaultValue.
                    params.put("originalValue", modeParam.defaultValue);
                    db.insertOrThrow("modeParameters", null, params);
                }

                //Save the EQ Bands
                if (mode.eqBands != null) {
                    for (EqBand eq : mode.eqBands.bands) {
                        ContentValues bands = new ContentValues();
                        bands.put("modeId", modeId);
                        bands.put("band", eq.band);
                        bands.put("value", eq.value);
                        bands.put("originalValue", eq.value);
                        db.insertOrThrow("modeEq", null, bands);
                    }
                }
            }
            db.setTransactionSuccessful();
        } catch (SQLException ex) {
            Log.e("SettingsDataBaseStore", "Failed to add modes to the database", ex);
            throw new SettingsException(ex.getLocalizedMessage());
        } finally {
            db.endTransaction();
        }
    }

    @Override
    public void close() throws SettingsException {
        try {
            // Both handles and then the helper are closed. Any Throwable is logged and rethrown as
            // SettingsException, so callers must not use the store afterwards.
            readDatabase.close();
            writeDatabase.close();
            dbHelper.close();
        } catch (Throwable ex) {
            String fail = "Exception when closing databases ";
            Log.e("SettingsDataBaseStore", fail + ex.getMessage(), ex);
            throw new SettingsException(ex.getMessage());
        }
    }

    /**
     * Returns the id column of the first row matching the use case name and parameter id, or -1 if
     * there is no match. An IllegalArgumentException during the lookup is swallowed, and -1 is
     * returned.
     */
    public final int findParameterRowId(ContentValues params) {
        SQLiteDatabase db = this.readDatabase;
        final String QUERY = "select * from usecaseParameters where usecaseName=? AND parameterId=?";

        Cursor cursor = null;
        try {
            cursor = db.rawQuery(QUERY, new String[]{
                    params.getAsString("usecaseName"),
                    params.getAsString("parameterId"),
            });

            if (cursor.moveToFirst()) {
                int id = cursor.getInt(cursor.getColumnIndex("id"));
                return id;
            }
        } catch (IllegalArgumentException ex) {
        } finally {
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
        }
        return -1;
    }


    //find filterId
    public final Filter findFilter(Device device, long filterId) {
        // Linear search over the device's filters. Returns null when the list is null, empty or
        // has no filter with this id, and OutputSettings is then built with a null filter.
        Filter myFilter = null;

        if (null != device.filters && device.filters.size() > 0) {
            for (Filter filter : device.filters) {
                if (filter.id == filterId) {
                    myFilter = filter;
                    break;
                }
            }
        }
        return myFilter;
    }

    /*
     * Reads the stored settings for the output from the database into a new OutputSettings.
     */
    public final OutputSettings loadOutputSettings(String name, AudioControlApi audioControl) throws SettingsException {
        // load  the device , filter to  settings and the  eqband
        String key = "";

        // Maps the settings name to the same 0/1 key that storeSettings and cleanSettings use.
        switch (name) {
            case "internalSettings":
                key = Integer.toString(0);
                break;
            case "externalSettings":
                key = Integer.toString(1);
                break;
        }

        final String OUTPUT_SETTINGS_QUERY = "select * from outputSettings where key=?";

        Cursor cursor = readDatabase.rawQuery(OUTPUT_SETTINGS_QUERY, new String[]{key});
        OutputSettings outputSettings = null;

        try {
            if (cursor.moveToFirst()) {
                try {
                    // deviceid
                    long deviceId = cursor.getLong(cursor.getColumnIndex("deviceId"));
                    // The device is fetched from the service with the language tag "en". Only its
                    // presence and its filter list are used here.
                    Device device = audioControl.getDevice(deviceId, "en");
                    if (device != null) {
                        int filterId = cursor.getInt(cursor.getColumnIndex("filterId"));
                        Filter filter = findFilter(device, filterId);

                        outputSettings = new OutputSettings(device, filter);
                    } else {
                        //If we cant find the devices then we are no longer managing this output anymore.
                        return null;
                    }
                } catch (RemoteException ex) {
                    throw new SettingsException(ex.getMessage());
                }

                // Each stored flag is an integer column where only 1 means true.
                int enabled = cursor.getInt(cursor.getColumnIndex("diracEnabled"));
                outputSettings.setDiracEnabled(enabled == 1);


                enabled = cursor.getInt(cursor.getColumnIndex("filtersEnabled"));
                outputSettings.setFilterEnabled(enabled == 1);

                enabled = cursor.getInt(cursor.getColumnIndex("sfxEnabled"));
                outputSettings.setSfxEnabled(enabled == 1);

                enabled = cursor.getInt(cursor.getColumnIndex("eqEnabled"));
                outputSettings.setEqEnabled(enabled == 1);

                int numBand = cursor.getInt(cursor.getColumnIndex("eqNumOfBands"));
                String eqBandStr = cursor.getString(cursor.getColumnIndex("eqBandData"));
                // The limit keeps at most numBand tokens. For example, "1.0,2.5,-3.0" with numBand
                // 3 gives bands 0, 1 and 2 the values 1.0, 2.5 and -3.0. With numBand 0 the loop
                // does not run.
                String strTokens[] = eqBandStr.split(",", numBand);
                //while parsing parse it
                for (int i = 0; i < numBand; ++i) {
                    outputSettings.setEqBand(i, Float.valueOf(strTokens[i]));
                }
            }
        } finally {
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
        }
        return outputSettings;
    }

    /**
     * Stores whether the output is enabled, i.e. whether settings were given for it
     */
    public final void storeDisableSettings(String name, OutputSettings settings) {
        // save the current status of output, eg if it's disabled or not

        boolean enabled = (settings != null);

        switch (name) {
            case "internalSettings":
                // store the enabled  to  internalSettings
                writeOutputEnabled(Output.INTERNAL, enabled ? 1 : 0);
                break;
            case "externalSettings":
                // store the enabled  to  externalSettings
                writeOutputEnabled(Output.EXTERNAL, enabled ? 1 : 0);
                break;
        }
    }

    public final void writeOutputEnabled(Output output, int enabled) {
        int rowId = -1;
        Cursor c = null;

        try {
            // checking if output is disabled
            c = readDatabase.rawQuery("SELECT _ID FROM output WHERE output=" + output.ordinal(), null);
            // 0 means no row was found, so the next branch inserts one.
            rowId = 0;
            if (c != null && c.moveToNext()) {
                rowId = c.getInt(c.getColumnIndex("_ID"));
            }
            if (rowId > 0) {
                ContentValues val = new ContentValues();
                val.put("enabled", enabled);

                int rows = writeDatabase.update("output", val, "_ID=?", new String[]{String.valueOf(rowId)});

                // An update touching no rows is turned into an SQLException, so it is reported
                // like other database errors.
                if (rows <= 0) {
                    throw new SQLException("failed to update output disable settings");
                }
            } else {
                // need to be  inserted
                ContentValues values = new ContentValues();

                values.put("output", output.ordinal());
                values.put("enabled", enabled);

                writeDatabase.insertOrThrow("output", null, values);
            }
        } catch (SQLException ex) {
            Log.e("SettingsDataBaseStore", "SQL exception when  updating disable status", ex);
            // The SQLException is rethrown unchanged. storeSettings catches it and wraps it as
            // SettingsException.
            throw ex;
        } finally {
            if (c != null && !c.isClosed()) {
                c.close();
            }
        }
    }

    //0 || 1
    public final boolean readDiracEnabled(int key) {
        boolean res = false;
        String query = "select * from outputSettings where key=?";
        // key is 0 for the internal output and 1 for the external one.
        Cursor cursor = readDatabase.rawQuery(query, new String[]{Integer.toString(key)});
        int enabled;
        try {
            if (cursor.moveToFirst()) {
                // there should always be only one setting for dirac enabled
                do {
                    // When several rows share the key, the last row read decides the result. No
                    // rows gives false.
                    enabled = cursor.getInt(cursor.getColumnIndex("diracEnabled"));
                    res = (enabled == 1);
                } while (cursor.moveToNext());
            }
        } finally {
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
        }
        return res;
    }
}
