/*
 * Creates the SQLite schema for download bookkeeping: a download_task table with one row per
 * download, keyed by an autoincrement id and holding a unique taskId, and a download_slice table
 * with one row per slice of a task. Slice rows are keyed by the pair (taskId, sliceId), so
 * inserting the same pair twice violates the primary key.
 */
package com.huawei.appgallery.quicknotekit;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class DownloadDatabaseHelper extends SQLiteOpenHelper {
    /**
     * taskId is declared unique, so SQLite rejects a second task row with the same taskId even
     * though its id differs.
     */
    private static final String SQL_CREATE_DOWNLOADED_FILE_TABLE =
        "create table download_task ( "
            + "id INTEGER primary key autoincrement,"
            + "taskId INTEGER unique,"
            + "name TEXT,"
            + "progress INTEGER,"
            + "fileSize INTEGER,"
            + "bakFileSize INTEGER,"
            + "alreadyDownloadSize INTEGER,"
            + "filePath TEXT,"
            + "downloadRate INTEGER,"
            + "comment TEXT,"
            + "status INTEGER,"
            + "isInterrupt TEXT,"
            + "interruptReason INTEGER,"
            + "fileSha256 TEXT,"
            + "startPostition INTEGER,"
            + "manager TEXT )";

    /**
     * No foreign key links this table to download_task, so deleting a task row leaves its slice
     * rows in place.
     */
    private static final String SQL_CREATE_DOWNLOADED_FILE_SLICE_TABLE = "create table download_slice ( "
        + "taskId INTEGER ,"
        + "sliceId INTEGER ,"
        + "start INTEGER ,"
        + "end INTEGER ,"
        + "finished INTEGER ,"
        + "manager TEXT , primary key(taskId, sliceId) )";

    private static final String DROP_DOWNLOADED_FILE_TABLE = "DROP TABLE IF EXISTS download_task";

    private static final String DROP_DOWNLOADED_FILE_SLICE_TABLE = "DROP TABLE IF EXISTS download_slice";

    /**
     * 数据库管理类构造函数
     * @param context context
     * @param name name
     * @param factory factory
     * @param version version
     */
    public DownloadDatabaseHelper(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
        super(context, name, factory, version);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // Both tables are dropped first with IF EXISTS, so creation starts from an empty schema
        // and does not fail on a database that already holds these tables.
        db.execSQL(DROP_DOWNLOADED_FILE_TABLE);
        db.execSQL(DROP_DOWNLOADED_FILE_SLICE_TABLE);
        db.execSQL(SQL_CREATE_DOWNLOADED_FILE_TABLE);
        db.execSQL(SQL_CREATE_DOWNLOADED_FILE_SLICE_TABLE);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
