/*
 * Stores boolean and Boolean fields in an INTEGER column as 1 or 0, and reads them back by
 * comparing with 1. A null value is written as 0, so it reads back as false, never null.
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
 * Boolean类型处理 <br>
 * 记录存储为Integer<br>
 */
final class BooleanProcess implements TypeProcess<Boolean> {

    /**
     * Boolean值转为int值 <br>
     *
     * @param src Boolean值
     * @return Boolean到int值的转换
     */
    private int toInt(Boolean src) {
        // Null is treated like false and becomes 0.
        return src != null ? (src ? 1 : 0) : 0;
    }

    @Override
    public void putValue(ContentValues values, String key, Boolean value) {
        values.put(key, toInt(value));
    }

    @Override
    public void bindValue(SQLiteStatement sqLiteStatement, int i, Boolean value) {
        sqLiteStatement.bindLong(i, toInt(value));
    }

    @Override
    public void readValue(DataRecord inst, Field field, Cursor cursor, int fieldIndex) {
        try {
            // Only a stored 1 gives true; any other integer, such as 2, reads as false. Errors are
            // logged and the field keeps its old value.
            field.set(inst, cursor.getInt(fieldIndex) == 1);
        } catch (IllegalAccessException e) {
            DataSourceLogger.INSTANCE.logError(
                    "BooleanProcess", "put value failed:IllegalAccessException:" + inst.getClass().getSimpleName());
        } catch (Exception e) {
            DataSourceLogger.INSTANCE.logError("BooleanProcess", "put value failed:Exception:" + inst.getClass().getSimpleName());
        }
    }

    @Override
    public String getColumnType() {
        // Matches the 1/0 integers written by putValue and bindValue.
        return "INTEGER";
    }
}
