package com.huawei.appgallery.quicknotekit;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.huawei.appgallery.drive.docs.model.cloud.FileCache;

/**
 * Shows the icon of a row of the local file list: the folder icon, an APK's own icon, the
 * thumbnail of a picture or video, or else the icon of the file's type. While the list is busy
 * (scrolling), thumbnails that are not cached yet are not loaded and the type icon stands in.
 */
public class ListIconLoader {
    private static final byte MEDIA_TYPE_PICTURE = 0;
    private static final byte MEDIA_TYPE_VIDEO = 2;

    private final ThumbnailCache bitmapCache;
    private final Resources resources;
    private final Drawable folderDrawable;

    public ListIconLoader(ThumbnailCache bitmapCache, Resources resources, Drawable folderDrawable) {
        this.bitmapCache = bitmapCache;
        this.resources = resources;
        this.folderDrawable = folderDrawable;
    }

    public void showIcon(ImageView iconView, String filePath, FileCache fileCache, boolean isBusy) {
        if (iconView == null || fileCache == null) {
            return;
        }
        // The tag lets the loader drop a late thumbnail once the row shows another file.
        iconView.setTag(filePath);
        if (fileCache.isDirectory()) {
            iconView.setImageDrawable(folderDrawable);
            return;
        }
        if (fileCache.isApk()) {
            FileIconLoader.bindApkIcon(fileCache, fileCache.getPosition(), iconView);
            return;
        }
        int fileType = ChecksumHelper.getFileTypeInfo(filePath, false).getOffset();
        boolean isPicture = ChecksumHelper.isImageState(fileType);
        if (isPicture || ChecksumHelper.isVideoState(fileType)) {
            Bitmap cached = bitmapCache == null ? null : bitmapCache.getBitmap(filePath);
            if (cached != null && !cached.isRecycled()) {
                iconView.setImageBitmap(cached);
                return;
            }
            if (!isBusy) {
                fileCache.setFileType(isPicture ? MEDIA_TYPE_PICTURE : MEDIA_TYPE_VIDEO);
                FileIconLoader.bindFileIcon(filePath, iconView, fileCache.getPosition(), fileCache);
                return;
            }
        }
        iconView.setImageDrawable(resources.getDrawable(ChecksumHelper.getFileIconId(filePath, false)));
    }
}
