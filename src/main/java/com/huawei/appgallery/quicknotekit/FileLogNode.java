/*
 * Writes log lines to rotating files in one directory, each named prefix-index-pid.log. init
 * resolves the directory, then starts a new file one index past the highest existing one and
 * prunes the lowest indexes down to maxFileCount. log appends one line per call and rotates the
 * same way when a line would push the current file past maxFileSize. A failed write clears
 * initialized, which stops every later write until init runs again.
 */
package com.huawei.appgallery.quicknotekit;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import java.io.BufferedOutputStream;
import java.io.Closeable;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FilenameFilter;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;

public final class FileLogNode implements ErrorReporter {
    private LogFile currentFile;
    private String filePrefix;
    private boolean initialized;
    private File logDir;
    private int maxFileCount;
    private int maxFileSize;

    /**
     * Returns i + 1, but restarts at 1 when that sum is not positive, so a wrap past
     * Integer.MAX_VALUE gives 1 rather than a negative index.
     */
    static int nextIndex(int i) {
        int i2 = i + 1;
        if (i2 <= 0) {
            return 1;
        }
        return i2;
    }

    /**
     * The prefixes "/FilesDir/" (10 chars) and "/ExternalFilesDirs/" (19 chars) are stripped and
     * the rest is resolved under the app's internal or external files directory. For example,
     * "/FilesDir/logs" becomes filesDir/logs. Any other path is used as given, and null is
     * returned when the chosen app directory is unavailable.
     */
    static File resolveLogDir(Context context, String str) {
        if (str.startsWith("/FilesDir/")) {
            File filesDir = context.getFilesDir();
            if (filesDir != null) {
                return new File(filesDir, str.substring(10));
            }
            return null;
        } else if (!str.startsWith("/ExternalFilesDirs/")) {
            return new File(str);
        } else {
            File externalFilesDir = context.getExternalFilesDir(null);
            if (externalFilesDir != null) {
                return new File(externalFilesDir, str.substring(19));
            }
            return null;
        }
    }

    static List<LogFile> listLogFiles(File file) {
        final List arrayList = new ArrayList();
        // The filter returns false for every name, so listFiles itself yields nothing; matching
        // files are gathered through the side effect on arrayList.
        file.listFiles(new FilenameFilter() {
            @Override
            public final boolean accept(File file, String str) {
                LogFile parse;
                if (new File(file, str).isFile() && (parse = LogFile.parse(file, str)) != null) {
                    arrayList.add(parse);
                }
                return false;
            }
        });
        // Sorting ascending by index puts the oldest file first, which deleteOldFiles relies on,
        // and the newest last, which createNewFile relies on.
        Collections.sort(arrayList, new Comparator<LogFile>() {
            public final int compare(LogFile logFile, LogFile logFile2) {
                return logFile.index - logFile2.index;
            }
        });
        return arrayList;
    }

    private static void closeQuietly(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException unused) {
                Log.w("FileNode", "Exception when closing the closeable.");
            }
        }
    }

    static class LogFile {
        File file;
        int index;

        LogFile(File file2, int i) {
            this.file = file2;
            this.index = i;
        }

        /**
         * A name must split on "-" into exactly three parts, and the middle part is the index. For
         * example, "app-3-1234.log" gives index 3. Any other shape, or a non-numeric middle part,
         * gives null and the file is ignored.
         */
        static LogFile parse(File file, String str) {
            try {
                String[] split = str.split("-");
                if (3 == split.length) {
                    return new LogFile(new File(file, str), Integer.parseInt(split[1]));
                }
                return null;
            } catch (NumberFormatException unused) {
                return null;
            }
        }
    }

    private static boolean appendToFile(File file, String str) {
        OutputStreamWriter outputStreamWriter = null;
        BufferedOutputStream bufferedOutputStream = null;
        FileOutputStream fileOutputStream = null;
        try {
            fileOutputStream = new FileOutputStream(file, true);
            bufferedOutputStream = new BufferedOutputStream(fileOutputStream);
            outputStreamWriter = new OutputStreamWriter(bufferedOutputStream, "UTF-8");
            outputStreamWriter.write(str);
            outputStreamWriter.flush();
            return true;
        } catch (IOException e) {
            Log.w("FileNode", "Exception when writing the log file.");
            return false;
        } finally {
            // The wrappers are closed from the outermost inward; each close is attempted even if
            // the stream never opened.
            closeQuietly(outputStreamWriter);
            closeQuietly(bufferedOutputStream);
            closeQuietly(fileOutputStream);
        }
    }

    @Override
    public final void init(Context context, LogSettings settings) {
        if (context == null || settings == null) {
            throw new NullPointerException("context or param must not be null.");
        }
        // LogSettings values are used as the directory path, file prefix, maximum file size and
        // maximum file count, in that order.
        this.logDir = resolveLogDir(context, settings.getLogDir());
        this.filePrefix = settings.getLogName();
        this.maxFileSize = settings.getMaxFileSize();
        this.maxFileCount = settings.getMaxFileCount();
        File file = this.logDir;
        // initialized is true only if the directory exists or could be created; otherwise log()
        // does nothing.
        this.initialized = file != null && (file.isDirectory() || this.logDir.mkdirs());
        if (!this.initialized) {
            Log.e("FileNode", "Failed to initialize the log-directory.");
            return;
        }
        // Every init starts a fresh file rather than appending to the newest existing one.
        List<LogFile> listLogFiles = listLogFiles(this.logDir);
        createNewFile(listLogFiles);
        deleteOldFiles(listLogFiles);
    }

    @Override
    public final void log(String str, int i, String str2, String str3, Throwable th) {
        if (!TextUtils.isEmpty(str) && this.initialized && this.currentFile != null && this.logDir != null) {
            // Rotation is checked before the write: the line's character count plus the file's
            // current byte length is compared with maxFileSize.
            if (((long) str.length()) + this.currentFile.file.length() > ((long) this.maxFileSize)) {
                List<LogFile> listLogFiles = listLogFiles(this.logDir);
                createNewFile(listLogFiles);
                deleteOldFiles(listLogFiles);
            }
            // The result of the write becomes the new initialized flag, so one I/O failure
            // disables logging.
            this.initialized = appendToFile(this.currentFile.file, str + "\n");
        }
    }

    /**
     * The list must be sorted oldest first. For example, with 6 entries and maxFileCount 5, size
     * is 1, so only the first entry is removed and its file deleted. When size is zero or
     * negative, nothing happens.
     */
    void deleteOldFiles(List<LogFile> list) {
        int size = list.size() - this.maxFileCount;
        for (int i = 0; i < size; i++) {
            Iterator<LogFile> it = list.iterator();
            if (it.hasNext()) {
                LogFile next = it.next();
                it.remove();
                if (!next.file.delete()) {
                    Log.e("FileNode", "Failed to delete the log-file.");
                }
            }
        }
    }

    void createNewFile(List<LogFile> list) {
        // The new index is one past the last (highest) index in the list, or 1 when the list is
        // empty.
        int i = nextIndex(!list.isEmpty() ? list.get(list.size() - 1).index : 0);
        int myPid = android.os.Process.myPid();
        this.currentFile = new LogFile(new File(this.logDir, this.filePrefix + "-" + i + "-" + myPid + ".log"), i);
        // Adding the new file to the list makes it count toward maxFileCount in the following
        // deleteOldFiles call.
        list.add(this.currentFile);
    }
}
