/*
 * Log delegate that appends each log line to rotating files in a directory taken from the
 * configuration. Files are named prefix-index-pid.log. init, and any write that would go past
 * maxLogBytes, scan the directory, open a file with the next index, and delete the lowest-indexed
 * files beyond maxLogFiles. The ready flag gates writing: it is false when the directory cannot be
 * made, and after that it holds the result of the last append.
 */
package com.huawei.appgallery.quicknotekit;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.huawei.secure.android.common.util.SafeString;

import java.io.BufferedOutputStream;
import java.io.Closeable;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FilenameFilter;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;

public final class FileLogNode2 implements LogDelegate {
    private File logDir;
    private String filePrefix;
    /**
     * Compared against the current file length plus the character count of the incoming item.
     */
    private int maxLogBytes;
    private int maxLogFiles;
    private boolean ready;
    private LogFile2 currentFile;

    /**
     * A log file name parsed into the file and its numeric middle segment, which orders the files.
     */
    static class LogFile2 {
        File file;
        int index;

        LogFile2(File file, int index) {
            this.file = file;
            this.index = index;
        }

        static LogFile2 fromFile(File path, String fileName) {
            try {
                // The name must split into exactly three parts on '-'. For example,
                // "app-7-1234.log" gives index 7, while a prefix that itself contains '-' gives
                // more parts and the file is ignored.
                String[] temp = fileName.split("-");
                if (temp.length == 3) {
                    int index = Integer.parseInt(temp[1]);
                    return new LogFile2(new File(path, fileName), index);
                }
            } catch (NumberFormatException e) {
            }
            return null;
        }
    }

    /**
     * Returns 1 when the increment overflows or the previous index is zero or negative, so indices
     * stay positive. For example, Integer.MAX_VALUE gives 1, and 0 gives 1.
     */
    static int nextFileIndex(int preIndex) {
        int nextInt = preIndex + 1;
        if (nextInt <= 0) {
            return 1;
        }
        return nextInt;
    }

    /**
     * Maps the "/FilesDir/" and "/ExternalFilesDirs/" prefixes onto the app's internal or external
     * files directory and keeps the rest as a relative path; any other string is used as a path
     * as-is. Returns null when the chosen app directory is unavailable.
     */
    static File resolveLogPath(Context context, String logPath) {
        if (logPath.startsWith("/FilesDir/")) {
            File filesDir = context.getFilesDir();
            if (filesDir == null) {
                return null;
            }
            return new File(filesDir, SafeString.substring(logPath, "/FilesDir/".length()));
        } else if (!logPath.startsWith("/ExternalFilesDirs/")) {
            return new File(logPath);
        } else {
            File externalDir = context.getExternalFilesDir(null);
            if (externalDir == null) {
                return null;
            }
            return new File(externalDir, SafeString.substring(logPath, "/ExternalFilesDirs/".length()));
        }
    }

    static List<LogFile2> listLogFiles(File logDir) {
        final List<LogFile2> result = new ArrayList();
        // The filter collects parsed files into result as a side effect and returns false, so the
        // array from listFiles is empty and discarded.
        logDir.listFiles(new FilenameFilter() {
            public boolean accept(File dir, String name) {
                if (new File(dir, name).isFile()) {
                    LogFile2 temp = LogFile2.fromFile(dir, name);
                    if (temp != null) {
                        result.add(temp);
                    }
                }
                return false;
            }
        });
        // Sorted ascending by index, so the last element is the newest and the first ones are
        // deleted first.
        Collections.sort(result, new Comparator<LogFile2>() {
            public int compare(LogFile2 o1, LogFile2 o2) {
                return o1.index - o2.index;
            }
        });
        return result;
    }

    private static void closeQuietly(Closeable stream) {
        if (stream != null) {
            try {
                stream.close();
            } catch (IOException e) {
                Log.w("FileNode", "Exception when closing the closeable.");
            }
        }
    }

