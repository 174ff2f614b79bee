/*
 * Adapts org.json's JSONObject to ValueAccessor so card code can read and write its fields by
 * name. Reads and writes by name, key listing and size go straight to the object. Calls by index,
 * method calls and describe are handed to JsonArrayHelper together with this accessor. JSON null
 * and Java null are swapped at the read and write edges, so a stored null reads back as null.
 */
package com.huawei.appgallery.quicknotekit;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Field access by name over org.json objects, the way MapAccessor serves maps.
 */
public class JsonObjectAccessor implements ValueAccessor<JSONObject> {
    private static final String TAG = "JsonObjectAccessor";

    @Override
    public Object callMethod(String name, int id, JSONObject target, int start, int count, Object... args) {
        return JsonArrayHelper.callMethodStub(this, name, id, target, start, count, args);
    }

    @Override
    public String describe(JSONObject target) {
        return JsonArrayHelper.toJsonString(this, target);
    }

    @Override
    public Object getField(JSONObject target, int index) {
        return JsonArrayHelper.getElement(this, target, index);
    }

    /**
     * A missing key and JSONObject.NULL both read as null.
     */
    @Override
    public Object getFieldByName(JSONObject target, String name) {
        // opt gives null for an absent key, and the NULL sentinel is mapped to null as well, so
        // {"a":null} and {} both answer null for "a".
        Object value = target.opt(name);
        return value == JSONObject.NULL ? null : value;
    }

    @Override
    public Object getIndexedField(JSONObject target, int start, int end) {
        return JsonArrayHelper.getElementWithRange(this, target, start, end);
    }

    /**
     * An object is not an array.
     */
    @Override
    public boolean isNull(JSONObject target) {
        return false;
    }

    @Override
    public String[] namesOf(JSONObject target) {
        List<String> names = new ArrayList<>();
        Iterator<String> keys = target.keys();
        while (keys.hasNext()) {
            names.add(keys.next());
        }
        return names.toArray(new String[0]);
    }

    @Override
    public void setField(JSONObject target, int index, Object value) {
        JsonArrayHelper.setElement(this, target, index, value);
    }

    @Override
    public void setFieldByName(JSONObject target, String name, Object value) {
        try {
            // Java null is stored as the NULL sentinel because a plain null would remove the key;
            // this way the key stays, is listed by namesOf and is counted by sizeOf.
            target.put(name, value == null ? JSONObject.NULL : value);
        } catch (JSONException e) {
            QuickCardLog.error(TAG, "set field failed");
        }
    }

    /**
     * Like MapAccessor, an object takes no whole value: it is left unchanged.
     */
    @Override
    public void setObject(JSONObject target, Object value) {
    }

    @Override
    public int sizeOf(JSONObject target) {
        return target.length();
    }

    @Override
    public String typeName(JSONObject target) {
        return target.toString();
    }
}
