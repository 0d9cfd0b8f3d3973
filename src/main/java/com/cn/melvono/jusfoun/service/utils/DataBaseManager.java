/*
 * Stores a hierarchy of areas in a separate SQLite file, area_data.db, with one row per area:
 * location code, short and full name, parent id, child id, a flag for whether a lower level
 * exists, and a level. After construction, open() has to obtain the database before queries or
 * inserts can work. Rows are read either all at once or by parent id, and they are deleted either
 * by parent id or all together. Query, insert and parent-based delete hold the static dblock
 * around the SQLite call.
 */
package com.cn.melvono.jusfoun.service.utils;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

public class DataBaseManager {

	private static final String DATABASE_NAME = "area_data.db";
	private static final int DATABASE_VERSION = 1;

	private static final String TABLE_GROUP = "choice_area_group";

	private static final String key_location_code = "location_code";// 区域编号
	private static final String key_short_name = "choice_short_name";// 区域名称简写
	private static final String key_name = "choice_name";// 区域名称
	private static final String key_parent_id = "parent_id";// 所属上级id
	private static final String key_child_id = "choice_child_id";
	private static final String key_is_exists_next = "is_exists";// 是否还有下一级
	private static final String key_level = "level"; // 等级

	/**
	 * These are column indexes for returned cursors, matching dataProjection's order; the id
	 * column is not projected.
	 */
	public static final int key_location_code_index = 0;
	public static final int key_short_name_index = 1;
	public static final int key_name_index = 2;
	public static final int key_parent_id_index = 3;
	public static final int key_child_id_index = 4;
	public static final int key_is_exists_next_index = 5;
	public static final int key_level_index = 6;

	/**
	 * IF NOT EXISTS lets onCreate run against a file that already has the table without failing.
	 * The parent id, child id, flag and level use int columns.
	 */
	public static final String CREATE_DATABASE_GROUP = "CREATE TABLE IF NOT EXISTS "
			+ TABLE_GROUP
			+ "(id INTEGER primary key autoincrement,"
			+ key_location_code
			+ " TEXT,"
			+ key_short_name
			+ " TEXT,"
			+ key_name
			+ " TEXT,"
			+ key_parent_id
			+ " int,"
			+ key_child_id
			+ " int,"
			+ key_is_exists_next
			+ " int," + key_level + " int);";

	private DatabaseHelper DBHelper;
	private SQLiteDatabase db;
	/**
	 * This lock is shared by every DataBaseManager instance.
	 */
	private static Object dblock = new Object();

	private final Context context;
	private String dataProjection[] = { key_location_code, key_short_name,
			key_name, key_parent_id, key_child_id, key_is_exists_next,
			key_level };

	public DataBaseManager(Context context) {
		this.context = context;
		DBHelper = new DatabaseHelper(context);
		Log.d("TAG", "数据库创建");
	}

	private static class DatabaseHelper extends SQLiteOpenHelper {

		public DatabaseHelper(Context context) {
			super(context, DATABASE_NAME, null, DATABASE_VERSION);
		}

		@Override
		public void onCreate(SQLiteDatabase db) {
			db.execSQL(CREATE_DATABASE_GROUP);
		}

		@Override
		public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
			db.execSQL("DROP TABLE IF EXISTS " + TABLE_GROUP);
			onCreate(db);
		}

	}

	// open the database
	public DataBaseManager open() {
		try {
			// If getWritableDatabase throws SQLException, open() still returns this and db keeps
			// its previous value, which is null on a new instance.
			db = DBHelper.getWritableDatabase();
		} catch (SQLException e) {

		}
		return this;
	}

	// close the database
	public void close() {
		DBHelper.close();
	}

	/**
	 * 查找所有数据
	 */
	public Cursor getAllDatasByType() {
		synchronized (dblock) {
			// Returns every area row in id order, with no filter applied.
			return db.query(TABLE_GROUP, dataProjection, null, null, null,
					null, " id asc");
		}
	}

	/**
	 * 根据所属上级id查找数据
	 */
	public Cursor getDatasByTypeAndGroup(String parent_id) {
		synchronized (dblock) {
			// parent_id is bound as text, but the column has integer affinity, so SQLite converts
			// "12" to 12 before comparing and rows with parent 12 match.
			return db.query(TABLE_GROUP, dataProjection, key_parent_id + "=?",
					new String[] { parent_id }, null, null, " id asc");
		}
	}

	/**
	 * 添加数据
	 */
	public long insertDataToGroup(String location_code, String short_name,
			String name, int parent_id, int child_id,
			int is_exists_next, int level) {
		synchronized (dblock) {
			ContentValues content = new ContentValues();
			content.put(key_location_code, location_code);
			content.put(key_short_name, short_name);
			content.put(key_name, name);
			// ContentValues keeps these ints as integers, matching the int column types.
			content.put(key_parent_id, parent_id);
			content.put(key_child_id, child_id);
			content.put(key_is_exists_next, is_exists_next);
			content.put(key_level, level);
			return db.insert(TABLE_GROUP, null, content);
		}
	}

	/**
	 * 删除数据
	 */
	public void delGroupByType(String parent_id) {
		// Deletes by parent id, removing every direct child of that parent.
		synchronized (dblock) {
			// The null check turns this into a no-op when open() has not produced a database.
			if (db != null) {
				db.delete(TABLE_GROUP, key_parent_id + "=?",
						new String[] { parent_id });
			}
		}
	}

	public void delAllData() {
		Log.d("TAG", "fffffffffffff" + db);
		// Removes every row when a database is open, and does nothing otherwise.
		if (db != null) {
			db.delete(TABLE_GROUP, null, null);
		}
	}
}
