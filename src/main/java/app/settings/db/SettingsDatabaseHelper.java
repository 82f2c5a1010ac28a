/*
 * Builds and rebuilds the local SQLite schema for settings: output settings, outputs, usecases,
 * modes with their parameters and equalizer bands, the active mode, two views and two guard
 * triggers. The framework calls onCreate on first open, which runs createTables. onUpgrade and
 * onDowngrade mostly call dropTables then createTables, so stored data is discarded. createTables
 * ends by seeding one usecases row per Usecase constant.
 */
package app.settings.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import app.common.text.builder.MessageBuilder;
import app.settings.model.SettingsContract;
import se.zaldarel.acs.api.Usecase;

public class SettingsDatabaseHelper extends SQLiteOpenHelper {
  /**
   * The view text is the CREATE prefix followed by the query from SettingsContract. IF NOT EXISTS
   * lets createTables run against a database that already has the view without error.
   */
  public static final String modeParametersViewSql = MessageBuilder.start("CREATE VIEW IF NOT EXISTS modeParametersView AS ")
          .append(SettingsContract.ModeQuery.modeQuery)
          .toString();

  public static final String modeViewSql = MessageBuilder.start("CREATE VIEW IF NOT EXISTS modeView AS ")
          .append(SettingsContract.UsecaseQuery.usecaseQuery)
          .toString();

  public SettingsDatabaseHelper(Context context) {
    // Schema version 3. Opening a file stored at a different version makes the framework call
    // onUpgrade or onDowngrade before use.
    super(context, "dirac_settings.db", null, 3);
  }

  @Override
  public void onCreate(SQLiteDatabase db) {
    createTables(db);
  }

  /**
   * Expects the usecases table to be empty for the seeding step. The tables use IF NOT EXISTS, but
   * the usecase INSERTs do not, so rerunning on a populated usecases table would collide on the id
   * primary key.
   */
  public final void createTables(SQLiteDatabase db) {
    Log.i("se.zaldarel.acs", "Creating Tables");
    db.execSQL("CREATE TABLE IF NOT EXISTS outputSettings (" +
            "key INTEGER PRIMARY KEY DEFAULT 0," +
            "diracEnabled INTEGER NOT NULL DEFAULT 0," +
            "usecaseName TEXT NOT NULL DEFAULT ''," +
            "usecaseId INTEGER NOT NULL DEFAULT 0," +
            "deviceId INTEGER NOT NULL DEFAULT 0," +
            "filtersEnabled INTEGER NOT NULL DEFAULT 0," +
            "filterId INTEGER NOT NULL DEFAULT 0," +
            "sfxEnabled INTEGER NOT NULL DEFAULT 0," +
            "eqEnabled INTEGER NOT NULL DEFAULT 0," +
            "eqNumOfBands INTEGER NOT NULL DEFAULT 0," +
            "eqBandData TEXT NOT NULL DEFAULT ''" +
            ")");

    db.execSQL("CREATE TABLE IF NOT EXISTS output (" +
            "_ID INTEGER PRIMARY KEY AUTOINCREMENT, " +
            "output INTEGER NOT NULL, " +
            "enabled INTEGER NOT NULL DEFAULT 0" +
            ");");

    db.execSQL("CREATE TABLE IF NOT EXISTS usecaseParameters (" +
            "id INTEGER NOT NULL PRIMARY KEY," +
            "parameterId INTEGER NOT NULL," +
            "usecaseName TEXT NOT NULL DEFAULT ''," +
            "usecaseId INTEGER NOT NULL DEFAULT 0," +
            "parameterName TEXT NOT NULL DEFAULT ''," +
            "parameterValue REAL NOT NULL DEFAULT 0" +
            ")");

    db.execSQL("CREATE TABLE IF NOT EXISTS usecases (" +
            "id INTEGER PRIMARY KEY DEFAULT 0, " +
            "name TEXT NOT NULL " +
            ")");

    db.execSQL("CREATE TABLE IF NOT EXISTS modes (" +
            "_id INTEGER PRIMARY KEY AUTOINCREMENT, " +
            "usecaseId INTEGER NOT NULL, " +
            "modeName TEXT NOT NULL, " +
            "FOREIGN KEY(usecaseId) REFERENCES usecases(id)" +
            ")");

    db.execSQL("CREATE TABLE IF NOT EXISTS modeParameters (" +
            "_id INTEGER PRIMARY KEY AUTOINCREMENT, " +
            "modeId INTEGER NOT NULL, " +
            "parameterId INTEGER NOT NULL, " +
            "value FLOAT NOT NULL, " +
            "originalValue FLOAT NOT NULL, " +
            "FOREIGN KEY(modeId) REFERENCES modes(_id)" +
            ")");

    db.execSQL("CREATE TABLE IF NOT EXISTS modeEq (" +
            "_id INTEGER PRIMARY KEY AUTOINCREMENT, " +
            "modeId INTEGER NOT NULL, " +
            "band INTEGER NOT NULL, " +
            "value FLOAT NOT NULL, " +
            "originalValue FLOAT NOT NULL, " +
            "FOREIGN KEY(modeId) REFERENCES modes(_id)" +
            ")");

    // The views are created after the tables they may select from. dropTables reverses this order
    // and removes them first.
    db.execSQL(modeParametersViewSql);
    db.execSQL(modeViewSql);

    // Makes originalValue, modeId and parameterId fixed once a row exists. For example, UPDATE
    // modeParameters SET value = 1 succeeds, but SET originalValue = 1 aborts the whole statement.
    // value stays editable.
    db.execSQL(" CREATE TRIGGER IF NOT EXISTS triggerModeParametersUpdate" +
            " BEFORE UPDATE OF originalValue, modeId, parameterId" +
            " ON modeParameters" +
            " BEGIN" +
            " SELECT raise(abort, 'Not allowed to change columns originalValue, modeId, parameterId');" +
            " END");

    // Applies the same guard to equalizer rows, with band in place of parameterId.
    db.execSQL(" CREATE TRIGGER IF NOT EXISTS triggerModeEqUpdate" +
            " BEFORE UPDATE OF originalValue, modeId, band" +
            " ON modeEq" +
            " BEGIN" +
            " SELECT raise(abort, 'Not allowed to change columns originalValue, modeId, band');" +
            " END");

    db.execSQL("CREATE TABLE IF NOT EXISTS activeMode (" +
            "_id INTEGER PRIMARY KEY AUTOINCREMENT, " +
            "modeId INTEGER NOT NULL, " +
            "FOREIGN KEY(modeId) REFERENCES modes(_id)" +
            ")");

    // Insert one row per usecase
    for (int j = 0; j < Usecase.values().length; j++) {
      Usecase usecase = Usecase.values()[j];
      // Builds a statement such as INSERT INTO usecases (id, name) VALUES (n, 'NAME'), using the
      // constant's toInt() as the id and name() as the text.
      String sql = MessageBuilder.start("INSERT INTO usecases (id, name) VALUES (")
              .append(usecase.toInt())
              .append(", '")
              .append(usecase.name())
              .append("')")
              .toString();
      db.execSQL(sql);
    }
  }

