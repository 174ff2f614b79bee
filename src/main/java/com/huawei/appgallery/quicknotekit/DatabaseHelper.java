/*
 * Builds and migrates the SQLite tables described by an AbsDatabase. The constructor opens a
 * writable handle, and migrate later swaps in the handle it is given, so all helper methods run
 * SQL on that shared handle. migrate wraps initTables in one transaction. initTables first handles
 * each record class: a new table is simply created, while an existing one is renamed to a _temp_
 * table, recreated from the bean's schema, refilled from the temp table and then dropped.
 * Afterwards, each name returned by getCreateSqls that exists as a table is dropped.
 */
package com.huawei.appgallery.quicknotekit;

import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.huawei.appgallery.datastorage.database.AbsDatabase;
import com.huawei.appgallery.datastorage.database.DataRecord;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class DatabaseHelper extends RefCountedDatabaseHelper {
    private AbsDatabase database;
    /**
     * The handle used by every method below. migrate replaces it so the table work joins that
     * call's transaction.
     */
    private SQLiteDatabase sqliteDb;

    public DatabaseHelper(Context context, AbsDatabase database) {
        super(context, database.getName(), null, database.getVersion());
        this.database = database;
        this.sqliteDb = getWritableDatabase();
    }

    // Columns missing from the temp table are filled with empty strings
    private String buildInsertColumns(String[] newNames, String[] temp) {
        int i = 0;
        StringBuilder insertColumns = new StringBuilder();
        List t = new ArrayList();
        if (temp != null) {
            t = Arrays.asList(temp);
        }
        if (newNames == null || newNames.length <= 0 || temp == null) {
            return null;
        }
        // Columns of the new table are walked in order. Example: new columns [_id,name,age] with
        // temp columns [_id,name] give `_id,name,""`. The method returns null when either array is
        // null or the new table has no columns, and insertData turns that null into an exception.
        while (i < newNames.length) {
            String newName = newNames[i];
            if (!t.contains(newName)) {
                newName = "\"\"";
            }
            insertColumns.append(newName);
            if (i != newNames.length - 1) {
                insertColumns.append(',');
            }
            i++;
        }
        return insertColumns.toString();
    }

    /**
     * The SELECT list follows the new table's column order, so the INSERT needs no column list and
     * values line up by position. The table and its _temp_ copy must both exist.
     */
    private void insertData(String tableName) throws SQLException {
        StringBuilder rawSql = new StringBuilder();
        String tempName = "_temp_" + tableName;
        rawSql.append(" INSERT INTO ").append(tableName).append(" SELECT ");
        String[] newNames = null;
        String[] temp = null;
        try {
            newNames = getColumnNames(tableName);
        } catch (SQLException e) {
            throw new SQLException("insertData SQLException");
        }
        try {
            temp = getColumnNames(tempName);
        } catch (SQLException e2) {
            throw new SQLException("DbHelper insertData mDbHelper.getColumnNames error ");
        }
        String sInsertColumns = buildInsertColumns(newNames, temp);
        if (sInsertColumns == null) {
            throw new NullPointerException("DbHelper insertData sInsertColumns is null. [tableName=" + tableName + "]");
        }
        // Builds, for example, `INSERT INTO notes SELECT _id,name,"" FROM _temp_notes`.
        rawSql.append(sInsertColumns).append(" FROM ").append("_temp_").append(tableName);
        try {
            executeSql(rawSql.toString());
        } catch (SQLException e3) {
            throw new SQLException("DbHelper insertData mDbHelper.executeSQL error");
        }
    }

    /**
     * Treats each entry of getCreateSqls as a table name. Empty entries are logged and skipped,
     * and only names that exist as tables are dropped.
     */
    private void dropUnusedTables() {
        List<String> tables = this.database.getCreateSqls();
        if (tables == null) {
            return;
        }
        for (String table : tables) {
            if (TextUtils.isEmpty(table)) {
                DataSourceLogger.INSTANCE.logError("DbHelper", "error tableName");
            } else if (isTableExist(table)) {
                DataSourceLogger.INSTANCE.info("DbHelper", "DbHelper drop unused table " + table);
                dropTable(table);
            }
        }
    }

    private void createTables() throws SQLException {
        // Bean classes that DataSourceUtil cannot instantiate (null) are skipped and get no table.
        for (Class cls : this.database.getRecordClasses()) {
            DataRecord bean = DataSourceUtil.newBeanInstance(cls);
            if (bean != null) {
                String tableName = bean.getDefaultTableName();
                if (isTableExist(tableName)) {
                    // Existing table: rename it, recreate it and copy the old rows over
                    renameToTemp(tableName);
                    DataSourceLogger.INSTANCE.debug("DbHelper", "DbHelpertableName exist moidfy table " + tableName + " successfully.");
                    try {
                        // Recreates the table and then copies the rows. If any step throws, the
                        // SQLException propagates to migrate, which rolls back the whole
                        // transaction, including the rename.
                        createTable(bean);
                        insertData(tableName);
                        DataSourceLogger.INSTANCE.info("DbHelper", "DbHelper insert data to table " + tableName + " successfully.");
                        dropTempTable(tableName);
                        DataSourceLogger.INSTANCE.info("DbHelper", "DbHelperdrop table _temp_" + tableName + " successfully.");
                        // Skips the plain-create path below, which is only for tables that did not
                        // exist.
                        continue;
                    } catch (SQLException e) {
                        throw new SQLException("initTablesEx SQLException");
                    }
                }
                DataSourceLogger.INSTANCE.debug("DbHelper", "DbHelper create table " + tableName);
                try {
                    createTable(bean);
                } catch (SQLException e2) {
                    throw new SQLException("initTablesEx SQLException");
                }
            }
        }
    }

    @Override
    protected void migrate(SQLiteDatabase sqLiteDatabase, int newVersion) {
        DataSourceLogger.INSTANCE.info("DbHelper", "initDb:" + this.database.getName());
        try {
            this.sqliteDb = sqLiteDatabase;
            this.sqliteDb.beginTransaction();
            initTables();
            if (newVersion != -1) {
                this.sqliteDb.setVersion(newVersion);
            }
            this.sqliteDb.setTransactionSuccessful();
        } catch (Exception e) {
            DataSourceLogger.INSTANCE.logError("DbHelper", " initTables error. ");
        } finally {
            // endTransaction commits only if setTransactionSuccessful was reached; otherwise it
            // rolls back.
            this.sqliteDb.endTransaction();
        }
    }

    public void createTable(DataRecord tableRecord) {
        // Runs the bean's schema SQL exactly as given.
        executeSql(tableRecord.getTableScheme());
    }

    public void dropTable(String tableName) throws SQLException {
        // A name rejected by isValidName raises a bare SQLException before any SQL is built.
        if (isValidName(tableName)) {
            executeSql(" DROP TABLE " + tableName);
            return;
        }
        throw new SQLException();
    }

    public void dropTempTable(String tableName) throws SQLException {
        dropTable("_temp_" + tableName);
    }

    public void executeSql(String sql) throws SQLException {
        try {
            this.sqliteDb.execSQL(sql);
        } catch (SQLException e) {
            DataSourceLogger.INSTANCE.logError("DbHelper", " executeSQL error ");
            throw new SQLException("DbHelper executeSQL error ");
        }
    }

    public String[] getColumnNames(String tableName) throws SQLException {
        if (isValidName(tableName)) {
            // Column names come from the cursor, not from a row, so this works on an empty table.
            // The ORDER BY requires the table to have an _id column.
            String sqlOrder = " select * from " + tableName + " order by" + " " + "_id" + " asc" + " " + "LIMIT " + "1";
            Cursor cursor = null;
            try {
                cursor = this.sqliteDb.rawQuery(sqlOrder, null);
                cursor.moveToNext();
                return cursor.getColumnNames();
            } catch (SQLException e) {
                DataSourceLogger.INSTANCE.logError("DbHelper", "DbHelper getColumnNames error [] ");
                throw new SQLException("getColumnNames error []");
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
        } else {
            throw new SQLException();
        }
    }

    public boolean isTableExist(String tableName) throws SQLException {
        if (!isValidName(tableName)) {
            throw new SQLException();
        } else if (tableName == null) {
            return false;
        } else {
            boolean bRet = false;
            Cursor cursor = null;
            try {
                // The name is trimmed and bound as a parameter. A count above zero in
                // sqlite_master means a table with that name exists.
                cursor = this.sqliteDb.rawQuery("select count(1) as c from sqlite_master where type ='table' and name = ?", new String[]{tableName.trim()});
                if (cursor.moveToNext() && cursor.getInt(0) > 0) {
                    bRet = true;
                }
            } catch (SQLException e) {
                throw new SQLException("isTableExist SQLException");
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
            return bRet;
        }
    }

    public void renameToTemp(String tableName) throws SQLException {
        if (!isValidName(tableName)) {
            throw new SQLException();
        }
        try {
            // Example: notes becomes _temp_notes. insertData and dropTempTable build the same
            // prefixed name.
            this.sqliteDb.execSQL(" ALTER TABLE " + tableName + " RENAME TO _temp_" + tableName);
        } catch (SQLException e) {
            DataSourceLogger.INSTANCE.logError("DbHelper", "alter table error!");
            throw new SQLException("alter table error!");
        }
    }

    /**
     * Creates or migrates tables first, then drops the listed ones. Expects to run on sqliteDb
     * inside the transaction opened by migrate.
     */
    public void initTables() throws SQLException {
        DataSourceLogger.INSTANCE.debug("DbHelper", " initTables begin ");
        createTables();
        dropUnusedTables();
        DataSourceLogger.INSTANCE.debug("DbHelper", " initTables end ");
    }
}
