package com.huawei.appgallery.quicknotekit;

import java.util.Map;
import java.util.Set;

/**
 * Map value accessor stub.
 *
 */
public class MapAccessor implements ValueAccessor {

    /**
     * supportsKeys always returns false, so this never reports a target as null.
     */
    @Override
    public boolean isNull(Object target) {
        return supportsKeys((Map) target);
    }

    @Override
    public Object getField(Object target, int fieldIndex) {
        return JsonArrayHelper.getElement(this, target, fieldIndex);
    }

    @Override
    public Object getIndexedField(Object target, int fieldIndex, int index) {
        return JsonArrayHelper.getElementWithRange(this, target, fieldIndex, index);
    }

    @Override
    public Object getFieldByName(Object target, String name) {
        return getValue((Map) target, name);
    }

    @Override
    public Object callMethod(String methodName, int optionsMask, Object target, int flags, int paramCount, Object... params) {
        return JsonArrayHelper.callMethodStub(this, methodName, optionsMask, target, flags, paramCount, params);
    }

    @Override
    public String describe(Object object) {
        return JsonArrayHelper.toJsonString(this, object);
    }

    @Override
    @SuppressWarnings("unchecked")
    public String typeName(Object target) {
        // Returns the map serialized by toJson.
        return toJson((Map) target);
    }

    @Override
    @SuppressWarnings("unchecked")
    public String[] namesOf(Object object) {
        return keys((Map) object);
    }

    @Override
    public int sizeOf(Object target) {
        return size3((Map) target);
    }

    @Override
    public void setField(Object target, int fieldIndex, Object value) {
        JsonArrayHelper.setElement(this, target, fieldIndex, value);
    }

    @Override
    public void setObject(Object target, Object object) {
        reset((Map) target, object);
    }

    @Override
    public void setFieldByName(Object target, String name, Object value) {
        putValue((Map) target, name, value);
    }

    /**
     * Does nothing, so setObject leaves the map unchanged.
     */
    public void reset(Map map, Object data) {
        // stub
    }

    /**
     * get value from map.
     *
     * @param map   map data.
     * @param name key.
     * @return value found in map.
     */
    public Object getValue(Map map, String name) {
        // Returns null both for a missing key and for a key mapped to null.
        return map.get(name);
    }

    /**
     * put value into map.
     *
     * @param map   map data.
     * @param key   key.
     * @param value value.
     */
    public void putValue(Map map, String key, Object value) {
        map.put(key, value);
    }

    /**
     * check map supports keys.
     * @param map map data.
     * @return result of support keys.
     */
    public boolean supportsKeys(Map map) {
        return false;
    }

    /**
     * list keys in map.
     *
     * @param map map data.
     * @return map keys.
     */
    public String[] keys(Map map) {
        // Every key must be a String; toArray into a String array throws ArrayStoreException
        // otherwise.
        Set<String> keySets = map.keySet();
        return keySets.toArray(new String[keySets.size()]);
    }

    /**
     * count the elements of map.
     * @param map map data.
     * @return element count of map.
     */
    public int size3(Map map) {
        // Equal to the map's entry count.
        return map.keySet().size();
    }

    /**
     * convert map to json string.
     *
     * @param map map data.
     * @return json string of map.
     */
    public String toJson(Map map) {
        // Writes entries in key-set order, with commas only between entries, and an empty map
        // gives "{}". For example, keys a and b give {"a":<a>,"b":<b>}.
        StringBuilder sb = new StringBuilder();
        sb.append('{');
        String[] keys = keys(map);
        for (int i = 0; i < keys.length; i++) {
            String key = keys[i];
            sb.append("\"");
            sb.append(key);
            sb.append("\"");
            sb.append(":");
            JsonArrayHelper.appendJsonValue(sb, map.get(keys[i]));
            if (i < keys.length - 1) {
                sb.append(',');
            }
        }
        sb.append('}');
        return sb.toString();
    }
}
