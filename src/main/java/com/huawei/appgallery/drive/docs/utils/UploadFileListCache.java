/*
 * Holds one process-wide list of upload destination paths. getInstance creates the instance lazily
 * with double-checked locking on a volatile field. setUploadList swaps in the caller's list object
 * itself, so changes the caller makes to it later show through getUploadList.
 */
package com.huawei.appgallery.drive.docs.utils;

import com.huawei.appgallery.quicknotekit.DriveDocsLogger;

import java.util.ArrayList;

public class UploadFileListCache {
    private static final String LOG_TAG = "UploadFileListCache";

    private static volatile UploadFileListCache instance = null;

    private ArrayList<String> uploadList = new ArrayList<>();

    public static UploadFileListCache getInstance() {
        if (UploadFileListCache.instance == null) {
            synchronized (UploadFileListCache.class) {
                if (UploadFileListCache.instance == null) {
                    DriveDocsLogger.info("UploadFileListCache", "new UploadFileListCache");
                    UploadFileListCache.instance = new UploadFileListCache();
                }
            }
        }
        return UploadFileListCache.instance;
    }

    public void setUploadList(ArrayList<String> uploadFileDestPathList) {
        // The list is kept by reference with no copy. A null argument throws NullPointerException
        // from the hashCode call before anything is stored.
        DriveDocsLogger.debug(LOG_TAG, "setUploadList" + uploadFileDestPathList.hashCode());
        uploadList = uploadFileDestPathList;
    }

    /**
     * Returns the live list, initially empty, not a copy.
     */
    public ArrayList<String> getUploadList() {
        return uploadList;
    }
}
