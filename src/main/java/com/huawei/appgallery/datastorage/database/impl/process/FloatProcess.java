/*
 * Stores float and Float fields in a REAL column. Null is written as 0, so a nullable Float never
 * reads back as null. Values are widened to double for statement binding and read back through
 * getFloat.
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
 * float和Float类型处理<br>
 */
final class FloatProcess implements TypeProcess<Float> {
    /**
     * 返回float值 <br>
     *
     * @param value float值
     * @return float值，为null时返回0
     */
    private float unboxFloat(Float value) {
        // Null becomes 0f, the same as an unset primitive float.
        return value != null ? value : 0;
    }

    @Override
    public void putValue(ContentValues values, String key, Float value) {
        values.put(key, unboxFloat(value));
    }

    @Override
    public void bindValue(SQLiteStatement sqLiteStatement, int i, Float value) {
        // bindDouble widens the float: 0.1f binds as 0.10000000149011612, and getFloat rounds it
        // back to 0.1f.
        sqLiteStatement.bindDouble(i, unboxFloat(value));
    }

    @Override
    public void readValue(DataRecord inst, Field field, Cursor cursor, int fieldIndex) {
        try {
            // The boxed Float is unboxed by Field.set when the field is a primitive float, so one
            // path serves both field types.
            field.set(inst, cursor.getFloat(fieldIndex));
        } catch (IllegalAccessException e) {
            DataSourceLogger.INSTANCE
                    .logError("FloatProcess", "put value failed:IllegalAccessException:" + inst.getClass().getSimpleName());
        } catch (Exception e) {
            DataSourceLogger.INSTANCE.logError("FloatProcess", "put value failed:Exception:" + inst.getClass().getSimpleName());
        }
    }

    @Override
    public String getColumnType() {
        return "REAL";
    }
}
