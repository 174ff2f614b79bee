/*
 * Stores String fields in a TEXT column with no conversion. Unlike the number, boolean and enum
 * processes, it does not replace null, so a null field is passed unchanged to ContentValues and to
 * the statement.
 */
package com.huawei.appgallery.datastorage.database.impl.process;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.huawei.appgallery.datastorage.database.DataRecord;
import com.huawei.appgallery.quicknotekit.DataSourceLogger;
import com.huawei.appgallery.quicknotekit.TypeProcess;

import java.lang.reflect.Field;

/**
 * String类型处理 <br>
 */
final class StringProcess implements TypeProcess<String> {
    @Override
    public void putValue(ContentValues values, String key, String value) {
        values.put(key, value);
    }

    @Override
    public void bindValue(SQLiteStatement sqLiteStatement, int i, String value) {
        // bindString on Android statements rejects a null value with IllegalArgumentException, so
        // a null field must not reach this path.
        sqLiteStatement.bindString(i, value);
    }

    @Override
    public void readValue(DataRecord inst, Field field, Cursor cursor, int fieldIndex) {
        try {
            // The value from getString is assigned as-is, with no default substituted.
            field.set(inst, cursor.getString(fieldIndex));
        } catch (IllegalAccessException e) {
            DataSourceLogger.INSTANCE
                    .logError("StringProcess", "put value failed:IllegalAccessException:" + inst.getClass().getSimpleName());
        } catch (Exception e) {
            DataSourceLogger.INSTANCE.logError("StringProcess", "put value failed:Exception:" + inst.getClass().getSimpleName());
        }
    }

    @Override
    public String getColumnType() {
        // Matches the unconverted strings written by putValue and bindValue.
        return "TEXT";
    }
}
