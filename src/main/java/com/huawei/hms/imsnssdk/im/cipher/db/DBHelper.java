/*
 * Owns the SDK's SQLite database. onCreate builds a chat key table and a chat status table. The
 * update, delete, insert and query wrappers each log the call and pass it straight to a writable
 * or readable handle from SQLiteOpenHelper. SQLiteOpenHelper opens or creates the file lazily on
 * the first get*Database call, and onCreate runs at that point.
 */
package com.huawei.hms.imsnssdk.im.cipher.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.huawei.hms.imsnssdk.im.util.log.LogX;

import java.util.Locale;

/**
 * The db Helper for the imsdk.
 */
public class DBHelper extends SQLiteOpenHelper {
    /**
     * Table of chat keys.
     */
    private static final String CKM_KEY_TABLE = "table_chatKey";
    /**
     * Table of chat cipher status.
     */
    private static final String CKM_STATUS_TABLE = "table_chatStatus";
    /**
     * Key rows use a composite primary key of user and version, so a second row with the same pair
     * is rejected even when chatStr differs.
     */
    private static final String CREATE_CHAT_KEY_TABLE =
        String.format(Locale.ENGLISH, "create table %s("
            + "%s varchar(128), %s varchar(128), %s integer, %s varchar(1024), %s integer, %s integer, %s integer, %s "
            + "integer, primary key (%s, %s))", CKM_KEY_TABLE, "user",
        "chatStr", "version", "groupKey", "createTime",
        "expiredTime", "deleteTime", "source", "user",
        "version");
    /**
     * Status rows are unique per user and chatStr pair and hold cipherStatus, remark and
     * createTime.
     */
    private static final String CREATE_CHAT_STATUS_TABLE =
        String.format(Locale.ENGLISH, "create table %s(%s varchar(128), %s varchar(128), %s integer, %s varchar(128), "
            + "%s integer, primary key (%s, %s))", CKM_STATUS_TABLE, "user", "chatStr",
        "cipherStatus", "remark", "createTime", "user",
        "chatStr");
    private static final String DB_NAME = "db_imsdk";
    /**
     * SQLiteOpenHelper compares this with the version stored in the file. Raising it makes
     * existing databases go through onUpgrade instead of onCreate.
     */
    private static final int DB_CURRENT_VERSION = 1;
    private static final String TAG = "DBHelper";

    /**
     * Constructor for DBHelper
     *
     * @param context context for the database.
     */
    public DBHelper(Context context) {
        super(context, DB_NAME, null, DB_CURRENT_VERSION);
    }

    public int update(String table, ContentValues values, String whereClause, String[] whereArgs) {
        LogX.info(TAG, "update");
        SQLiteDatabase database = this.getWritableDatabase();
        // Returns the number of rows changed. A null whereClause applies the values to every row
        // of the table.
        return database.update(table, values, whereClause, whereArgs);
    }

    public int delete(String table, String whereClause, String[] whereArgs) {
        LogX.info(TAG, "delete");
        SQLiteDatabase database = this.getWritableDatabase();
        // A null whereClause removes every row of the table.
        return database.delete(table, whereClause, whereArgs);
    }

    public long insert(String table, ContentValues values) {
        LogX.info(TAG, "insert");
        SQLiteDatabase sqLiteDatabase = this.getWritableDatabase();
        // Returns the new row id, or -1 when SQLite rejects the row, for example a duplicate
        // primary key. The error is logged by Android rather than thrown.
        return sqLiteDatabase.insert(table, null, values);
    }

    public Cursor query(String table, String[] columns, String selection, String[] selectionArgs, String groupBy,
        String having, String orderBy) {
        LogX.info(TAG, "query");
        SQLiteDatabase sqLiteDatabase = this.getReadableDatabase();
        // The returned Cursor belongs to the caller, who must close it.
        return sqLiteDatabase.query(table, columns, selection, selectionArgs, groupBy, having, orderBy);
    }

    public Cursor query(String table, String[] columns, String selection, String[] selectionArgs, String groupBy,
        String having, String orderBy, String limit) {
        LogX.info(TAG, "query");
        SQLiteDatabase sqLiteDatabase = this.getReadableDatabase();
        // Same as the other query, with limit passed through as the SQL LIMIT clause, for example
        // "10".
        return sqLiteDatabase.query(table, columns, selection, selectionArgs, groupBy, having, orderBy, limit);
    }

    @Override
    public void onCreate(SQLiteDatabase sqLiteDatabase) {
        LogX.info(TAG, "onCreate");
        try {
            sqLiteDatabase.execSQL(CREATE_CHAT_KEY_TABLE);
            sqLiteDatabase.execSQL(CREATE_CHAT_STATUS_TABLE);
        } catch (SQLException sqlException) {
            // The exception is swallowed, so SQLiteOpenHelper still records version 1 for the file
            // and will not call onCreate for it again.
            LogX.error(TAG, "execSQL fail on create table");
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase sqLiteDatabase, int oldVersion, int newVersion) {
        LogX.info(TAG, "onUpgrade");
    }
}