  @Override
  public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    // Only the step from version 1 to 2 is handled in place, by adding the output table and
    // keeping other data. Any other pair, such as 1 to 3 or 2 to 3, falls through to a full drop
    // and rebuild.
    if (oldVersion == 1 && newVersion == 2) {
      db.execSQL("CREATE TABLE IF NOT EXISTS output (" +
              "_ID INTEGER PRIMARY KEY AUTOINCREMENT, " +
              "output INTEGER NOT NULL, " +
              "enabled INTEGER NOT NULL DEFAULT 0" +
              ");");
      return;
    }
    dropTables(db);
    createTables(db);
  }

  @Override
  public void onDowngrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    dropTables(db);
    createTables(db);
  }

  /**
   * Drops the views first, then the child tables modeParameters, modeEq and activeMode before
   * modes, and modes before usecases. This way no object is removed while a view or foreign key
   * still refers to it. IF EXISTS lets it run on a schema where some objects are missing.
   */
  public final void dropTables(SQLiteDatabase db) {
    db.execSQL("DROP VIEW IF EXISTS modeView");
    db.execSQL("DROP VIEW IF EXISTS modeParametersView");
    db.execSQL("DROP TABLE IF EXISTS outputSettings");
    db.execSQL("DROP TABLE IF EXISTS usecaseParameters");
    db.execSQL("DROP TABLE IF EXISTS modeParameters");
    db.execSQL("DROP TABLE IF EXISTS modeEq");
    db.execSQL("DROP TABLE IF EXISTS activeMode");
    db.execSQL("DROP TABLE IF EXISTS modes");
    db.execSQL("DROP TABLE IF EXISTS usecases");
    db.execSQL("DROP TABLE IF EXISTS output");
  }

  @Override
  public void onOpen(SQLiteDatabase db) {
    super.onOpen(db);
  }

  @Override
  public synchronized void close() {
    super.close();

    final SQLiteDatabase readableDatabase = getReadableDatabase();
    readableDatabase.close();

    final SQLiteDatabase writableDatabase = getWritableDatabase();
    writableDatabase.close();
  }
}
