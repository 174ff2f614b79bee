/*
 * Column processor for string fields annotated with getProcess = SecurityTypeProcess.class. On
 * write, putValue and bindValue encrypt through ValueCipher. On read, readValue decrypts the
 * cursor text and sets it into the record's field by reflection. The column is declared TEXT
 * because ValueCipher produces Base64 text.
 */
package com.huawei.educenter.organization.impl.contact.model.datasource.database.security;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;
import android.text.TextUtils;

import com.huawei.appgallery.datastorage.database.DataRecord;
import com.huawei.appgallery.quicknotekit.DataSourceLogger;
import com.huawei.appgallery.quicknotekit.TypeProcess;

import java.io.UnsupportedEncodingException;
import java.lang.reflect.Field;

public class SecurityTypeProcess implements TypeProcess<String> {
    /**
     * Null or empty input returns null without calling the cipher. An encryption failure is logged
     * and also yields null, so the column receives NULL instead of plaintext.
     */
    private String encryptValue(String value) {
        if (!TextUtils.isEmpty(value)) {
            try {
                return ValueCipher.encrypt(value);
            } catch (UnsupportedEncodingException e) {
                DataSourceLogger.INSTANCE.logError("SecurityTypeProcess", "get value failed:Exception");
            }
        }
        return null;
    }

    @Override
    public void putValue(ContentValues contentValues, String s, String s1) {
        // When encryptValue returns null, ContentValues stores a SQL NULL for the column.
        contentValues.put(s, encryptValue(s1));
    }

    @Override
    public void bindValue(SQLiteStatement stmt, int pos, String value) {
        String encrypted = encryptValue(value);
        // Android's SQLiteStatement.bindString rejects null, so null or empty input and encryption
        // failures are bound as NULL.
        if (encrypted == null) {
            stmt.bindNull(pos);
        } else {
            stmt.bindString(pos, encrypted);
        }
    }

    @Override
    public void readValue(DataRecord record, Field field, Cursor cursor, int pos) {
        try {
            String value = cursor.getString(pos);
            // Null or empty stored values skip decryption and are set as they are. A non-empty
            // value must be in ValueCipher's Base64 format.
            value = TextUtils.isEmpty(value) ? value : ValueCipher.decrypt(value);
            field.set(record, value);
        } catch (IllegalAccessException e) {
            DataSourceLogger.INSTANCE.logError("SecurityTypeProcess", "put value failed:IllegalAccessException");
        } catch (Exception e) {
            DataSourceLogger.INSTANCE.logError("SecurityTypeProcess", "put value failed:Exception");
        }
    }

    @Override
    public String getColumnType() {
        return "TEXT";
    }
}
