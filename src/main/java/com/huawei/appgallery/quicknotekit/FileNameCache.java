/*
 * Keeps an in-memory map from file id to file name and mirrors its changes to the database.
 * cacheFiles adds entries and queues a SaveFilesTask, while removeFile drops an entry and queues a
 * RemoveEntryTask; both are handed to ThreadPoolUtils.executeCached. setCache replaces the whole
 * map and marks the cache loaded. Writes and the copy in getCache all lock on the class.
 * compareFileNames does not touch the cache and orders names by their leading digits.
 */
package com.huawei.appgallery.quicknotekit;

import android.text.TextUtils;

import com.huawei.appgallery.drive.docs.model.cloud.FileModel;
import com.huawei.secure.android.common.util.SafeString;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Cache of file names keyed by file id, mirrored to the database in the background.
 */
public class FileNameCache {
    /**
     * Maps file id to name. setCache swaps in a whole new map and getCache hands out a copy of
     * it taken under the lock.
     */
    private static HashMap<String, String> fileNameCache = new HashMap<>();

    /**
     * Set only by setCache; isLoaded reads it without taking the lock.
     */
    private static boolean cacheLoaded = false;

    private static class RemoveEntryTask implements Runnable {
        private String fileId;

        public RemoveEntryTask(String str) {
            this.fileId = str;
        }

        @Override
        public void run() {
            DatabaseUtil.getInstance();
            DatabaseUtil.deleteShieldData(this.fileId);
        }
    }

    private static class SaveFilesTask implements Runnable {
        private ArrayList<FileModel> files;

        public SaveFilesTask(ArrayList<FileModel> arrayList) {
            this.files = arrayList;
        }

        @Override
        public void run() {
            DatabaseUtil.getInstance();
            DatabaseUtil.addShieldData(this.files);
        }
    }

    /**
     * Returns 0 unless both names start with a digit; otherwise compares the leading digit runs as
     * numbers. For example, "10a" against "9b" gives 10 > 9, so 1, where a plain string comparison
     * would put "10a" first.
     */
    public static int compareFileNames(String str, String str2) {
        if (TextUtils.isEmpty(str) || TextUtils.isEmpty(str2) || !startsWithDigit(str) || !startsWithDigit(str2)) {
            return 0;
        }
        long digitsFromName = getDigitsFromName(str);
        long digitsFromName2 = getDigitsFromName(str2);
        if (digitsFromName == digitsFromName2) {
            return 0;
        }
        return digitsFromName > digitsFromName2 ? 1 : -1;
    }

    /**
     * Scans up to the first non-digit and parses that prefix, so "123abc" gives 123. A run too
     * long for a long makes parseLong throw, which is logged and gives 0.
     */
    private static long getDigitsFromName(String str) {
        long parseLong;
        try {
            int i = 0;
            int length = str.length();
            while (true) {
                if (i >= str.length()) {
                    break;
                }
                char charAt = str.charAt(i);
                if (charAt < '0' || charAt > '9') {
                    length = i;
                    break;
                } else {
                    i++;
                }
            }
            parseLong = Long.parseLong(SafeString.substring(str, 0, length));
        } catch (Exception unused) {
            DriveDocsLogger.error("FileInfoHelper", "getDigitsFromName exception");
            parseLong = 0;
        }
        return parseLong;
    }

    /**
     * Null or empty input gives false before charAt(0) could fail.
     */
    private static boolean startsWithDigit(String str) {
        if (TextUtils.isEmpty(str)) {
            return false;
        }
        char charAt = str.charAt(0);
        return charAt >= '0' && charAt <= '9';
    }

    /**
     * The database delete is queued only when the id was present in the map, so unknown ids cause
     * no database work.
     */
    public static synchronized void removeFile(String str) {
        synchronized (FileNameCache.class) {
            if (TextUtils.isEmpty(str)) {
                return;
            }
            if (fileNameCache.containsKey(str)) {
                fileNameCache.remove(str);
                ThreadPoolUtils.executeCached(new RemoveEntryTask(str));
            }
        }
    }

    /**
     * Skips null models and those with an empty id or name. Only accepted models are sent to the
     * database, and no task is queued when none pass. A repeated id overwrites the earlier name.
     */
    public static synchronized void cacheFiles(ArrayList<FileModel> arrayList) {
        synchronized (FileNameCache.class) {
            if (arrayList == null) {
                return;
            }
            ArrayList<FileModel> arrayList2 = new ArrayList<>();
            for (int i = 0; i < arrayList.size(); i++) {
                FileModel fileModel = arrayList.get(i);
                if (fileModel != null) {
                    String fileId = fileModel.getFileId();
                    String fileName = fileModel.getFileName();
                    if (!TextUtils.isEmpty(fileId) && !TextUtils.isEmpty(fileName)) {
                        arrayList2.add(fileModel);
                        fileNameCache.put(fileId, fileName);
                    }
                }
            }
            if (!arrayList2.isEmpty()) {
                ThreadPoolUtils.executeCached(new SaveFilesTask(arrayList2));
            }
        }
    }

    /**
     * The caller's map becomes the cache itself, so later changes the caller makes to it show up
     * in the cache.
     */
    public static synchronized void setCache(HashMap<String, String> hashMap) {
        synchronized (FileNameCache.class) {
            fileNameCache = hashMap;
            cacheLoaded = true;
        }
    }

    public static boolean isLoaded() {
        return cacheLoaded;
    }

    public static synchronized HashMap<String, String> getCache() {
        HashMap<String, String> hashMap;
        synchronized (FileNameCache.class) {
            hashMap = new HashMap<>(fileNameCache);
        }
        return hashMap;
    }
}
