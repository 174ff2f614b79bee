package com.huawei.sns.util.protocol.http;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * a mapping from HTTP field names to their values.
 */
public final class Headers {

    /**
     * alternating header names and values
     */
    private final String[] data;

    private Headers(Builder2 builder) {
        data = builder.values.toArray(new String[builder.values.size()]);
    }

    private Headers(String[] data) {
        this.data = data;
    }

    public static Headers of(String... strings) {
        if (strings == null || strings.length % 2 != 0) {
            throw new IllegalArgumentException("Expected alternating header");
        }

        // Make a defensive copy to ensure immutability even if the input is reused.
        strings = strings.clone();
        for (int i = 0; i < strings.length; i++) {
            if (strings[i] == null) {
                throw new IllegalArgumentException("Headers cannot be null");
            }
            strings[i] = strings[i].trim();
        }

        // Validate the headers.
        for (int i = 0; i < strings.length; i += 2) {
            String fieldName = strings[i];
            String value = strings[i + 1];
            if (fieldName.length() == 0 || fieldName.indexOf('\0') != -1 || value.indexOf('\0') != -1) {
                throw new IllegalArgumentException("Unexpected: " + fieldName + ": " + value);
            }
        }

        return new Headers(strings);
    }

    /**
     * Returns the last string {@code value} to corresponding {@code name}, or null.
     */
    private static String findValue(String[] data, String name) {
        for (int i = data.length - 2; i >= 0; i -= 2) {
            if (name.equalsIgnoreCase(data[i])) {
                return data[i + 1];
            }
        }
        return null;
    }

    public Builder2 newBuilder() {
        Builder2 result = new Builder2();
        Collections.addAll(result.values, data);
        return result;
    }

    public String name(int index) {
        int nameIndex = index * 2;
        return data[nameIndex];
    }

    public String get(String name) {
        return findValue(data, name);
    }

    public int size() {
        return data.length / 2;
    }

    public String value(int index) {
        int valueIndex = index * 2 + 1;
        return data[valueIndex];
    }

    @Override
    public String toString() {
        final int size = size();
        StringBuilder result = new StringBuilder();
        for (int i = 0; i < size; i++) {
            result.append(name(i)).append(": ").append(value(i)).append("\n");
        }
        return result.toString();
    }

    public static final class Builder2 {
        private final List<String> values = new ArrayList<>(20);

        /**
         * check whether the header fields and values are valid or not
         *
         * @return true --- passed;   false ---- failed
         */
        private boolean isValidHeader(String name, String value) {
            // validate the name field character by character:
            // the header name can not be empty
            if (TextUtils.isEmpty(name)) {
                return false;
            }

            int nameLength = name.length();
            for (int i = 0; i < nameLength; i++) {
                char character = name.charAt(i);
                if (character <= 31 || character >= 127) {
                    return false;
                }
            }

            // validate the value field character by character
            // the header value can not be empty
            if (TextUtils.isEmpty(value)) {
                return false;
            }

            int valueLength = value.length();
            for (int i = 0; i < valueLength; i++) {
                char character = value.charAt(i);
                if (character <= 31 || character >= 127) {
                    return false;
                }
            }

            return true;
        }

        public Builder2 removeAll(String name) {
            for (int i = 0; i < values.size(); i += 2) {
                if (name.equalsIgnoreCase(values.get(i))) {
                    values.remove(i); // name
                    values.remove(i); // value
                    i -= 2;
                }
            }
            return this;
        }

        public Builder2 add(String name, String value) {
            if (isValidHeader(name, value)) {
                return addUnchecked(name, value);
            }
            return this;
        }

        public Headers build() {
            return new Headers(this);
        }

        Builder2 addUnchecked(String name, String value) {
            values.add(name);
            values.add(value.trim()); // trim to safe
            return this;
        }
    }
}
