/*
 * Wraps one table of an SQLiteOpenHelper with insert, update, delete and query calls that map rows
 * to and from DataRecord through toRecord and toBean. Each method catches SQLiteException and
 * IllegalStateException, logs, and returns a neutral value (-1, 0 or an empty list) instead of
 * throwing. Queries go through queryCursor, and queryListFiltered closes the cursor on both the
 * normal and the throwing path.
 */
package com.huawei.appgallery.quicknotekit;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;

import com.huawei.appgallery.datastorage.database.DataRecord;

import java.util.ArrayList;
import java.util.List;

/**
 * {@link DataRecord} 的CRUD操作封装
 * <br/>
 *
 */
public class DBHandler {
    private SQLiteOpenHelper dbHelper;
    
    /**
     * Fixed per instance and used as the table of every call.
     */
    private String tableName;
    
    public DBHandler(SQLiteOpenHelper dbHelper, String tableName) {
        this.dbHelper = dbHelper;
        this.tableName = tableName;
    }
    
    private Cursor queryCursor(String selection, String[] selectionArgs, String groupBy, String having,
            String orderBy) {
        try {
            // The writable database is opened even for reads.
            SQLiteDatabase database = dbHelper.getWritableDatabase();
            // Selecting "*" hands every column to toBean.
            return database.query(tableName,
                    new String[]{"*"},
                    selection,
                    selectionArgs,
                    groupBy,
                    having,
                    orderBy);
        } catch (SQLiteException e) {
            DataSourceLogger.INSTANCE.logError("DBHandler", "query ex :SQLiteException");
            // A null cursor marks failure; queryListFiltered turns it into an empty list.
            return null;
        } catch (IllegalStateException e) {
            DataSourceLogger.INSTANCE.logError("DBHandler", "query ex: IllegalStateException");
            return null;
        }
    }
    
    /**
     * 关闭游标
     */
    private void closeCursor(Cursor cursor) {
        if (cursor == null) {
            return;
        }
        try {
            cursor.close();
        } catch (IllegalStateException e) {
            // A close failure is logged, not thrown, so callers never see it.
            DataSourceLogger.INSTANCE.error("DBHandler", "closeCursor ex:", e);
        }
    }
    
    /**
     * 插入一条记录
     *
     * @param dataRecord 要插入的记录
     * @return 新插入记录的id, -1表示保存失败
     */
    public long insertRecord(DataRecord dataRecord) {
        try {
            // toRecord is called inside the try, so the listed exceptions raised while building
            // values also map to -1.
            ContentValues contentValue = dataRecord.toRecord();
            SQLiteDatabase database = dbHelper.getWritableDatabase();
            // insertOrThrow reports failure as an exception, which is converted to -1 here.
            return database.insertOrThrow(tableName, null, contentValue);
        } catch (SQLiteException e) {
            DataSourceLogger.INSTANCE.logError("DBHandler", "insert ex : SQLiteException");
            return -1;
        } catch (IllegalStateException e) {
            DataSourceLogger.INSTANCE.logError("DBHandler", "insert ex : IllegalStateException");
            return -1;
        }
    }
    
    /**
     * @return 受更新影响的记录数量
     */
    public int updateRecord(DataRecord newRecord,
            String whereClause, String[] whereArgs) {
        try {
            SQLiteDatabase database = dbHelper.getWritableDatabase();
            // A null whereClause updates every row of the table.
            return database.update(tableName,
                    newRecord.toRecord(),
                    whereClause,
                    whereArgs);
        } catch (SQLiteException e) {
            DataSourceLogger.INSTANCE.logError("DBHandler", "update ex : SQLiteException");
            return 0;
        } catch (IllegalStateException e) {
            DataSourceLogger.INSTANCE.logError("DBHandler", "update ex: IllegalStateException");
            return 0;
        }
    }
    
    /**
     * 删除数据库表中的记录
     * <br/>
     *
     * @param whereClause where子句
     * @param whereArgs where 子句参数
     * @return 受删除影响的记录数量
     */
    public int deleteRecords(String whereClause, String[] whereArgs) {
        try {
            SQLiteDatabase database = dbHelper.getWritableDatabase();
            // A null whereClause deletes every row; the count of removed rows is returned.
            return database.delete(tableName, whereClause, whereArgs);
        } catch (SQLiteException e) {
            DataSourceLogger.INSTANCE.logError("DBHandler", "delete ex: SQLiteException");
            return 0;
        } catch (IllegalStateException e) {
            DataSourceLogger.INSTANCE.logError("DBHandler", "delete ex: IllegalStateException");
            return 0;
        }
    }
    
    /**
     * 返回查询结果
     *
     * @param tClass 数据表映射的模型类类型
     * @param orderBy 指定结果集排序
     * @param <T> 数据表映射的模型类类型
     * @return 数据库记录
     */
    public <T extends DataRecord> List<T> queryList(Class<T> tClass, String orderBy) {
        // With every filter null, all rows are returned; a null orderBy leaves the row order to
        // SQLite.
        return queryListFiltered(tClass, null, null, null, null, orderBy);
    }
    
    /**
     * 返回查询结果
     * <br/>
     *
     * @param selection where子句条件
     * @param selectionArgs where子句参数
     * @param groupBy groupBy子句
     * @param having having子句
     * @param orderBy orderBy子句
     * @param <T> 数据表映射的模型类类型
     * @param tClass 数据表映射的模型类类型
     * @return 数据库记录
     */
    public <T extends DataRecord> List<T> queryListFiltered(Class<T> tClass, String selection,
            String[] selectionArgs, String groupBy, String having, String orderBy) {
        List<T> list = new ArrayList<T>();
        Cursor cursor = queryCursor(selection, selectionArgs, groupBy, having, orderBy);
        if (cursor != null) {
            try {
                while (cursor.moveToNext()) {
                    // A null instance is skipped, so the list can hold fewer entries than the
                    // cursor has rows.
                    T record = tClass.cast(DataSourceUtil.newBeanInstance(tClass));
                    if (record != null) {
                        record.toBean(cursor);
                        list.add(record);
                    }
                }
            } catch (Throwable e) {
                // The cursor is closed before rethrowing; the throw skips the later close, so it
                // is not closed twice.
                closeCursor(cursor);
                throw e;
            }
        }
        // closeCursor ignores null, so the failed-query path reaches here safely with an empty
        // list.
        closeCursor(cursor);
        return list;
    }
}
