/*
 * Stores int and Integer fields in an INTEGER column. Null is written as 0 on both the
 * ContentValues path and the statement path, and values are read back with getInt. A nullable
 * Integer field is therefore never restored as null.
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
 * int和Integer类型处理 <br>
 */
final class IntegerProcess implements TypeProcess<Integer> {
    /**
     * 返回Int值 <br>
     *
     * @param value int值
     * @return 返回int类型
     */
    private int unboxInt(Integer value) {
        // Null becomes 0, the same as an unset primitive int.
        return value != null ? value : 0;
    }

    @Override
    public void putValue(ContentValues values, String key, Integer value) {
        values.put(key, unboxInt(value));
    }

    @Override
    public void bindValue(SQLiteStatement sqLiteStatement, int i, Integer value) {
        // The int is widened to long because statements only bind integers as long.
        sqLiteStatement.bindLong(i, unboxInt(value));
    }

    @Override
    public void readValue(DataRecord inst, Field field, Cursor cursor, int fieldIndex) {
        try {
            // The boxed Integer is unboxed by Field.set for a primitive int field, so one path
            // serves both field types.
            field.set(inst, cursor.getInt(fieldIndex));
        } catch (IllegalAccessException e) {
            DataSourceLogger.INSTANCE
                    .logError("IntegerProcess", "put value failed:IllegalAccessException:" + inst.getClass().getSimpleName());
        } catch (Exception e) {
            DataSourceLogger.INSTANCE.logError("IntegerProcess", "put value failed:Exception:" + inst.getClass().getSimpleName());
        }
    }

    @Override
    public String getColumnType() {
        return "INTEGER";
    }
}
