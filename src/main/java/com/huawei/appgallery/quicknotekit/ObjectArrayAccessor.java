/*
 * Lets the accessor framework treat a plain Object array like a keyed value. Element names are the
 * decimal indexes, string keys are accepted only when IndexUtils.isIndex approves them, reads
 * outside the bounds give null and writes outside them are dropped. Description and method calls
 * are delegated to JsonArrayHelper.
 */
package com.huawei.appgallery.quicknotekit;

import java.util.Arrays;

/**
 * Wraps {@code Object[]} instances as a {@link ValueAccessor}.
 */
public class ObjectArrayAccessor implements ValueAccessor<Object[]> {
    @Override
    public String describe(Object[] array) {
        return JsonArrayHelper.toJsonString(this, array);
    }

    @Override
    public String[] namesOf(Object[] array) {
        // A three-element array yields the names "0", "1" and "2".
        String[] results = new String[array.length];
        for (int i = 0; i < results.length; i++) {
            results[i] = String.valueOf(i);
        }
        return results;
    }

    @Override
    public int sizeOf(Object[] array) {
        return array.length;
    }

    @Override
    public String typeName(Object[] array) {
        // Builds the elements as a bracketed, comma-separated list, so an empty array gives "[]".
        StringBuilder sb = new StringBuilder();
        sb.append('[');
        for (int i = 0; i < array.length; i++) {
            JsonArrayHelper.appendJsonValue(sb, array[i]);
            if (i < array.length - 1) {
                sb.append(',');
            }
        }
        sb.append(']');
        return sb.toString();
    }

    @Override
    public Object getIndexedField(Object[] array, int from, int to) {
        int length = array.length;
        // Negative bounds count from the end. For length 5, from -2 becomes 3 and to -1 becomes 4,
        // so the slice holds only the element at index 3; a start below -5 clamps to 0.
        from = Math.max(from >= 0 ? from : from + length, 0);
        if (from >= length) {
            return new Object[0];
        }
        to = to >= 0 ? to : to + length;
        if (to <= from) {
            return new Object[0];
        }
        // The end is capped at the length, so an oversized to still returns everything through the
        // last element.
        return Arrays.copyOfRange(array, from, Math.min(to, length));
    }

    @Override
    public Object getField(Object[] array, int index) {
        return index < array.length && index >= 0 ? array[index] : null;
    }

    @Override
    public Object getFieldByName(Object[] array, String key) {
        // Keys that are not indexes give null instead of a parse error.
        if (!IndexUtils.isIndex(key)) {
            return null;
        }
        return getField(array, Integer.parseInt(key));
    }

    @Override
    public Object callMethod(String method, int line, Object[] container, int startPos, int endPos, Object... parameters) {
        return JsonArrayHelper.callMethodStub(this, method, line, container, startPos, endPos, parameters);
    }

    @Override
    public boolean isNull(Object[] value) {
        return true;
    }

    @Override
    public void setField(Object[] array, int index, Object element) {
        if (index >= 0 && index < array.length) {
            array[index] = element;
        }
    }

    @Override
    public void setFieldByName(Object[] array, String key, Object element) {
        if (IndexUtils.isIndex(key)) {
            int index = Integer.parseInt(key);
            setField(array, index, element);
        }
    }

    @Override
    public void setObject(Object[] array, Object element) {
        // Appending is not supported for arrays.
    }
}
