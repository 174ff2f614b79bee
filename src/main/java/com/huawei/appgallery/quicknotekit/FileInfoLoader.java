/*
 * Builds the secondary text line for a file entry and hands it to a TextView through a handler
 * message. run formats the file size. Unless the entry comes from the recent list, it extends that
 * text with APK name and version, with storage usage for a root entry, or with the modification
 * time. The result is written back into the FileCache only if the entry's hash still matches the
 * one taken at construction, and the TextView is held weakly so a discarded view is not kept
 * alive.
 */
package com.huawei.appgallery.quicknotekit;

import android.content.Context;
import android.os.Message;
import android.text.TextUtils;
import android.widget.TextView;

import com.huawei.appgallery.drive.docs.model.cloud.FileCache;
import com.huawei.appgallery.drive.docs.utils.CommonUtil;
import com.huawei.secure.android.common.util.SafeString;

import java.lang.ref.WeakReference;
import java.util.Calendar;

public class FileInfoLoader implements Runnable {
    /**
     * Captured at construction and used as the reference time when formatting the modification
     * date.
     */
    private Calendar now;
    private FileCache fileCache;
    /**
     * Hash of the cache entry at construction; run stores the result only when the entry's current
     * hash still equals it.
     */
    private int snapshotHash = -1;
    private WeakReference<TextView> textViewRef;

    public FileInfoLoader(FileCache fileCache, int viewType, TextView textView) {
        this.fileCache = fileCache;
        this.snapshotHash = fileCache.hashCode();
        this.textViewRef = new WeakReference<>(textView);
        now = Calendar.getInstance();
    }

    /**
     * get file description
     *
     * @param context android.content.Context
     * @param fileSize string of file size
     * @return file description
     */
    private String describeFile(Context context, String fileSize) {
        // Three forms: APK text, storage usage for a root entry (the current-used variant when its
        // name equals the phone tab title), or "time - size".
        if (fileCache.isApk()) {
            return describeApk(context, fileSize);
        } else if (fileCache.isRoot()) {
            String tabTitle = context.getResources().getString(
                    DocsKitResources.docskit_tab_item_phone);
            return tabTitle.equals(fileCache.getFileName())
                    ? FileHelper.getCurrentUsedStorageText(fileCache.getFilePath())
                    : FileHelper.getUsedStorageText(fileCache.getFilePath());
        } else {
            String modifyTime = CommonUtil.formatDisplayTime(fileCache.getLastModified(), now, false);
            return modifyTime + " - " + fileSize;
        }
    }

    private boolean isLongText(String str) {
        // More than 128 characters, the same cut-off describeApk trims labels to.
        return str != null && str.length() > 128;
    }

    /**
     * get apk description
     *
     * @return apk description
     */
    private String describeApk(Context context, String fileSize) {
        // The package lookup runs only when the name or the version is missing. Its results are
        // written into the cache, so later runs on the same entry skip it.
        boolean isNeedFindApkInfo = fileCache.getAPKVersion() == null||fileCache.getAPKName() == null;

        if (isNeedFindApkInfo) {
            FileHelper.ApkInfo apkInfo = FileHelper.getApkInfo2(context, fileCache.getFilePath());
            if (apkInfo.getLabel() != null && isLongText(apkInfo.getLabel())) {
                apkInfo.setLabel(SafeString.substring(apkInfo.getLabel(), 0, 128));
            }
            if (apkInfo.getVersionName() != null && isLongText(apkInfo.getVersionName())) {
                apkInfo.setVersionLabel(SafeString.substring(apkInfo.getVersionName(), 0, 128));
            }
            fileCache.setAPKName(apkInfo.getLabel());
            fileCache.setAPKVersion(apkInfo.getVersionName());
        }
        String apkName = fileCache.getAPKName();
        if (TextUtils.isEmpty(apkName)) {
            apkName = context.getString(DocsKitResources.docskit_unknown);
        }
        String separator = " - ";
        StringBuilder builder = new StringBuilder();
        // Example: name "Notes", version "2.1" and size "3 MB" give "Notes - 2.1 - 3 MB"; an empty
        // name is replaced by the unknown-label resource.
        builder.append(apkName).append(separator).append(fileCache.getAPKVersion())
                .append(separator).append(fileSize);
        return builder.toString();
    }

    @Override
    public void run() {
        if (fileCache == null) {
            return;
        }

        Context context = AppContext.getAppContext();
        if (context == null) {
            return;
        }

        long fileSize = fileCache.getSize();
        CommonUtil.identity(fileSize);
        String formatedFileSize = CommonUtil.formatFileSize(context, fileSize);
        formatedFileSize = context.getString(
                DocsKitResources.docskit_iw_ltr_arab_escape, formatedFileSize);
        String info = formatedFileSize;
        // Recent-list entries show only the size.
        if (!fileCache.isFromRecent()) {
            info = describeFile(context, formatedFileSize);
        }
        if (snapshotHash == fileCache.hashCode()) {
            fileCache.setSubFileInfo(info);
        }
        // Stops once the view has been collected; the cache entry has already been updated by
        // then.
        TextView textView = textViewRef == null ? null : textViewRef.get();
        if (textView == null) {
            return;
        }
        String key = fileCache.getFilePath();
        // The message carries the text, and the handler gets the view reference with the file path
        // as key.
        TextViewUpdateHandler textViewUpdateHandler = new TextViewUpdateHandler(this.textViewRef, key);
        Message message = textViewUpdateHandler.obtainMessage();
        message.obj = info;
        textViewUpdateHandler.sendMessage(message);
    }
}
