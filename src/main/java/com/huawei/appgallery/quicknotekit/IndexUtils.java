package com.huawei.appgallery.quicknotekit;

import android.util.SparseArray;

/**
 * Index keys of script arrays, JSON string escaping, and the element changes that an array
 * splice reports for the binding context with the given id.
 */
public final class IndexUtils {
    private static final SparseArray<ValueSink> CHANGE_SINKS = new SparseArray<>();

    private IndexUtils() {
    }

    /**
     * A key is an index when it is a non-empty run of decimal digits that fits in an int, as
     * "0" or "12"; "-1", "1.5" and "" are not.
     */
    public static boolean isIndex(String key) {
        if (key == null || key.isEmpty() || key.length() > 10) {
            return false;
        }
        for (int i = 0; i < key.length(); i++) {
            if (key.charAt(i) < '0' || key.charAt(i) > '9') {
                return false;
            }
        }
        return Long.parseLong(key) <= Integer.MAX_VALUE;
    }

    /**
     * Escapes a text for use inside a JSON string literal.
     */
    public static String escape(String text) {
        StringBuilder sb = new StringBuilder(text.length());
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            switch (c) {
                case '"':
                    sb.append("\\\"");
                    break;
                case '\\':
                    sb.append("\\\\");
                    break;
                case '\n':
                    sb.append("\\n");
                    break;
                case '\r':
                    sb.append("\\r");
                    break;
                case '\t':
                    sb.append("\\t");
                    break;
                default:
                    if (c < 0x20) {
                        sb.append(String.format("\\u%04x", (int) c));
                    } else {
                        sb.append(c);
                    }
            }
        }
        return sb.toString();
    }

    /**
     * Sets the sink that receives the changed element paths of the binding context with this id;
     * null removes it.
     */
    public static void watch(int id, ValueSink sink) {
        synchronized (CHANGE_SINKS) {
            if (sink == null) {
                CHANGE_SINKS.remove(id);
            } else {
                CHANGE_SINKS.put(id, sink);
            }
        }
    }

    /**
     * Passes a changed element, as path "items[2]", to the sink of the binding context; a value
     * that stays the same is not reported.
     */
    public static void recordChange(int id, String path, Object oldValue, Object newValue) {
        if (oldValue == newValue || (oldValue != null && oldValue.equals(newValue))) {
            return;
        }
        ValueSink sink;
        synchronized (CHANGE_SINKS) {
            sink = CHANGE_SINKS.get(id);
        }
        if (sink != null) {
            sink.set(path, newValue);
        }
    }
}
