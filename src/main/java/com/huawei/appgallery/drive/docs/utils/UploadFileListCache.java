package com.huawei.appgallery.drive.docs.utils;

import com.huawei.appgallery.quicknotekit.DocsLog;

import java.util.ArrayList;

public class UploadFileListCache {
    private static final String LOG_TAG = "UploadFileListCache";

    private static volatile UploadFileListCache instance = null;

    public static UploadFileListCache getInstance() {
        if (UploadFileListCache.instance == null) {
            synchronized (UploadFileListCache.class) {
                if (UploadFileListCache.instance == null) {
                    DocsLog.info("UploadFileListCache", "new UploadFileListCache");
                    UploadFileListCache.instance = new UploadFileListCache();
                }
            }
        }
        return UploadFileListCache.instance;
    }

    public void setUploadList(ArrayList<String> uploadFileDestPathList) {
        DocsLog.debug(LOG_TAG, "setUploadList" + uploadFileDestPathList.hashCode());
    }
}
