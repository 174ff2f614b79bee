/*
 * Opens the SQLite database FileManager.db at schema version 5 and creates a bookmark table and a
 * recent-document table. On upgrade it drops both tables only when the old version is 1, then
 * reruns onCreate. The IF NOT EXISTS clauses there leave existing tables and their rows in place.
 */
package com.huawei.appgallery.drive.docs.model.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

// 文件管理数据库创建
public class DatabaseOpenHelper extends SQLiteOpenHelper {
    public DatabaseOpenHelper(Context context) {
        super(context, "FileManager.db", null, 5);
    }

    public void onCreate(SQLiteDatabase db) {
        db.execSQL(
            "CREATE TABLE IF NOT EXISTS tab_bookmark (_id INTEGER PRIMARY KEY AUTOINCREMENT," +
                "file_name TEXT, file_path TEXT, file_type INTEGER  );");
        // Both file_path and last_access_date are UNIQUE, so inserting a row that repeats either
        // value fails unless the insert resolves conflicts.
        db.execSQL("CREATE TABLE IF NOT EXISTS tab_recent_doc (" +
            "_id INTEGER PRIMARY KEY AUTOINCREMENT,file_name TEXT, file_path TEXT UNIQUE, " +
            "last_access_date INTEGER UNIQUE );"
        );
    }

    /**
     * For example, an upgrade from 1 to 5 wipes bookmarks and recent documents, while an upgrade
     * from 3 to 5 keeps them because creation is skipped.
     */
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        if (oldVersion == 1) {
            db.execSQL("DROP TABLE IF EXISTS tab_bookmark;");
            db.execSQL("DROP TABLE IF EXISTS tab_recent_doc;");
        }
        onCreate(db);
    }
}
