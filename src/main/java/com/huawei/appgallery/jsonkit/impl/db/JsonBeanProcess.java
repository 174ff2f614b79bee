/*
 * Stores JsonBean fields of a DataRecord as JSON text in a TEXT column and rebuilds them on read.
 * On write, through ContentValues or a bound SQLiteStatement, the bean is turned into its JSON
 * string. On read, the column string is parsed and fed into a new instance of the field's declared
 * type, which is then assigned to the record. Every failure is logged through JsonKitLogger and
 * never thrown to the caller.
 */
package com.huawei.appgallery.jsonkit.impl.db;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;
import android.text.TextUtils;

import com.huawei.appgallery.datastorage.database.DataRecord;
import com.huawei.appgallery.jsonkit.api.JsonBean;
import com.huawei.appgallery.quicknotekit.JsonKitLogger;
import com.huawei.appgallery.quicknotekit.TypeProcess;

import java.lang.reflect.Field;

import org.json.JSONException;
import org.json.JSONObject;

public class JsonBeanProcess implements TypeProcess {
    @Override
    public String getColumnType() {
        // TEXT because each bean is kept as its JSON string.
        return "TEXT";
    }
    
    private void putJsonBean(ContentValues contentValues, String key, JsonBean jsonBean) {
        // Starts as the empty string, so a failed toJson still writes the key with "" instead of
        // leaving it out.
        String json = "";
        try {
            json = jsonBean.toJson();
        } catch (IllegalAccessException e) {
            JsonKitLogger.INSTANCE.error("JsonBeanProcess", "jsonBeanToContentValue can not toJson: ", e);
        }
        contentValues.put(key, json);
    }
    
    @Override
    public void putValue(ContentValues contentValues, String key, Object object) {
        // The caller must pass a JsonBean; any other type throws ClassCastException here.
        putJsonBean(contentValues, key, (JsonBean)object);
    }
    
    /**
     * On failure nothing is bound at index, unlike putJsonBean, which writes "".
     */
    private void bindJsonBean(SQLiteStatement stmt, int index, JsonBean jsonBean) {
        try {
            stmt.bindString(index, jsonBean.toJson());
        } catch (IllegalAccessException e) {
            JsonKitLogger.INSTANCE.error("JsonBeanProcess", "bindJsonBean toJson failed", e);
        }
    }
    
    @Override
    public void bindValue(SQLiteStatement stmt, int index, Object value) {
        bindJsonBean(stmt, index, (JsonBean)value);
    }
    
    /**
     * An empty or null column leaves the field as it is, so a bean saved as "" after a failed
     * toJson reads back as the record's existing value. The field's type needs an accessible
     * no-arg constructor. The ClassNotFoundException catch can only come from fromJson, because
     * nothing else in the try declares it.
     */
    private static void getJsonBeanValue(DataRecord dataRecord, Cursor cursor, Field field, int index) {
        try {
            String json = cursor.getString(index);
            if (!TextUtils.isEmpty(json)) {
                JSONObject jsonObject = new JSONObject(json);
                // Each read creates a fresh bean of the field's declared type, which must be a
                // concrete JsonBean.
                JsonBean bean = (JsonBean)field.getType().newInstance();
                bean.fromJson(jsonObject);
                // Assigned only after fromJson returns, so a parse failure leaves the old field
                // value in place.
                field.set(dataRecord, bean);
            }
        } catch (JSONException e) {
            JsonKitLogger.INSTANCE.error("JsonBeanProcess", "getJsonBeanValue can not paser json: ", e);
        } catch (InstantiationException e) {
            JsonKitLogger.INSTANCE.error("JsonBeanProcess", "getJsonBeanValue can not instance: ", e);
        } catch (ClassNotFoundException e) {
            JsonKitLogger.INSTANCE.error("JsonBeanProcess", "getJsonBeanValue can not find class: ", e);
        } catch (IllegalAccessException e) {
            JsonKitLogger.INSTANCE.error("JsonBeanProcess", "getJsonBeanValue can not access class: ", e);
        }
    }
    
    @Override
    public void readValue(DataRecord dataRecord, Field field, Cursor cursor, int index) {
        getJsonBeanValue(dataRecord, cursor, field, index);
    }
}
