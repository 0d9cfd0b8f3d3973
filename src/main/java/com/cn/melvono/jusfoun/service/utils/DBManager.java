/*
 * Wraps one SQLite table of choice rows in data.db, storing name, value, type, group id and level
 * as text, with each row keyed by an autoincrement id. A caller constructs the manager, calls
 * open() to get the writable database, uses the query, insert and delete methods, and finally
 * calls close(). Every query returns a Cursor whose columns follow dataProjection, so the
 * cursor_choice_* constants give the column indexes. The query, insert and type-based delete
 * methods synchronize on the static dblock, so all instances share one lock even though each holds
 * its own database reference.
 */
package com.cn.melvono.jusfoun.service.utils;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

/**
 * 本地key-value类型数据库，用户存储一些简单数据
 */
public class DBManager {

    private static final String DATABASE_NAME = "data.db";
    private static final int DATABASE_VERSION = 1;

    private static final String TABLE_GROUP = "choicegroup";

    private static final String key_name = "choicename";
    private static final String key_value = "choicevalue";
    private static final String key_type = "choicetype";
    private static final String key_gropid = "choicegroupid";
    private static final String key_level = "level";
    private static final String key_createtime = "createTime";

    /**
     * These are column indexes into cursors from the query methods. They follow dataProjection's
     * order, not the column order in CREATE_DATABASE_GROUP, where the group id comes before the
     * type.
     */
    public static final int cursor_choice_name = 0;
    public static final int cursor_choice_value = 1;
    public static final int cursor_choice_type = 2;
    public static final int cursor_choice_gropid = 3;
    public static final int cursor_choice_id = 4;

    /**
     * All data columns are TEXT, so level and group id are compared as strings in the "=?"
     * queries.
     */
    public static final String CREATE_DATABASE_GROUP = "create table choicegroup(id INTEGER primary key autoincrement," + key_name + " TEXT," + key_value + " TEXT," +
    		key_gropid + " TEXT," + key_type + " TEXT,"+ key_level + " TEXT);";

    private DatabaseHelper DBHelper;
    private SQLiteDatabase db;
    /**
     * Because this is static, every DBManager instance synchronizes on the same object.
     */
    private static Object dblock = new Object();

    private final Context context;
    /**
     * This is the column list shared by every query. Its order defines the cursor_choice_*
     * indexes, with id last at index 4.
     */
    String dataProjection[] = { key_name, key_value, key_type, key_gropid, "id" };

    public DBManager(Context ctx){
        context = ctx;
        DBHelper = new DatabaseHelper(context);
    }

    //SQLiteOpenHelper handle t to do this for us. It checks to see whether the database already exists, and if not, it creates it,
    //based on the version number that you pass in the app. If the version number is higher than the version of the existing database,
    //it calls its onUpgrade method. Normally, however, it just opens the existing database for read or write, as appropriate.
    private static class DatabaseHelper extends SQLiteOpenHelper{

        DatabaseHelper(Context context){
            super(context, DATABASE_NAME, null, DATABASE_VERSION);
        }

        @Override
        public void onCreate(SQLiteDatabase db){
            db.execSQL(CREATE_DATABASE_GROUP);
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion){
            // Raising DATABASE_VERSION drops the table and recreates it empty, so all stored rows
            // are lost on upgrade.
            db.execSQL("DROP TABLE IF EXISTS " + TABLE_GROUP);
            onCreate(db);
        }
    }

    //open the database
    public DBManager open() throws SQLException{
        // This must run before any query, insert or delete, since those methods use db directly
        // and db is null until it is assigned here.
        db = DBHelper.getWritableDatabase();
        return this;
    }

    //close the database
    public void close(){
        // Closes the database the helper opened; open() must be called again before further use.
        DBHelper.close();
    }

    /**
     * 根据名称模糊查找数据
     */
    public Cursor getDataByLikeName(String likename){
        synchronized (dblock) {
            // The argument is wrapped in % wildcards, so "ab" matches "ab", "cab" and "abc". The
            // lock only covers issuing the query; the caller reads and closes the returned Cursor.
            return db.query(TABLE_GROUP, dataProjection, key_name + " like ?", new String[]{"%" + likename + "%"}, null, null, " id asc");
        }
    }

