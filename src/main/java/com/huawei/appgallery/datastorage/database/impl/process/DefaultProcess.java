/*
 * A TypeProcess that writes nothing, reads nothing and reports no column type. ProcessField uses
 * it as the default value of getProcess, so the class is public for the annotation to refer to it.
 */
package com.huawei.appgallery.datastorage.database.impl.process;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.huawei.appgallery.datastorage.database.DataRecord;
import com.huawei.appgallery.quicknotekit.TypeProcess;

import java.lang.reflect.Field;

/**
 * 默认类型处理 <br>
 */
public class DefaultProcess implements TypeProcess {

    @Override
    public void putValue(ContentValues values, String key, Object value) {
    }

    @Override
    public void readValue(DataRecord inst, Field field, Cursor cursor, int fieldIndex) {

    }

    @Override
    public void bindValue(SQLiteStatement sqLiteStatement, int i, Object value) {

    }

    @Override
    public String getColumnType() {
        // Null rather than a SQL type name, unlike every other process here.
        return null;
    }
}
