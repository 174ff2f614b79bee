/*
 * Immutable, ordered list of header name/value pairs kept flat in one array as name, value, name,
 * value. Headers.of validates an even-length argument list and throws on bad input. Builder2
 * instead collects pairs in a list, silently skips invalid ones, and is copied out by build.
 * newBuilder goes the other way, so a copy can be edited and rebuilt. Pair i sits at indexes 2i
 * and 2i+1, which name, value, size and toString rely on.
 */
package com.huawei.appgallery.quicknotekit;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class Headers {
    private final String[] names;

    private Headers(Builder2 builder) {
        // The builder's list is copied here, so adding to the builder after build leaves this
        // instance unchanged.
        this.names = builder.names.toArray(new String[builder.names.size()]);
    }

    private Headers(String[] namesAndValues) {
        this.names = namesAndValues;
    }

    public static Headers of(String... namesAndValues) {
        if (namesAndValues != null && namesAndValues.length % 2 == 0) {
            // Working on a clone keeps the caller's array unchanged and stops later edits to that
            // array from reaching this instance.
            String[] trimmed = namesAndValues.clone();

            for(int i = 0; i < trimmed.length; ++i) {
                if (trimmed[i] == null) {
                    throw new IllegalArgumentException("Headers cannot be null");
                }

                trimmed[i] = trimmed[i].trim();
            }

            for(int i = 0; i < trimmed.length; i += 2) {
                String value = trimmed[i + 1];
                String name = trimmed[i];
                // After trimming, names must be non-empty, and neither names nor values may
                // contain the NUL character. An empty value is allowed here, unlike in Builder2.
                if (name.length() == 0 || name.indexOf(0) != -1 || value.indexOf(0) != -1) {
                    throw new IllegalArgumentException("Unexpected: " + name + ": " + value);
                }
            }

            return new Headers(trimmed);
        } else {
            throw new IllegalArgumentException("Expected alternating header");
        }
    }

    private static String lookup(String[] namesAndValues, String name) {
        if (name != null) {
            // Scans backwards in steps of two and compares names case-insensitively, so with
            // duplicate names the last pair wins: for A=1 then a=2, get("A") returns 2. A null
            // name returns null.
            int i = namesAndValues.length - 2;

            while(i >= 0) {
                if (name.equalsIgnoreCase(namesAndValues[i])) {
                    return namesAndValues[i + 1];
                }

                i -= 2;
            }
        }

        return null;
    }

    public Builder2 newBuilder() {
        Builder2 builder = new Builder2();
        Collections.addAll(builder.names, this.names);
        return builder;
    }

    public String name(int index) {
        // index must be below size(); larger indexes throw ArrayIndexOutOfBoundsException.
        return this.names[index * 2];
    }

    public String get(String name) {
        return lookup(this.names, name);
    }

    public int size() {
        return this.names.length / 2;
    }

    public String value(int index) {
        return this.names[index * 2 + 1];
    }

    @Override
    public String toString() {
        int size = this.size();
        StringBuilder result = new StringBuilder();

        for(int i = 0; i < size; ++i) {
            result.append(this.name(i)).append(": ").append(this.value(i)).append("\n");
        }

        return result.toString();
    }


    public static final class Builder2 {
        private final List<String> names = new ArrayList(20);

        public Builder2() {
        }

        /**
         * Names and values must be non-empty and may contain only characters 32 to 126, so tabs,
         * other control characters and any non-ASCII text are rejected.
         */
        private boolean isValid(String name, String value) {
            if (TextUtils.isEmpty(name)) {
                return false;
            } else {
                int length = name.length();

                int i;
                for(i = 0; i < length; ++i) {
                    char ch = name.charAt(i);
                    if (ch <= 31 || ch >= 127) {
                        return false;
                    }
                }

                if (TextUtils.isEmpty(value)) {
                    return false;
                } else {
                    length = value.length();

                    for(i = 0; i < length; ++i) {
                        char ch = value.charAt(i);
                        if (ch <= 31 || ch >= 127) {
                            return false;
                        }
                    }

                    return true;
                }
            }
        }

        public Builder2 removeAll(String name) {
            int i = 0;

            // Removing a pair shifts the next pair down to index i, and the i -= 2 cancels the
            // following i += 2, so that pair is checked too. For example, [x,1,X,2,y,3] with
            // removeAll("x") leaves [y,3].
            while(i < this.names.size()) {
                if (name.equalsIgnoreCase(this.names.get(i))) {
                    this.names.remove(i);
                    this.names.remove(i);
                    i -= 2;
                }

                i += 2;
            }

            return this;
        }

        public Builder2 add(String name, String value) {
            if (this.isValid(name, value)) {
                this.addUnchecked(name, value);
            }

            return this;
        }

        public Headers build() {
            return new Headers(this);
        }

        Builder2 addUnchecked(String name, String value) {
            this.names.add(name);
            // Only the value is trimmed; the name is stored as given. A value made only of spaces
            // passes isValid and is stored as an empty string.
            this.names.add(value.trim());
            return this;
        }
    }
}
