/*
 * Keeps one process-wide list of FileCache entries, along with the current and previous browse
 * state, a keyword, a timestamp and sort settings. The single instance is built eagerly, and its
 * constructor reads the sort settings from the "listview_sorttype" shared preferences. addFiles
 * filters the incoming entries and may copy them before it replaces the list contents; clearFiles
 * empties the list and can hand the entries back to FileCachePool. Both methods change the list
 * under one static lock. updateState records a new state and may remember the old one, which
 * forwardState later restores.
 */
package com.huawei.appgallery.drive.docs.model;

import android.content.Context;
import android.content.SharedPreferences;

import com.huawei.appgallery.drive.docs.model.cloud.FileCache;
import com.huawei.appgallery.quicknotekit.AppContext;
import com.huawei.appgallery.quicknotekit.FileCachePool;
import com.huawei.appgallery.quicknotekit.DriveDocsLogger;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.locks.ReentrantLock;

public final class FileListManager {

    /**
     * Holds the state that forwardState returns to; only 1, 2 or 7 are saved into it, and 0 means
     * nothing is saved.
     */
    private int lastState = 0;

    private int currState = 0;

    private static FileListManager instance = new FileListManager();

    private ArrayList<FileCache> fileCaches = new ArrayList<>(16);

    /**
     * Static and shared by the single instance; it guards changes to fileCaches in addFiles and
     * clearFiles.
     */
    private static ReentrantLock lock = new ReentrantLock();

    private long timestamp = 0;

    private String keyword = "";

    private int sortBy = 0;

    private int hiShareSortBy = 3;



    public int getCurrState() {
        return currState;
    }

    /**
     * Returns the live list, not a copy, so reading or changing it through this reference doesn't
     * take the lock.
     */
    public ArrayList<FileCache> getFileCaches() {
        return fileCaches;
    }

    public static FileListManager getInstance() {
        return instance;
    }

    public long getTimestamp() {
        return timestamp;
    }

    private FileListManager() {
        new ArrayList<>(16);
        // A result of -1 means no stored preference, so the field default is kept; the loader is
        // called twice.
        sortBy = loadSortBy() != -1 ? loadSortBy() : sortBy;
        loadSortAscending();
        hiShareSortBy = loadHiShareSortBy() != -1 ? loadHiShareSortBy() : hiShareSortBy;
        loadHiShareAscending();
    }

    private static boolean loadHiShareAscending() {
        Context context= AppContext.getAppContext();
        if (context != null) {
            SharedPreferences sharedPref = context.getSharedPreferences("listview_sorttype",
                    Context.MODE_PRIVATE);

            return sharedPref.getBoolean("listview_sort_hishare_asc", false);
        }
        return true;
    }

    private static int loadHiShareSortBy() {
        Context context= AppContext.getAppContext();
        if (context != null) {
            SharedPreferences sharedPref = context.getSharedPreferences("listview_sorttype",
                    Context.MODE_PRIVATE);
            return sharedPref.getInt("listview_sort_hishare_by", -1);
        }
        // Without an app context this returns 0, which isn't -1, so the constructor takes it and
        // hiShareSortBy becomes 0 instead of 3.
        return 0;
    }

    private static boolean loadSortAscending() {

        Context context= AppContext.getAppContext();
        if (context != null) {
            SharedPreferences sharedPref = context.getSharedPreferences("listview_sorttype",
                    Context.MODE_PRIVATE);
            return sharedPref.getBoolean("listview_sort_asc", true);
        }
        return true;
    }

    private static int loadSortBy() {

        Context context= AppContext.getAppContext();
        if (context != null) {
            SharedPreferences sharedPref = context.getSharedPreferences("listview_sorttype",
                    Context.MODE_PRIVATE);
            return sharedPref.getInt("listview_sort_by", -1);
        }
        return 0;

    }

    public FileListManager addFiles(ArrayList<FileCache> files, int state, boolean isNeedCopy) {
        if (files == null || files.isEmpty() || fileCaches == null) {
            return this;
        }
        ArrayList<FileCache> temps = new ArrayList<>();
        for (FileCache item : files) {
            if (item == null) {
                continue;
            }

            File file = item.getFile();
            // 当文件不存在时跳过
            if (!item.isSambaFile() && (file == null || !file.exists())) {
                continue;
            }
            if (isNeedCopy) {
                item = FileCachePool.obtainCopy(item);
            }
            temps.add(item);

        }

        lock.lock();
        try {
            // Filtering runs before the lock is taken. Under the lock any leftover entries are
            // logged and dropped, so the list ends up holding exactly the filtered entries.
            if (fileCaches.size() != 0) {
                DriveDocsLogger.error("User", "AddFileList Error,Cache Not Empty!");
                fileCaches.clear();
            }
            fileCaches.addAll(temps);
        } finally {
            lock.unlock();
        }

        temps.clear();
        return this;
    }

    public String getKeyword() {
        return keyword;
    }

    /**
     * 向前切换状态
     */
    public void forwardState() {
        // State 7 maps back to 0 instead of being restored, and lastState is reset afterwards, so
        // a second call yields 0. Example: updateState(2) followed by updateState(5) makes
        // forwardState set currState to 2.
        if (lastState == 7) {
            currState = 0;
        } else {
            currState = lastState;
        }
        DriveDocsLogger.info("User", "forwardState " + currState);
        lastState = 0;
    }

    /**
     * 更新状态
     */
    public void updateState(int state) {
        DriveDocsLogger.info("User", "updateCurrState " + state);

        // Valid states are 0 through 16 inclusive.
        if (state < 0 || state > 16) {
            throw new IllegalStateException("The state(" + state + ") does not exist!");
        }

        // 保存当前状态
        if (currState == 2 || currState == 1
                || currState == 7) {
            lastState = currState;
        }
        // Runs after the save above, so moving to 0, 9, 10 or 12 discards any remembered state,
        // even when leaving 1, 2 or 7.
        if (state == 12 || state == 9
                || state == 10 || state == 0) {
            lastState = 0;
        }
        currState = state;

    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    public void clearFiles(boolean isNeedRelease) {
        // Emptiness is checked before locking, so an empty list returns without taking the lock.
        if (fileCaches == null || fileCaches.size() == 0) {
            return;
        }
        lock.lock();
        try {
            if (isNeedRelease) {
                // The pool receives a clone, so the clear below doesn't empty the list the pool
                // was handed.
                FileCachePool.release((List<FileCache>) fileCaches.clone());
            }
            fileCaches.clear();
        } finally {
            lock.unlock();
        }
    }
}
