package se.zaldarel.acs.provider;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteQueryBuilder;
import android.database.sqlite.SQLiteReadOnlyDatabaseException;
import android.net.Uri;
import android.os.Build;
import android.util.Log;

import app.settings.db.SettingsDatabaseHelper;

/**
 * Queries work on all seven URIs, but updates on only some, and insert, bulkInsert and delete
 * always throw.
 */
public class ConfigurationProvider extends ContentProvider {
	private static final String TAG = "ConfigurationProvider";

	/** A UriMatcher instance */
	public static final UriMatcher uriMatcher;

	public SettingsDatabaseHelper dbHelper = null;
	public Context context = null;

	/** Maps the provider's URIs to their codes */
	static {
		// Codes 1 and 2 both map to the outputSettings table, and code 6 maps to modeView, which
		// update has no case for.
		uriMatcher = new UriMatcher(UriMatcher.NO_MATCH);
		uriMatcher.addURI("se.zaldarel.acs.provider",
				"internalsettings", 1);
		uriMatcher.addURI("se.zaldarel.acs.provider",
				"externalsettings", 2);
		uriMatcher.addURI("se.zaldarel.acs.provider",
				"parameters", 3);
		uriMatcher.addURI("se.zaldarel.acs.provider",
				"modes", 4);
		uriMatcher.addURI("se.zaldarel.acs.provider",
				"modeparameters", 5);
		uriMatcher.addURI("se.zaldarel.acs.provider",
				"modes_full", 6);
		uriMatcher.addURI("se.zaldarel.acs.provider",
				"modeeq", 7);
	}

	/**
	 * Inserting is not supported
	 * 
	 * @throws SQLException
	 *             always
	 */
	@Override
	public Uri insert(Uri uri, ContentValues values) {
		throw new SQLException("Insert is not supported");
	}

	/**
	 * Bulk inserting is not supported
	 * 
	 * @throws SQLException
	 *             always
	 */
	@Override
	public int bulkInsert(Uri uri, ContentValues[] values) {
		throw new SQLException("Bulk Insert is not supported");
	}

	/**
	 * Perform query on the table matching the URI
	 * 
	 * @param projection
	 *            Projection
	 * @param selection
	 *            Select statement
	 * @param selectionArgs
	 *            Select arguments
	 * @param sortOrder
	 *            Order by statement
	 * @return Cursor with the requested data
	 */
	@Override
	public Cursor query(Uri uri, String[] projection, String selection,
			String[] selectionArgs, String sortOrder) {
		String queryMessage = "received query: " + uri.toString();
		SQLiteDatabase db = dbHelper.getReadableDatabase();
		SQLiteQueryBuilder queryBuilder = new SQLiteQueryBuilder();
		switch (uriMatcher.match(uri)) {
		case 1:
		case 2:
			queryBuilder
					.setTables("outputSettings");
			break;
		case 3:
			queryBuilder.setTables("usecaseParameters");
			break;
		case 4:
			queryBuilder.setTables("modes");
			break;
		case 5:
			queryBuilder
					.setTables("modeParameters");
			break;
		case 6:
			queryBuilder.setTables("modeView");
			break;
		case 7:
			queryBuilder.setTables("modeEq");
			break;
		}
		// Grouping and having are never applied; callers control only projection, selection and
		// sort order.
		return queryBuilder.query(db, projection, selection, selectionArgs,
				null, null, sortOrder);
	}

	/* (non-Javadoc)
	 * @see android.content.ContentProvider#shutdown()
	 */
	@Override
	public void shutdown() {
		super.shutdown();
		dbHelper.close();
	}