    /**
     * Opens the file in append mode for each line and writes it as UTF-8, returning false when
     * writing fails. The streams are closed on every path, and throwables other than IOException
     * are rethrown after closing.
     */
    private static boolean appendLine(File logFile, String line) {
        OutputStreamWriter logWriter = null;
        BufferedOutputStream logBufferedOutput = null;
        FileOutputStream logOutput = null;
        boolean ret;
        try {
            logOutput = new FileOutputStream(logFile, true);
            logBufferedOutput = new BufferedOutputStream(logOutput);
            logWriter = new OutputStreamWriter(logBufferedOutput, "UTF-8");
            logWriter.write(line);
            logWriter.flush();
            ret = true;
            closeQuietly(logWriter);
            closeQuietly(logBufferedOutput);
            closeQuietly(logOutput);
        } catch (FileNotFoundException e) {
            Log.w("FileNode", "Exception when writing the log file.");
            ret = false;
            closeQuietly(logWriter);
            closeQuietly(logBufferedOutput);
            closeQuietly(logOutput);
        } catch (IOException e2) {
            Log.w("FileNode", "Exception when writing the log file.");
            ret = false;
            closeQuietly(logWriter);
            closeQuietly(logBufferedOutput);
            closeQuietly(logOutput);
        } catch (Throwable th) {
            closeQuietly(logWriter);
            closeQuietly(logBufferedOutput);
            closeQuietly(logOutput);
            throw th;
        }
        return ret;
    }

    @Override
    public void init(Context context, LogConfig2 param) {
        if (context == null || param == null) {
            throw new NullPointerException("context or param must not be null.");
        }
        this.logDir = resolveLogPath(context, param.getLogPath());
        this.filePrefix = param.getFilePrefix();
        this.maxLogBytes = param.getMaxLogBytes();
        this.maxLogFiles = param.getMaxLogFiles();
        // The directory is usable if it already exists or mkdirs succeeds.
        boolean z = this.logDir != null && (this.logDir.isDirectory() || this.logDir.mkdirs());
        this.ready = z;
        if (this.ready) {
            List<LogFile2> existedFiles = listLogFiles(this.logDir);
            // A new file is started on every init, even when the newest existing file still has
            // room.
            createLogFile(existedFiles);
            // Runs after createLogFile, so the new file is counted in the list it trims.
            deleteOldFiles(existedFiles);
            return;
        }
        Log.e("FileNode", "Failed to initialize the log-directory.");
    }

    @Override
    public void log(String logItem, int priority, String lineInfo, String tag, Throwable throwable) {
        if (!TextUtils.isEmpty(logItem)) {
            if (this.ready && this.currentFile != null && this.logDir != null) {
                // Rotation check. For example, with maxLogBytes 1000, a 990-byte file and a
                // 20-character item exceed the limit, so a new file is opened before writing.
                if (this.currentFile.file.length() + ((long) logItem.length()) > ((long) this.maxLogBytes)) {
                    List<LogFile2> existedFiles = listLogFiles(this.logDir);
                    createLogFile(existedFiles);
                    deleteOldFiles(existedFiles);
                }
                // Once an append fails, ready stays false and nothing more is logged until init
                // runs again.
                this.ready = appendLine(this.currentFile.file, logItem + "\n");
            }
        }
    }

    void createLogFile(List<LogFile2> existedFiles) {
        int preIndex = 0;
        if (!existedFiles.isEmpty()) {
            // Relies on listLogFiles sorting the list, so the last entry holds the highest index.
            preIndex = existedFiles.get(existedFiles.size() - 1).index;
        }
        int nextIndex = nextFileIndex(preIndex);
        // The current process id becomes the third name segment, which fromFile accepts but does
        // not use for ordering.
        this.currentFile = new LogFile2(new File(this.logDir, this.filePrefix + "-" + nextIndex + "-" + android.os.Process.myPid() + ".log"), nextIndex);
        // Adding the new file to the caller's list lets deleteOldFiles count it.
        existedFiles.add(this.currentFile);
    }

    void deleteOldFiles(List<LogFile2> logFiles) {
        // For example, 6 files with maxLogFiles 5 deletes one file; a zero or negative difference
        // deletes nothing.
        int numToDelete = logFiles.size() - this.maxLogFiles;
        for (int i = 0; i < numToDelete; i++) {
            // A fresh iterator on each pass removes the current first, lowest-indexed entry from
            // the list, whether or not deleting the file succeeds.
            Iterator<LogFile2> iterator = logFiles.iterator();
            if (iterator.hasNext()) {
                LogFile2 logFile = iterator.next();
                iterator.remove();
                if (!logFile.file.delete()) {
                    Log.e("FileNode", "Failed to delete the log-file.");
                }
            }
        }
    }
}