    /**
     * 查找所有数据
     */
    public Cursor getAllDatasByType(){
        synchronized (dblock) {
            // No filter is applied, so this returns every row in id order regardless of type.
            return db.query(TABLE_GROUP, dataProjection, null, null, null, null, " id asc");
        }
    }

    /**
     * 根据类型查找数据
     */
    public Cursor getDatasByType(String type){
        synchronized (dblock) {
            // Rows with a NULL type never match, because NULL = ? is never true.
            return db.query(TABLE_GROUP, dataProjection, key_type + "=?", new String[]{type}, null, null, " id asc");
        }
    }

    /**
     * 根据类型模糊查找数据
     */
    public Cursor getDatasByTypeAndLikeName(String type, String likename){
        synchronized (dblock) {
            // A row must have exactly this type and contain likename somewhere in its name.
            return db.query(TABLE_GROUP, dataProjection, key_type + "=? and " + key_name + " like ?", new String[]{type, "%" + likename + "%"}, null, null, " id asc");
        }
    }

    /**
     * 根据类型和等级查找数据
     */
    public Cursor getDatasByTypeAndLevel(String type, String level){
        synchronized (dblock) {
            return db.query(TABLE_GROUP, dataProjection, key_type + "=? and " + key_level + "=?", new String[]{type, level}, null, null, " id asc");
        }
    }
    /**
     * 根据类型和所属分组查找数据
     */
    public Cursor getDatasByTypeAndGroup(String type, String groupid){
        synchronized (dblock) {
            // Rows inserted through the three-argument insertDataToGroup have a NULL group id, so
            // they never match here.
            return db.query(TABLE_GROUP, dataProjection, key_type + "=? and " + key_gropid + "=?", new String[]{type, groupid}, null, null, " id asc");
        }
    }

    /**
     * 添加数据
     */
    public long insertDataToGroup(String choiceName, String choiceValue, String choiceType){
        synchronized (dblock) {
            ContentValues content = new ContentValues();
            content.put(key_name, choiceName);
            content.put(key_value, choiceValue);
            content.put(key_type, choiceType);
            // Returns the new row id, or -1 if SQLite reports an error. Group id and level are
            // left NULL.
            return db.insert(TABLE_GROUP, null, content);
        }
    }
    
    /**
     * 添加数据
     */
    public long insertDataToGroup(String choiceName, String choiceValue, String choiceType, String groupid){
        synchronized (dblock) {
            ContentValues content = new ContentValues();
            content.put(key_name, choiceName);
            content.put(key_value, choiceValue);
            content.put(key_type, choiceType);
            content.put(key_gropid, groupid);
            // Level is left NULL, so these rows are not found by getDatasByTypeAndLevel.
            return db.insert(TABLE_GROUP, null, content);
        }
    }
    
    /**
     * 添加数据
     */
    public long insertDataToGroup(String choiceName, String choiceValue, String choiceType, String groupid, String level){
        synchronized (dblock) {
            ContentValues content = new ContentValues();
            content.put(key_name, choiceName);
            content.put(key_value, choiceValue);
            content.put(key_type, choiceType);
            content.put(key_gropid, groupid);
            content.put(key_level, level);
            return db.insert(TABLE_GROUP, null, content);
        }
    }

    /**
     * 删除数据
     */
    public void delGroupByType(String type){
        synchronized (dblock) {
            db.delete(TABLE_GROUP, key_type + "=?", new String[]{type});
        }
    }
    
    /**
     * 删除指定类型之外的所有数据
     */
    public void delQueryData(String type){
    	synchronized (dblock) {
    		// Only rows of the given type are kept. Rows whose type is NULL also survive, because
    		// NULL <> ? is not true.
    		db.delete(TABLE_GROUP, key_type + "<>?", new String[]{type});
    	}
    }
    

    public void delAllData(){
        // Removes every row, but the table remains and its AUTOINCREMENT counter keeps counting
        // from the last id.
        db.delete(TABLE_GROUP, null, null);
    }

    public String getSysNowTime() {
        Calendar date = Calendar.getInstance();
        // The pattern gives year/month/day hour:minute:second on a 24-hour clock, so 3 pm prints
        // as 15. A new formatter in the default locale is built on each call.
        DateFormat formate = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss", Locale.getDefault());
        return formate.format(date.getTime());
    }

}
