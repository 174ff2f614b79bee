package com.huawei.appgallery.quicknotekit;

import java.util.ArrayList;
import java.util.List;

/**
 * Array-style access over java.util.List in which negative indices count from the end.
 */
public class ListValueAccessor implements ValueAccessor<List<Object>> {
    /**
     * Make sure the list is greater or equal to some size.
     *
     * @param list    list to check size of.
     * @param minSize minimum size the list needs to be; ensures list >= minSize.
     */
    private static void ensureSize(List<Object> list, final int minSize) {
        // Pads with Integer 0, not with null as setItem does. In splice these slots are
        // overwritten at once, and 0 is what recordChange reports as their old value.
        for (int i = list.size(); i < minSize; i++) {
            list.add(0);
        }
    }

    /**
     * Works like JavaScript splice: removes up to deleteCount elements at startIndex, inserts
     * values there, and returns the removed ones as a new list. When path is non-null, each
     * changed index is passed to IndexUtils.recordChange. Example: on [a,b,c,d,e] with start -2
     * and deleteCount 10, start becomes 3, the count clips to 2, and [d,e] is returned.
     */
    @Override
    public Object callMethod(String path, int id, List<Object> list, int startIndex, int deleteCount, Object... values) {
        final int length = list.size(); // Initial array length.
        int actualStartOfIndex = startIndex < 0 ? startIndex + length : startIndex;
        // Clip the start index to within the array.
        actualStartOfIndex = Math.min(actualStartOfIndex, length);
        actualStartOfIndex = Math.max(actualStartOfIndex, 0);

        // Clip the size of elements to remove (if needed).
        final int actualDeleteCount = Math.max(Math.min(length - actualStartOfIndex, deleteCount), 0);
        List<Object> removedElements = new ArrayList<Object>();

        // Copy element values that will be removed to removedElements array which will be the return value.
        if (actualStartOfIndex < length) {
            removedElements.addAll(list.subList(actualStartOfIndex, actualStartOfIndex + actualDeleteCount));
        }

        // Add values.
        int itemsAdded = values.length - actualDeleteCount;
        int lengthAfterAdded = length + itemsAdded;
        // A growing list walks down from the new last index and a shrinking one walks up from the
        // start, so each element is moved before its old slot is written.
        for (int step = 0; step < lengthAfterAdded - actualStartOfIndex; ++step) {
            int index = itemsAdded < 0 ? actualStartOfIndex + step : lengthAfterAdded - 1 - step;
            // Extend size of array if needed.
            ListValueAccessor.ensureSize(list, index + 1);

            if (index < actualStartOfIndex + values.length) {
                // Add values to array
                Object oldValue = list.get(index);
                list.set(index, values[index - actualStartOfIndex]);
                if (path != null) {
                    IndexUtils.recordChange(id, path + "[" + index + "]", oldValue, values[index - actualStartOfIndex]);
                }
            } else if (itemsAdded != 0) {
                // Move elements to new index.
                Object oldValue = list.get(index);
                list.set(index, list.get(index - itemsAdded));
                if (path != null) {
                    IndexUtils.recordChange(id, path + "[" + index + "]", oldValue, list.get(index));
                }
            }
        }
        // Remove the trailing elements left over after shrinking.
        for (int index = length - 1; index >= lengthAfterAdded; --index) {
            Object oldValue = list.remove(index);
            if (path != null) {
                IndexUtils.recordChange(id, path + "[" + index + "]", oldValue, null);
            }
        }
        return removedElements;
    }

    @Override
    public Object getField(List<Object> list, int index) {
        return index >= 0 && index < list.size() ? list.get(index) : null;
    }

    /**
     * End is exclusive and both bounds may be negative. Example: size 5 with (-3, -1) gives
     * indices 2 and 3. The result is a copy.
     */
    @Override
    public Object getIndexedField(List<Object> list, int startIndex, int endIndex) {
        int length = list.size();
        int actualStart = startIndex < 0 ? startIndex + length : startIndex;
        actualStart = Math.max(actualStart, 0);
        if (actualStart >= length) {
            // This results in creating empty list.
            return new ArrayList<Object>();
        }

        int actualEnd = endIndex < 0 ? endIndex + length : endIndex;
        if (actualEnd <= actualStart) {
            // This results in creating empty list.
            return new ArrayList<Object>();
        }
        actualEnd = Math.min(actualEnd, length);

        // Copy the sub list into a new list and return.
        return new ArrayList<Object>(list.subList(actualStart, actualEnd));
    }

    /**
     * Keys that are not index strings yield null, as do out-of-range indices.
     */
    @Override
    public Object getFieldByName(List<Object> list, String key) {
        if (!IndexUtils.isIndex(key)) {
            return null;
        }
        return getField(list, Integer.parseInt(key));
    }

    /**
     * Serializes the provided object to a JSON string.
     *
     * @param input The object to serialize.
     * @return string representation of the input
     */
    @Override
    public String describe(List<Object> input) {
        return JsonArrayHelper.toJsonString(this, input);
    }

    /**
     * A negative index is ignored. An index past the end pads the list with nulls first.
     */
    @Override
    public void setField(List<Object> list, int index, Object value) {
        if (index < 0) {
            return;
        }

        if (index >= list.size()) {
            // fill null
            for (int i = list.size(); i <= index; i++) {
                list.add(null);
            }
        }
        list.set(index, value);
    }

    @Override
    public void setObject(List<Object> list, Object value) {
        list.add(value);
    }

    @Override
    public void setFieldByName(List<Object> obj, String key, Object value) {
        if (IndexUtils.isIndex(key)) {
            setField(obj, Integer.parseInt(key), value);
        }
    }

    @Override
    public boolean isNull(List<Object> obj) {
        return true;
    }

    @Override
    public String[] namesOf(List<Object> obj) {
        String[] keys = new String[obj.size()];
        for (int i = 0; i < keys.length; i++) {
            keys[i] = String.valueOf(i);
        }
        return keys;
    }

    @Override
    public int sizeOf(List<Object> obj) {
        return obj.size();
    }

    @Override
    public String typeName(List<Object> val) {
        StringBuilder sb = new StringBuilder();
        sb.append('[');
        for (int i = 0; i < sizeOf(val); i++) {
            JsonArrayHelper.appendJsonValue(sb, val.get(i));
            if (i < sizeOf(val) - 1) {
                sb.append(',');
            }
        }
        sb.append(']');
        return sb.toString();
    }
}
