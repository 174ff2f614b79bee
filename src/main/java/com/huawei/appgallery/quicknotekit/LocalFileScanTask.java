/*
 * Lists a directory as a background task and posts the result to a Handler. doInBackground lists
 * the root, or the storage volumes when the root is the UI storage root, and sorts ordinary
 * listings. It then sends message 2, or 11 in secondary mode, with the list in obj, the directory
 * hash in arg1 and the directory-entry count in arg2. Cancellation empties the list during
 * collection and suppresses the message, and any exception sends message 3 through onFailed
 * instead.
 */
package com.huawei.appgallery.quicknotekit;

import android.os.Handler;
import android.os.Message;

import com.huawei.appgallery.drive.docs.manage.path.AbsStoragePath;
import com.huawei.appgallery.drive.docs.model.CommonFileBean;
import com.huawei.appgallery.drive.docs.model.cloud.FileCache;
import com.huawei.appgallery.drive.docs.utils.DrmFileUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;

public class LocalFileScanTask extends ScanTarget {

    /**
     * Incremented by collectFiles for each directory entry added; it stays 0 for the storage-root
     * listing.
     */
    private int directoryCount = 0;

    private File rootFile;

    private boolean isSecondaryMode;

    private boolean attachExtras = false;

    private Handler handler;

    private CollatorSetup extraData;

    private int extraCount;

    public LocalFileScanTask(Handler handler, File targetFile, boolean isSecondaryMode) {
        this.handler = handler;
        this.rootFile = targetFile;
        this.isSecondaryMode = isSecondaryMode;
        // A null target falls back to the UI storage root, which queryFromFolder answers with the
        // storage volume list.
        if (rootFile == null) {
            rootFile = new File(DeviceFlags.getUiStorageRoot());
        }
    }

    private ArrayList<FileCache> queryFromFolder(File file) {
        AppLog.info(TAG, "queryFromFolder start");
        // Exact string comparison, so the root is recognized only when the absolute path equals
        // getUiStorageRoot().
        if (file.getPath().equals(DeviceFlags.getUiStorageRoot())) {
            return queryStorageRoots();
        } else {
            File[] files = file.listFiles();
            // An unreadable directory, where listFiles returns null, and an empty one both give an
            // empty list.
            if (files == null || files.length < 1) {
                AppLog.info(TAG, "queryFromFolder-query file is null");
                return new ArrayList<>(1);
            } else {
                AppLog.info(TAG, "queryFromFolder - query file length = " + files.length);
                ArrayList<FileCache> resultFileList = new ArrayList<>(files.length);
                collectFiles(resultFileList, false, files, false, 0);
                AppLog.info(TAG, "queryFromFolder End not root");
                return resultFileList;
            }
        }
    }

    private void collectFiles(ArrayList<FileCache> resultFileList, boolean isSamba, File[] files, boolean isStorage, int dirFlag) {
        for (File singleFile : files) {
            // && binds tighter than ||. Hidden entries are skipped unless isStorage is set, and
            // entries gone since the listing are skipped as well.
            if (singleFile.isHidden() && !isStorage || !singleFile.exists()) {
                continue;
            }
            // Checked for every entry. Clearing the list lets a cancelled task deliver no partial
            // result.
            if (isCancelled()) {
                AppLog.info(TAG, "queryFromFolder-clear resultFileList");
                resultFileList.clear();
                return;
            }
            FileCache fileCache = FileCachePool.obtainFromFile(singleFile);
            fileCache.setSambaFile(isSamba);
            DrmFileUtils.updateDrmState(fileCache);
            // Only regular non-APK files get the icon of their type as item resource.
            if (singleFile.isFile() && !fileCache.isApk()) {
                fileCache.setItemResource(ChecksumHelper.getFileIconId(fileCache.getFilePath(), false));
            }
            if (fileCache.isDirectory()) {
                directoryCount++;
            }
            resultFileList.add(fileCache);
        }
    }

    private ArrayList<FileCache> queryStorageRoots() {
        AppLog.info(TAG, "is storage root");
        ArrayList resultList = new ArrayList<>();
        // Volumes keep StoragePathManager's order and are marked as roots with their icon;
        // doInBackground leaves this list unsorted.
        for (AbsStoragePath.PathItem item : StoragePathManager.getInstance().listStorages()) {
            CommonFileBean fileBean = FileCachePool.obtainByName(item.getPath(), item.getLabel());
            fileBean.setIconRid(item.getIcon());
            fileBean.setRoot(true);
            resultList.add(fileBean);
        }
        AppLog.info(TAG, "queryFromFolder End storage root");
        return resultList;
    }

    @Override
    protected void onFailed() {
        File absoluteFile = rootFile.getAbsoluteFile();
        Message message = Message.obtain();
        message.what = 3;
        message.obj = null;
        // arg1 holds the absolute root's hashCode, the same value as in the success message, so a
        // failure and a success for one directory carry matching arg1 values.
        message.arg1 = absoluteFile.hashCode();
        message.arg2 = 0;
        message.setTarget(handler);
        handler.sendMessage(message);
    }

    @Override
    protected void doInBackground() {
        AppLog.info(TAG, "doTask-Start");
        File targetDirectory = rootFile.getAbsoluteFile();
        try {
            ArrayList<FileCache> rootFiles = this.queryFromFolder(targetDirectory);
            if (!targetDirectory.getPath().equals(DeviceFlags.getUiStorageRoot())) {
                // Sorted by FileCache's natural ordering.
                Collections.sort(rootFiles);
            }
            if (!isCancelled()) {
                Message message = Message.obtain();
                message.what = this.isSecondaryMode ? 11 : 2;
                // With attachExtras set, obj becomes an array of the list, extraData and
                // extraCount instead of the bare list.
                if (attachExtras) {
                    message.obj = new Object[]{rootFiles, this.extraData, this.extraCount};
                } else {
                    message.obj = rootFiles;
                }
                message.arg1 = targetDirectory.hashCode();
                message.arg2 = directoryCount;
                message.setTarget(handler);
                handler.sendMessage(message);
            } else {
                AppLog.info(TAG, "doTask-this task is cancelled");
            }
        } catch (Exception e) {
            // Any failure during the query or the sort ends here and is reported only through the
            // failure message.
            AppLog.info(TAG, "doTask Exception:" + e.toString());
            onFailed();
        }
        AppLog.info(TAG, "doTask-End");
    }

    private static final String TAG = "ScanLocalFile";
}
