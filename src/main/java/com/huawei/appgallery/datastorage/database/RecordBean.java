/*
 * A DataRecord whose schema, insert SQL, ContentValues conversion, statement binding and cursor
 * reading are all handed to DataSourceUtil, with this instance passed in. Subclasses inherit all
 * of these and normally only add fields.
 */
package com.huawei.appgallery.datastorage.database;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.huawei.appgallery.quicknotekit.DataSourceUtil;

/**
 * 将Field映射到表Column的类需继承该类,<br>
 * 提供了默认的表名映射规则（类名），可以单独设置覆盖getDefaultTableName，<br>
 * 默认标签处理使用DefaultProcess，可以使用@ProcessField添加字段处理
 */
public class RecordBean
        extends DataRecord {
    @Override
    public String getTableScheme() {
        return DataSourceUtil.getCreateTableSql(this);
    }

    @Override
    public String getDefaultTableName() {
        // Example: a subclass named NoteRecord maps to table "NoteRecord", so renaming the class
        // changes the table unless this method is overridden.
        return this.getClass().getSimpleName();
    }

    @Override
    public ContentValues toRecord() {
        return DataSourceUtil.beanToContentValues(this);
    }

    @Override
    public void toBean(Cursor cursor) {
        DataSourceUtil.cursorToBean(this, cursor);
    }

    @Override
    public void toRecord(SQLiteStatement statement) {
        DataSourceUtil.bindSQLiteStatement(this, statement);
    }

    @Override
    public String getInsertSqlStatement(String tableName) {
        return DataSourceUtil.createInsertSql(tableName, this);
    }
}
