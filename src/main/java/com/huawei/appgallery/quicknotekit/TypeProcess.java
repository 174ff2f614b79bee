package com.huawei.appgallery.quicknotekit;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.huawei.appgallery.datastorage.database.DataRecord;

import java.lang.reflect.Field;

/**
 * Maps one field type of a DataRecord to a database column: writes the value into ContentValues or
 * a compiled statement, reads it back from a cursor, and names the column type.
 *
 * @param <T> the field type handled
 */
public interface TypeProcess<T> {

    void putValue(ContentValues values, String key, T value);

    void bindValue(SQLiteStatement sqLiteStatement, int index, T value);

    void readValue(DataRecord inst, Field field, Cursor cursor, int fieldIndex);

    String getColumnType();
}