	/**
	 * Update the table matching the URI
	 * 
	 * @param values
	 *            Values
	 * @param selection
	 *            Where statements
	 * @param selectionArgs
	 *            Where arguments
	 * @return Result of the update
	 */
	@Override
	public int update(Uri uri, ContentValues values, String selection,
			String[] selectionArgs) {
		String updateMessage = "received update: " + uri.toString();
		String valuesMessage = "incoming values: " + values.toString();
		int returnValue = 0;
		SQLiteDatabase db = dbHelper.getWritableDatabase();

		// A read-only database makes update return 0 without touching any table.
		if (db.isReadOnly()) {
			return returnValue;
		}
		try {
			switch (uriMatcher.match(uri)) {
				case 1:
				case 2: {
					// Validate not null value
					if (!values.containsKey("key")) {
						throw new SQLException(
								"Missing value for column key");
					}
					// Try to replace entry in the database
					try {
						db.beginTransaction();
						long result = db.replace(
								"outputSettings",
								null, values);
						// replace returns the new row id or -1 on failure; one row is affected
						// unless it failed.
						returnValue = result == -1 ? 0 : 1;
						db.setTransactionSuccessful();
						// Observers are notified only when replace did not throw.
						getContext().getContentResolver().notifyChange(uri, null);
					} finally {
						db.endTransaction();
					}
				}
				break;
				case 3: {
					if (!values.containsKey("parameterId")) {
						throw new SQLException("Missing value for column parameterId");
					}
					try {
						db.beginTransaction();
						// Reusing the existing id makes replace overwrite the row for this
						// usecaseName and parameterId instead of adding a second one. A match with
						// id 0, or no match (-1), leaves id unset.
						int rowId = findParameterRowId(values);
						if (rowId > 0) {
							values.put("id", rowId);
						}
						long result = db.replace(
								"usecaseParameters",
								null, values);
						returnValue = result == -1 ? 0 : 1;
						db.setTransactionSuccessful();
						getContext().getContentResolver().notifyChange(uri,
								null);
					} finally {
						db.endTransaction();
					}
				}
				break;
				case 4:
				throw new SQLException("Not supported to update table: modes");
				case 5:
				// Codes 5 and 7 apply the caller's selection and return the number of affected
				// rows; code 6 matches no case and returns 0.
				returnValue = db.update("modeParameters", values, selection, selectionArgs);
				break;
				case 7:
				returnValue = db.update("modeEq", values, selection, selectionArgs);
				break;
			}
		} catch (SQLiteReadOnlyDatabaseException e) {
			Log.e(TAG, "Exception when updating data with this content provider", e);
			if (db.isOpen()) {
				db.close();
			}
		}
		return returnValue;
	}

	/**
	 * Deleting is not supported
	 * 
	 * @throws SQLException
	 *             always
	 */
	@Override
	public int delete(Uri uri, String selection, String[] selectionArgs) {
		throw new SQLException("Delete is not supported");
	}

	/**
	 * Codes 1 and 2 are single-item types, the rest are directories, and an unmatched URI gives
	 * null.
	 */
	@Override
	public String getType(Uri uri) {
		switch (uriMatcher.match(uri)) {
		case 1:
			return "vnd.android.cursor.item/vnd.se.dirac.acs.provider.internalsettings";
		case 2:
			return "vnd.android.cursor.item/vnd.se.dirac.acs.provider.externalsettings";
		case 3:
			return "vnd.android.cursor.dir/vnd.se.dirac.acs.provider.parameters";
		case 4:
			return "vnd.android.cursor.dir/vnd.se.dirac.acs.provider.modes";
		case 5:
			return "vnd.android.cursor.dir/vnd.se.dirac.acs.provider.modeparameters";
		case 6:
			return "vnd.android.cursor.dir/vnd.se.dirac.acs.provider.modes_full";
		case 7:
			return "vnd.android.cursor.dir/vnd.se.dirac.acs.provider.modeeq";
		default:
			return null;
		}
	}

	@Override
	public boolean onCreate() {
		context = getContext();
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
			// The service keeps dirac_settings.db in device-protected storage.
			context = context.createDeviceProtectedStorageContext();
		}
		dbHelper = new SettingsDatabaseHelper(context);
		return true;
	}

	/**
	 * Checks if a row exists in a table
	 * 
	 * @param values
	 *            the values that should be compared with database
	 * @return the row's id or -1 if the record doesn't exists
	 */
	public final int findParameterRowId(ContentValues values) {
		int returnValue = -1;
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		Cursor cursor = db
				.rawQuery(
						"select * from usecaseParameters where usecaseName=? AND parameterId=?",
						new String[] {
								values.getAsString("usecaseName"),
								values.getAsString("parameterId") });
		if (cursor.moveToFirst()) {
			returnValue = cursor.getInt(cursor
					.getColumnIndex("id"));

		}
		cursor.close();
		return returnValue;
	}
}
