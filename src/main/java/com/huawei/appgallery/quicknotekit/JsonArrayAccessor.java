package com.huawei.appgallery.quicknotekit;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Index access over org.json arrays, the way ListValueAccessor serves lists.
 */
public class JsonArrayAccessor implements ValueAccessor<JSONArray> {
    private static final String TAG = "JsonArrayAccessor";

    @Override
    public Object callMethod(String name, int id, JSONArray target, int start, int count, Object... args) {
        return JsonArrayHelper.callMethodStub(this, name, id, target, start, count, args);
    }

    @Override
    public String describe(JSONArray target) {
        return JsonArrayHelper.toJsonString(this, target);
    }

    /**
     * An index out of range and JSONObject.NULL both read as null.
     */
    @Override
    public Object getField(JSONArray target, int index) {
        Object value = target.opt(index);
        return value == JSONObject.NULL ? null : value;
    }

    /**
     * Keys that are not indexes read as null.
     */
    @Override
    public Object getFieldByName(JSONArray target, String name) {
        if (!IndexUtils.isIndex(name)) {
            return null;
        }
        return getField(target, Integer.parseInt(name));
    }

    @Override
    public Object getIndexedField(JSONArray target, int start, int end) {
        return JsonArrayHelper.getElementWithRange(this, target, start, end);
    }

    /**
     * An array answers true here, as the other array accessors do.
     */
    @Override
    public boolean isNull(JSONArray target) {
        return true;
    }

    @Override
    public String[] namesOf(JSONArray target) {
        String[] names = new String[target.length()];
        for (int i = 0; i < names.length; i++) {
            names[i] = String.valueOf(i);
        }
        return names;
    }

    /**
     * A negative index is ignored; an index past the end pads the array with nulls.
     */
    @Override
    public void setField(JSONArray target, int index, Object value) {
        if (index < 0) {
            return;
        }
        try {
            target.put(index, value == null ? JSONObject.NULL : value);
        } catch (JSONException e) {
            QuickCardLog.error(TAG, "set field failed");
        }
    }

    @Override
    public void setFieldByName(JSONArray target, String name, Object value) {
        if (IndexUtils.isIndex(name)) {
            setField(target, Integer.parseInt(name), value);
        }
    }

    /**
     * Appends the value, as ListValueAccessor does.
     */
    @Override
    public void setObject(JSONArray target, Object value) {
        target.put(value == null ? JSONObject.NULL : value);
    }

    @Override
    public int sizeOf(JSONArray target) {
        return target.length();
    }

    @Override
    public String typeName(JSONArray target) {
        return target.toString();
    }
}
