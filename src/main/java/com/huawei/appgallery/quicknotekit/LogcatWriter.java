/*
 * Writer that sends text to the Android debug log under the given tag, one log call per line;
 * characters collect in a buffer until a newline, flush or close.
 */
package com.huawei.appgallery.quicknotekit;

import android.util.Log;

import java.io.Writer;

@Deprecated
public class LogcatWriter extends Writer {
    private StringBuilder buffer = new StringBuilder(128);
    private final String tag;

    public LogcatWriter(String str) {
        this.tag = str;
    }

    private void flushBuffer() {
        if (this.buffer.length() > 0) {
            Log.d(this.tag, this.buffer.toString());
            StringBuilder sb = this.buffer;
            sb.delete(0, sb.length());
        }
    }

    @Override
    public void close() {
        flushBuffer();
    }

    @Override
    public void flush() {
        flushBuffer();
    }

    /**
     * The newline is dropped and ends the line; "a\nb" logs "a" and keeps "b" until flush or
     * close, and an empty line logs nothing.
     */
    @Override
    public void write(char[] cArr, int i, int i2) {
        for (int i3 = 0; i3 < i2; i3++) {
            char c = cArr[i + i3];
            if (c == '\n') {
                flushBuffer();
            } else {
                this.buffer.append(c);
            }
        }
    }
}
