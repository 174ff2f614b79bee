/*
 * Stores long and Long fields in an INTEGER column. Null is written as 0 on both write paths, and
 * values are read back with getLong. A nullable Long field is therefore never restored as null
 * after a round trip.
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
 * long和Long类型处理 <br>
 */
final class LongProcess implements TypeProcess<Long> {
    /**
     * 返回long类型的值 <br>
     *
     * @param value long值
     * @return long值
     */
    private long unboxLong(Long value) {
        // Null becomes 0L, the same as an unset primitive long.
        return value != null ? value : 0;
    }

    @Override
    public void putValue(ContentValues values, String key, Long value) {
        values.put(key, unboxLong(value));
    }

    @Override
    public void bindValue(SQLiteStatement sqLiteStatement, int i, Long value) {
        // The value is bound as a long directly, with no widening, unlike the int and float
        // processes.
        sqLiteStatement.bindLong(i, unboxLong(value));
    }

    @Override
    public void readValue(DataRecord inst, Field field, Cursor cursor, int fieldIndex) {
        try {
            // The boxed Long is unboxed by Field.set when the field is a primitive long.
            field.set(inst, cursor.getLong(fieldIndex));
        } catch (IllegalAccessException e) {
            DataSourceLogger.INSTANCE
                    .logError("LongProcess", "put value failed:IllegalAccessException:" + inst.getClass().getSimpleName());
        } catch (Exception e) {
            DataSourceLogger.INSTANCE.logError("LongProcess", "put value failed:Exception:" + inst.getClass().getSimpleName());
        }
    }

    @Override
    public String getColumnType() {
        return "INTEGER";
    }
}
