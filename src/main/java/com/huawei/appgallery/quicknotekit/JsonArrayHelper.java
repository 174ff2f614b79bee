/*
 * Static helpers that work on an array-like value through a ValueAccessor, addressing elements by
 * their index turned into a field name, and that write values out as text. Text output picks, for
 * each element or value, a handler from ValueAccessorRegistry and otherwise falls back to plain
 * string forms.
 */
package com.huawei.appgallery.quicknotekit;

import com.huawei.quickcard.base.interfaces.JsonWrapper;

public final class JsonArrayHelper {

    public static Object callMethodStub(ValueAccessor valueAccessor, String methodName, int index, Object arr, int start, int end, Object... args) {
        return null;
    }

    public static Object getElementWithRange(ValueAccessor valueAccessor, Object arr, int start, int end) {
        return null;
    }

    /**
     * Index 2 is read as the field named "2"; ranges and missing fields are left to the accessor.
     */
    public static Object getElement(ValueAccessor valueAccessor, Object arr, int index) {
        return valueAccessor.getFieldByName(arr, String.valueOf(index));
    }

    /**
     * Writes through the same index-to-name mapping as getElement, so index 0 sets the field "0".
     */
    public static void setElement(ValueAccessor valueAccessor, Object arr, int index, Object value) {
        valueAccessor.setFieldByName(arr, String.valueOf(index), value);
    }

    public static String toJsonString(ValueAccessor valueAccessor, Object arr) {
        if (valueAccessor.isNull(arr)) {
            int size = valueAccessor.sizeOf(arr);
            StringBuilder sb = new StringBuilder();
            // Elements are joined with commas and no surrounding brackets, so elements a, b, c
            // give a,b,c and a size of zero gives an empty string.
            for (int i = 0; i < size; i++) {
                Object field = valueAccessor.getFieldByName(arr, String.valueOf(i));
                ValueAccessor valueAccessor2 = ValueAccessorRegistry.findHandler(field);
                String str;
                // An element with a registered handler is written as its describe text, and any
                // other element as its toString.
                if (valueAccessor2 != null) {
                    str = valueAccessor2.describe(field);
                } else {
                    str = field.toString();
                }
                sb.append(str);
                if (i < size - 1) {
                    sb.append(',');
                }
            }
            return sb.toString();
        }
        return "[object object]";
    }

    /**
     * A registered handler wins, and JsonWrapper is appended as its toJSON result. Other
     * non-null values except numbers and booleans are quoted and escaped. null appends the text
     * null.
     */
    public static void appendJsonValue(StringBuilder sb, Object value) {
        ValueAccessor valueAccessor = ValueAccessorRegistry.findHandler(value);
        if (valueAccessor != null) {
            sb.append(valueAccessor.typeName(value));
            return;
        }
        Object obj = value;
        if (value instanceof JsonWrapper) {
            obj = ((JsonWrapper) value).toJSON();
        } else if (value != null && !(value instanceof Number) && !(value instanceof Boolean)) {
            sb.append("\"").append(IndexUtils.escape(value.toString())).append("\"");
            return;
        }
        sb.append(obj);
    }

}
