/*
 * Hands a chat picture, given as a local path or a remote URL, to MediaFileUtil to be saved on
 * disk under a .jpg name, asks the media scanner to index the saved file, and returns the hint
 * text that describes where it went. resolvePhotoPath is the entry point and calls the two private
 * helpers in order: first the name builder, then the scan broadcast.
 */
package com.huawei.sns.ui.chat.photo.photoview;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.huawei.appgallery.quicknotekit.BroadcastManager;
import com.huawei.sns.logic.chat.media.util.MediaFileUtil;
import com.huawei.sns.logic.chat.media.util.ImageRequest;
import com.huawei.sns.storage.cache.ImageCache;

import java.io.File;

public class PhotoFileResolver {

    /**
     * Strips one trailing "_b" and appends ".jpg", so "img_b" and "img" both become "img.jpg";
     * callers remove any extension first.
     */
    private String toJpgFileName(String fileName) {
        String tempName = fileName;
        if (fileName.endsWith("_b")) {
            tempName = fileName.substring(0,fileName.length() - "_b".length());
        }
        return tempName + ".jpg";
    }
    /**
     * Sends ACTION_MEDIA_SCANNER_SCAN_FILE for the saved path so galleries can pick up the new
     * file.
     */
    private void scanMediaFile(Context context,String imageUrl, String imageName,
            String saveFilePath) {
        Uri uri = Uri.fromFile(new File(saveFilePath));
        if (uri != null) {
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
            intent.setData(uri);
            BroadcastManager.sendBroadcast(intent);
        }

    }

    /**
     *
     * @param cacheSavePath path to the file which will be copied
     * @param timestamp used to build the cache path of a remote image
     */
    public String resolvePhotoPath(Context context,String cacheSavePath, long timestamp) {
        // Null or empty input yields an empty hint, which the caller treats as nothing to show.
        if (TextUtils.isEmpty(cacheSavePath)) {
            return "";
        }
        String imageUrl = cacheSavePath;
        // A remote URL is mapped to its cached copy, whose directory is built from the message
        // timestamp and whose name is derived from the URL.
        if (cacheSavePath.startsWith("http")) {
            ImageRequest request = new ImageRequest(cacheSavePath);
            request.setBasePath(String.valueOf(timestamp));
            imageUrl = request.getBasePath() + ImageCache.getImageFileName(cacheSavePath);
        }
        File file = new File(imageUrl);
        String fileName = file.getName();
        // Drops the last extension, e.g. "abc_b.png" becomes "abc_b" and then "abc.jpg".
        int i = fileName.lastIndexOf(".");
        if (i != -1) {
            fileName = fileName.substring(0, i);
        }
        fileName = this.toJpgFileName(fileName);
        String savePath = MediaFileUtil.copyFileToDisk(imageUrl, fileName, MediaFileUtil.FileType.PIC);
        String hintContent = MediaFileUtil.getSaveHint(context, savePath, MediaFileUtil.FileType.PIC);
        // The scan runs after the save so that it sees the saved file.
        scanMediaFile(context,imageUrl, fileName, savePath);
        return hintContent;
    }
}
