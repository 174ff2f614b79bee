/*
 * Wraps one static ChainBuilder shared by all instances and filters messages by level. init must
 * run first: until it sets initialized, isLoggable returns false, so logThrowable, logException,
 * logWithPrefix and logDirect drop every message, while info and printRaw always pass through.
 * init also names the log after the current process. Every entry is a LogRecord that carries this
 * instance's tag, the level and the per-call tag.
 */
package com.huawei.appgallery.quicknotekit;

import android.app.Application;
import android.os.Build;
import android.util.Log;

import java.io.FileInputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;

public class MediaLogger {
    private static ChainBuilder logger = ComponentFactory.create();
    private String tag;
    private int level = Log.INFO;
    private boolean initialized = false;

    public static String getProcessName() {
        // On API 28 and above the platform supplies the name. Older versions read
        // /proc/self/cmdline instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            return Application.getProcessName();
        }
        FileInputStream fis = null;
        try {
            fis = new FileInputStream("/proc/self/cmdline");
            int n;
            byte[] data = new byte[256];
            int index = 0;
            // Reading stops at the first zero byte, at end of stream (-1), or after 256 bytes, so
            // a longer name is cut to 256 bytes.
            while (((n = fis.read()) > 0) && (index < 256)) {
                data[index] = (byte) n;
                index++;
            }
            if (index > 0) {
                String name = new String(data, 0, index, StandardCharsets.UTF_8);
                try {
                    fis.close();
                } catch (IOException e) {
                    // the name has been read, a failed close does not matter
                }
                // Clearing fis stops the finally block from closing the stream a second time.
                fis = null;
                return name;
            }
        } catch (Throwable ignore) {
            return "unknown_err";
        } finally {
            try {
                if (fis != null) {
                    fis.close();
                }
            } catch (IOException e) {
                return "unknown_io_err";
            }
        }
        return "unknown";
    }

    private LogRecord createRecord(int level, String tag, String msg) {
        LogRecord record = new LogRecord(7, this.tag, level, tag);
        record.append(msg);
        return record;
    }

    public void init(int level, String updateUrl, String tag) {
        this.level = level;
        this.tag = tag;
        String processName = getProcessName();
        // Example: "app:remote" becomes "remote" and the log name becomes "HWMediaSdk_remote",
        // while a name with no colon maps to "main". Only the first colon splits the name, so
        // "a:b:c" gives "b:c".
        if (processName.contains(":")) {
            processName = processName.substring(processName.indexOf(':') + 1);
        } else {
            processName = "main";
        }
        logger.put(updateUrl, "HWMediaSdk_" + processName);
        this.initialized = true;
    }

    public void logException(final int level, final String tag, final String desc, final Throwable ex) {
        // String.valueOf turns a null desc into "null". ex must not be null here, unlike in
        // logThrowable.
        StringBuilder message = new StringBuilder(String.valueOf(desc));
        message.append(" | Exception: ");
        message.append(ex.getClass().getSimpleName());
        message.append(" msg: ");
        message.append(ex.getMessage());
        logWithPrefix(level, tag, message.toString());
    }

    public void logThrowable(final int level, final String tag, final Throwable ex) {
        if (ex == null || !isLoggable(level)) {
            return;
        }

        StringBuilder message = new StringBuilder();
        message.append("Exception: ");
        message.append(ex.getClass().getName());
        message.append(" msg: ");
        message.append(ex.getMessage());
        message.append('\n');

        final StackTraceElement[] steArray = ex.getStackTrace();
        int len = 0;
        // Only the first 10 stack frames are appended. Because len++ compares before it
        // increments, the eleventh frame triggers the break.
        for (StackTraceElement ste : steArray) {
            if (len++ >= 10) {
                break;
            }
            message.append(ste.toString());
            message.append('\n');
        }
        logWithPrefix(level, tag, message.toString());
    }

    public void printRaw(final String msg) {
        logger.setName(msg);
    }

    public void info(final String tag, final String msg) {
        LogRecord record = createRecord(Log.INFO, tag, msg);
        logger.setEntry(record, Log.INFO, tag);
    }

    public boolean isLoggable(int level) {
        // A message passes only when its level is at or above the minimum, which stays Log.INFO
        // until init replaces it.
        return this.initialized && level >= this.level;
    }

    public void logWithPrefix(int level, final String tag, final String msg) {
        if (!isLoggable(level)) {
            return;
        }

        // The record and the entry both get the prefixed tag, so "Player" becomes
        // "MediaSdk.Player".
        String sdkTag = "MediaSdk." + tag;
        LogRecord record = createRecord(level, sdkTag, msg);
        logger.setEntry(record, level, sdkTag);
    }

    public void logDirect(int level, final String tag, final String msg) {
        if (!isLoggable(level)) {
            return;
        }

        LogRecord record = createRecord(level, tag, msg);
        logger.setEntry(record, level, tag);
    }
}
