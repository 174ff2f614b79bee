/*
 * Stores enum fields as the constant's name in a TEXT column and rebuilds the constant on read
 * with Enum.valueOf and the field's declared type. A null enum is written as an empty string, and
 * on read an empty value is skipped, so the field keeps whatever value the instance already had.
 * Because the enum type comes from the field at read time, this one instance can serve every enum
 * type.
 */
package com.huawei.appgallery.datastorage.database.impl.process;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;
import android.text.TextUtils;

import com.huawei.appgallery.datastorage.database.DataRecord;
import com.huawei.appgallery.quicknotekit.DataSourceLogger;
import com.huawei.appgallery.quicknotekit.TypeProcess;

import java.lang.reflect.Field;

/**
 * 枚举类型处理 <br>
 */
final class EnumProcess implements TypeProcess<Enum> {

    /**
     * 枚举类名称的转字符串 <br>
     *
     * @param src 需要转化的枚举类
     * @return 枚举类名称
     */
    private String toName(Enum src) {
        // Null becomes an empty string, which readValue treats as "no value".
        return src != null ? src.name() : "";
    }

    @Override
    public void putValue(ContentValues values, String key, Enum value) {
        values.put(key, toName(value));
    }

    @Override
    public void bindValue(SQLiteStatement sqLiteStatement, int i, Enum value) {
        sqLiteStatement.bindString(i, toName(value));
    }

    @Override
    @SuppressWarnings("unchecked")
    public void readValue(DataRecord inst, Field field, Cursor cursor, int fieldIndex) {
        String value = cursor.getString(fieldIndex);
        // A null or empty column leaves the field untouched instead of setting it.
        if (!TextUtils.isEmpty(value)) {
            try {
                // A stored name with no matching constant in the field's enum type makes valueOf
                // throw IllegalArgumentException. The last catch logs it and the field is left
                // unchanged.
                field.set(inst, Enum.valueOf((Class) field.getType(), value));
            } catch (IllegalAccessException e) {
                DataSourceLogger.INSTANCE
                        .logError("EnumProcess", "put value failed:IllegalAccessException:" + inst.getClass().getSimpleName());
            } catch (NullPointerException e) {
                DataSourceLogger.INSTANCE
                        .logError("EnumProcess", "put value failed:NullPointerException:" + inst.getClass().getSimpleName());
            } catch (Exception e) {
                DataSourceLogger.INSTANCE.logError("EnumProcess", "put value failed:Exception:" + inst.getClass().getSimpleName());
            }
        }
    }

    @Override
    public String getColumnType() {
        return "TEXT";
    }
}
