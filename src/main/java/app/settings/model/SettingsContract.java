/*
 * Table and column names for the settings store, plus helpers that build rows and queries from
 * them. toContentValues flattens one OutputSettings into a ContentValues row, storing the
 * equalizer bands as one comma-separated string. ModeQuery and UsecaseQuery each assemble a fixed
 * SQL SELECT once, in a static initializer, from their projection arrays, joining tables and
 * ordering rows so the rows for one usecase or mode arrive together.
 */
package app.settings.model;

import android.content.ContentValues;

import app.common.text.builder.MessageBuilder;
import se.zaldarel.acs.api.OutputSettings;

/**
 * Contract class for the data model.
 */
final public class SettingsContract {
	// Table names
	public static final String TABLE_USECASES = "usecases";
	public static final String TABLE_USECASE_PARAMETERS = "usecaseParameters";

	// Columns in the Settings table
	public static final String COLUMN_DIRAC_ENABLED = "diracEnabled";
	public static final String COLUMN_USECASE_NAME = "usecaseName";
	public static final String COLUMN_USECASE_ID = "usecaseId";
	public static final String COLUMN_DEVICE_ID = "deviceId";
	public static final String COLUMN_FILTERS_ENABLED = "filtersEnabled";
	public static final String COLUMN_FILTER_ID = "filterId";
	public static final String COLUMN_SFX_ENABLED = "sfxEnabled";
	public static final String COLUMN_EQ_ENABLED = "eqEnabled";
	public static final String COLUMN_EQ_NUM_OF_BANDS = "eqNumOfBands";
	public static final String COLUMN_EQ_BAND_DATA = "eqBandData";

	// Columns in the parameters table
	public static final String COLUMN_USECASE_PARAMETER_ID = "parameterId";
	public static final String COLUMN_USECASE_PARAMETER_NAME = "parameterName";
	public static final String COLUMN_USECASE_PARAMETER_VALUE = "parameterValue";

	/**
	 * Requires settings.filter, settings.filter.usecase and settings.device to be non-null, or
	 * this throws NullPointerException; the band count of 7 is written here and also bounds the
	 * loop below, so both must change together.
	 */
	public static ContentValues toContentValues(int key, OutputSettings settings) {
		ContentValues values = new ContentValues();
		// The "key" column name is a literal and is not among the constants above.
		values.put("key", key);
		values.put(SettingsContract.COLUMN_DIRAC_ENABLED, settings.getDiracEnabled());
		// The usecase is stored twice, as its name() string and as its toInt() number.
		String usecaseName = settings.filter.usecase.name();
		int usecaseId = settings.filter.usecase.toInt();
		values.put(SettingsContract.COLUMN_USECASE_NAME, usecaseName);
		values.put(SettingsContract.COLUMN_USECASE_ID, usecaseId);
		values.put(SettingsContract.COLUMN_DEVICE_ID, settings.device.id);
		values.put(SettingsContract.COLUMN_FILTERS_ENABLED, settings.getFilterEnabled());
		values.put(SettingsContract.COLUMN_FILTER_ID, settings.filter.id);
		values.put(SettingsContract.COLUMN_SFX_ENABLED, settings.getSfxEnabled());
		values.put(SettingsContract.COLUMN_EQ_ENABLED, settings.getEqEnabled());
		values.put(SettingsContract.COLUMN_EQ_NUM_OF_BANDS, 7);
		// Band values joined by commas
		String bands = "";
		// A comma follows every band except index 6, so bands b0 through b6 give
		// "b0,b1,b2,b3,b4,b5,b6" with no trailing comma.
		for (int j=0; j<7; j++) {
			boolean lastVal = j==6;
			// Each pass rebuilds the string from the previous result plus one more band.
			StringBuilder next = MessageBuilder.start(bands);
			if (lastVal) {
				next.append(settings.getEqBand(j));
			} else {
				next.append(settings.getEqBand(j)).append(",");
			}
			bands = next.toString();
		}
		values.put(SettingsContract.COLUMN_EQ_BAND_DATA, bands);
		return values;
	}

	public static class ModeQuery {
		/**
		 * The aliases rename source columns for the cursor, so the value column is read as
		 * parameterValue and originalValue as parameterOriginalValue.
		 */
		public static final String[] modeProjection = {
				"modes._id AS _id",
				SettingsContract.COLUMN_USECASE_ID + " AS " + SettingsContract.COLUMN_USECASE_ID,
				"modeName AS modeName",
				"parameterId AS parameterId",
				"value AS parameterValue",
				"originalValue AS parameterOriginalValue"
		};

		public static final String modeQuery;

		static {

			// A separator is added before every column except the first, since columnsAdded++ > 0
			// is false only on the first pass, giving "SELECT modes._id AS _id, usecaseId AS
			// usecaseId, ...".
			StringBuilder b = MessageBuilder.start("SELECT ");
			{
				StringBuilder builder = new StringBuilder();
				String[] projection = modeProjection;

				int columnsAdded = 0;
				for (String column : projection) {
					if (columnsAdded++ > 0) {
						builder.append(", ");
					}
					builder.append(column);
				}
				b.append(builder.toString());
			}

			// Rows come out grouped by mode id, then by parameter id within each mode.
			modeQuery = b.append(" FROM ").append("modes").append(" INNER JOIN ").append("modeParameters").append(" ON modes._id = modeParameters.modeId").append(" ORDER BY modes._id, parameterId").toString();
		}
	}

	public static class UsecaseQuery {
		/**
		 * modeId, modeName and the parameter value columns are taken from modeParametersView,
		 * while parameterName has no table prefix.
		 */
		public static final String[] usecaseProjection = {
				"usecases.id AS usecaseId",
				"name AS usecaseName",
				"modeParametersView._id AS modeId",
				"modeParametersView.modeName AS modeName",
				"modeParametersView.parameterId AS parameterId",
				"parameterName AS parameterName",
				"modeParametersView.parameterValue AS parameterValue",
				"modeParametersView.parameterOriginalValue AS parameterOriginalValue"
		};

		public static final String usecaseQuery;

		static {

			StringBuilder b = MessageBuilder.start("SELECT ");
			{
				StringBuilder builder = new StringBuilder();
				String[] projection = usecaseProjection;

				int columnsAdded = 0;
				for (String column : projection) {
					if (columnsAdded++ > 0) {
						builder.append(", ");
					}
					builder.append(column);
				}
				b.append(builder.toString());
			}

			// The second join matches on both parameterId and usecaseId, so each parameter name
			// comes from the same usecase as the row; results are ordered by usecase, then mode,
			// then parameter.
			usecaseQuery =
					b.append(" FROM ").append(SettingsContract.TABLE_USECASES).append(" INNER JOIN ").append("modeParametersView")
					.append(" ON ").append("usecases.id")
					.append(" = ").append("modeParametersView.usecaseId")
					.append(" INNER JOIN ").append(SettingsContract.TABLE_USECASE_PARAMETERS)
					.append(" ON ").append("modeParametersView.parameterId")
					.append(" = ").append("usecaseParameters.parameterId")
					.append(" AND ").append("modeParametersView.usecaseId")
					.append(" = ").append("usecaseParameters.usecaseId")
					.append(" ORDER BY ").append("usecases.id")
					.append(", ").append("modeParametersView._id")
					.append(", ").append("modeParametersView.parameterId")
					.toString();
		}
	}
}
