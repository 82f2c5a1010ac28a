/*
 * Holds one localized filter name. It can insert itself as a filter_name row for a filter, and
 * loadName finds a filter's name for a locale, falling back to "en". Insert failures are logged
 * and rethrown, so the caller's transaction rolls back.
 */
package app.settings.db;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

public class FilterName {
    public Long filterId;
    public String locale;
    public String name;

    /**
     * The filter row must already exist because of the foreign key; FilterRecord.insertForDevice
     * calls this with the id it just got from its own insert.
     */
    public void insertForFilter(SQLiteDatabase db, long filterId) {
        this.filterId = filterId;

        try {
            ContentValues vals = new ContentValues();
            vals.put("filter_sql_id", this.filterId);
            vals.put("locale", this.locale);
            vals.put("name", this.name);

            db.insertOrThrow("filter_name", null, vals);
        } catch (SQLException x) {
            Log.e("se.zaldarel.acs", "Failed to insert description into database: " + x);
            throw x;
        }
    }

    /**
     * filterNameId is accepted but not stored.
     */
    public FilterName(long filterNameId, long filterSqlId, String locale, String name) {
        this.filterId = filterSqlId;
        this.locale = locale;
        this.name = name;
    }

    public static FilterName loadName(SQLiteDatabase db, long filterSqlId, String locale) {
        Cursor cur = null;

        try {
            String[] projection = new String[]{"filter_name_id", "name"};

            cur = db.query("filter_name",
                    projection, "filter_sql_id=? AND locale=?",
                    new String[]{String.valueOf(filterSqlId), locale},
                    null, null, null, null);

            FilterName filterName = null;

            if (cur != null && cur.moveToNext()) {
                filterName = new FilterName(cur.getLong(0), filterSqlId, locale, cur.getString(1));
            } else {
                // A missing locale is retried once with "en". If "en" has no row either, null is
                // returned and callers substitute their own name.
                if (!locale.equals("en")) {
                    return loadName(db, filterSqlId, "en");
                }
            }

            return filterName;

        } catch (SQLException x) {
            Log.e("se.zaldarel.acs", "Database error while reading filter name", x);
            // A database error gives null, the same as a missing name.
            return null;
        } finally {
            if (cur != null) cur.close();
        }
    }
}
