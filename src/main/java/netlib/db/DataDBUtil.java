/*
 * Keeps one response string per request key in the json_cache table, with its save time in
 * milliseconds. getInstance hands out one shared instance and rebuilds it only when a different
 * application context arrives. getJson reads a row, saveJson inserts or overwrites it by key, and
 * cleanList empties the table.
 */
package netlib.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * 接口返回内容的本地缓存, 以请求地址加参数为键
 */
public class DataDBUtil extends SQLiteOpenHelper {

	private static final String DB_NAME = "netlib_cache.db";
	private static final String TABLE = "json_cache";

	private static DataDBUtil instance;

	private final Context appContext;

	private DataDBUtil(Context appContext) {
		super(appContext, DB_NAME, null, 1);
		this.appContext = appContext;
	}

	public static synchronized DataDBUtil getInstance(Context context) {
		Context appContext = context.getApplicationContext();
		if (instance == null || instance.appContext != appContext) {
			instance = new DataDBUtil(appContext);
		}
		return instance;
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		db.execSQL("CREATE TABLE " + TABLE + " (reqkey TEXT PRIMARY KEY, json TEXT, savetime INTEGER)");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// Any version change discards every cached row and recreates the empty table.
		db.execSQL("DROP TABLE IF EXISTS " + TABLE);
		onCreate(db);
	}

	public String getJson(String key) {
		Cursor cursor = getReadableDatabase().query(TABLE, new String[]{"json"}, "reqkey = ?",
				new String[]{key}, null, null, null);
		try {
			// Returns null when no row has this key; the cursor is closed on both paths.
			return cursor.moveToFirst() ? cursor.getString(0) : null;
		} finally {
			cursor.close();
		}
	}

	public void saveJson(String key, String json) {
		ContentValues values = new ContentValues();
		values.put("reqkey", key);
		values.put("json", json);
		values.put("savetime", System.currentTimeMillis());
		// replace removes any row with the same reqkey primary key before inserting, so saving one
		// key twice keeps only the latest json and savetime.
		getWritableDatabase().replace(TABLE, null, values);
	}

	/**
	 * 清空缓存的列表数据
	 */
	public void cleanList() {
		getWritableDatabase().delete(TABLE, null, null);
	}
}
