/*
 * Chainable wrapper over a StringBuilder with initial capacity 64. build returns the text once and
 * drops the buffer; after that, append does nothing and build and toString return "".
 */
package com.huawei.appgallery.quicknotekit;

public class StringAppender {
    private StringBuilder buffer = new StringBuilder(64);

    public static StringAppender create() {
        return new StringAppender();
    }

    public <T> StringAppender append(T obj) {
        if (this.buffer != null) {
            this.buffer.append(obj);
        }
        return this;
    }

    public String build() {
        String str;
        if (this.buffer == null) {
            str = "";
        } else {
            str = this.buffer.toString();
            this.buffer = null;
        }
        return str;
    }

    public StringAppender appendNewLine() {
        return append('\n');
    }

    /**
     * Unlike build, this leaves the buffer in place, so appending can continue.
     */
    public String toString() {
        return this.buffer == null ? "" : this.buffer.toString();
    }
}
