/*
 * Loads an APK's icon off the UI thread and hands it to an image view that is held only weakly.
 * run first checks that the view still exists. loadThumbnail then takes the path from the
 * installed-APK entry if one is set, otherwise from the file bean, and asks FileHelper for the
 * package info. For the file bean, the icon is turned into a bitmap and stored in ThumbnailCache
 * under the file path, and it is copied onto the bean only if the bean's hash still equals the one
 * captured at construction. sendResult then posts the icon as the message object to an
 * ApkIconHandler built for the same path.
 */
package com.huawei.appgallery.quicknotekit;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.widget.ImageView;

import com.huawei.appgallery.drive.docs.model.CommonFileBean;
import com.huawei.appgallery.drive.docs.model.InstalledApkCache;
import com.huawei.appgallery.drive.docs.model.cloud.FileCache;

import java.lang.ref.WeakReference;

/**
 * Loads the icon of an APK file and posts it to the target image view.
 */
public class ApkThumbnailTask implements Runnable {
    /**
     * The hash is a snapshot taken here; run compares it with the bean's current hash to tell
     * whether the bean changed while the icon loaded. The mode argument is not stored, so every
     * instance runs with FILE_CACHE_MDOE.
     */
    public ApkThumbnailTask(FileCache fileBean, int mode, ImageView imageView) {
        this.fileBean = fileBean;
        cacheHash = fileBean.hashCode();
        imageViewRef = new WeakReference<>(imageView);
        this.mode = FILE_CACHE_MDOE;
    }

    /**
     * Prefers the file bean's path over the installed APK's; with neither set there is no handler,
     * and sendResult posts nothing.
     */
    private Handler createHandler() {
        Handler handler = null;
        CommonFileBean commonFileBean = fileBean;
        if (commonFileBean != null) {
            handler = new ApkIconHandler(imageViewRef, commonFileBean.getFilePath());
        } else if (installedApk != null) {
            handler = new ApkIconHandler(imageViewRef, installedApk.getFilePath());
        }

        return handler;
    }

    private void sendResult(FileHelper.ApkInfo apkInfo) {
        Handler handler = createHandler();
        if (handler != null) {
            Message msg = handler.obtainMessage();
            msg.obj = apkInfo.getIcon();
            handler.sendMessage(msg);
        }
    }

    private FileHelper.ApkInfo loadThumbnail() {
        FileHelper.ApkInfo apkInfo;
        Context context = AppContext.getAppContext();
        String filePath;
        String APKName;
        if (installedApk == null) {
            filePath = fileBean.getFilePath();
            APKName = fileBean.getAPKName();
        } else {
            filePath = installedApk.getFilePath();
            APKName = installedApk.getAPKName();
        }
        DriveDocsLogger.debug(TAG, APKName + " Thread START");
        apkInfo = FileHelper.getApkInfo2(context, filePath);
        return apkInfo;
    }

    @Override
    public void run() {
        // Once the view has been collected there is nowhere to show the icon, so the bean
        // reference is dropped and no loading is done.
        if ((imageViewRef == null ? null : imageViewRef.get()) == null) {
            if (this.mode == 0) {
                installedApk = null;
            } else {
                this.fileBean = null;
            }

            return;
        }

        FileHelper.ApkInfo apkInfo = loadThumbnail();
        if (this.mode == 0) {
            boolean matchCache = installedApk != null && cacheHash == installedApk.hashCode();
            if (matchCache) {
                installedApk.setAPKIcon(apkInfo.getIcon());
            }
        } else if (fileBean != null) {
            Drawable icon = apkInfo.getIcon();
            // A missing icon ends the task early, so neither the cache nor the view is updated.
            if (icon == null) {
                DriveDocsLogger.error(TAG, "appIcon is null");
                return;
            }

            int intrinsicWidth = icon.getIntrinsicWidth();
            int intrinsicHeight = icon.getIntrinsicHeight();
            boolean isZeroSize = intrinsicWidth == 0 || intrinsicHeight == 0;
            if (!isZeroSize) {
                Bitmap bitmap = FileHelper.drawableToBitmap(icon);
                if (bitmap != null && !bitmap.isRecycled()) {
                    ThumbnailCache.getInstance().putBitmap(bitmap, fileBean.getFilePath());
                }
            }

            // Beans from the recent list never receive the icon, even when the hash matches.
            boolean isCacheMatched = !fileBean.isFromRecent() && cacheHash == fileBean.hashCode();
            if (isCacheMatched) {
                fileBean.setAPKIcon(apkInfo.getIcon());
            }
        }

        sendResult(apkInfo);
    }

    private static final String TAG = "ApkThumbnailThread";

    private static final int FILE_CACHE_MDOE = 1;

    private int mode;

    private WeakReference<ImageView> imageViewRef;

    private FileCache fileBean;

    private InstalledApkCache installedApk;

    private int cacheHash = -1;
}
