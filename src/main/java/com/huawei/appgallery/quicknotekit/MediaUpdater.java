/*
 * Registers an existing file with the Android media store through a single shared instance.
 * insertMedia builds a row from the file's name, size, MIME type and a path column. It picks the
 * store table from the file's media format and inserts the row with the app's content resolver.
 * The path column keeps the canonical path only for files under the app's message download folder.
 */
package com.huawei.appgallery.quicknotekit;

import android.content.ContentValues;
import android.net.Uri;
import android.provider.MediaStore;

import com.huawei.sns.logic.chat.media.util.MediaFileUtil;
import com.huawei.sns.storage.cache.StoragePaths;

import java.io.File;
import java.io.IOException;

public class MediaUpdater {

    private MediaUpdater() {
    }

    private static final MediaUpdater instance = new MediaUpdater();


    public static MediaUpdater getInstance() {
        return instance;
    }


    private Uri getMediaUri(String path) {
        int mediaType = MediaFileUtil.getMediaFormat(path);
        // Format code 2 goes to the images table, 22 to video, 21 to audio, and any other code to
        // the generic files table.
        switch (mediaType) {
            case 2:
                return MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
            case 22:
                return MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
            case 21:
                return MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
            default:
                return MediaStore.Files.getContentUri("external");
        }
    }

    private ContentValues buildContentValues(String path) {
        // A missing file yields null, which insertMedia treats as nothing to insert.
        if (!new File(path).exists()) {
            return null;
        }
        File file = new File(path);
        ContentValues contentValues = new ContentValues();
        contentValues.put(MediaStore.Files.FileColumns.DISPLAY_NAME, file.getName());
        contentValues.put(MediaStore.Files.FileColumns.SIZE, file.length());
        String temp;
        try {
            temp = file.getCanonicalPath();
        } catch (IOException e) {
            HwsnsLogger.error("MediaUpdateUtil", "getCanonicalPath meet error.");
            temp = "";
        }
        // Files outside the download folder get an empty path column.
        contentValues.put(MediaStore.MediaColumns.DATA, MediaUpdater.isInAppFilesDir(temp) ? temp : "");
        contentValues.put(MediaStore.MediaColumns.MIME_TYPE, MediaFileUtil.getMimeType(path));
        return contentValues;
    }

    public static boolean isInAppFilesDir(String sourcePath){
        String appFilePath;
        try {
            // When getExternalFilesDir returns null or canonicalizing fails, the exception is
            // caught and the prefix becomes the folder constant alone.
            appFilePath = AppContext2.getAppContext().getExternalFilesDir(null).getCanonicalPath();
        } catch (IOException | NullPointerException e) {
            HwsnsLogger.error("MediaUpdateUtil", "getCanonicalPath meet error.");
            appFilePath="";
        }
        String targetPath=appFilePath+ StoragePaths.MESSAGE_DOWNLOAD_PATH;
        return sourcePath.startsWith(targetPath);
    }

    /**
     * Same prefix test as isInAppFilesDir, but against the message folder constant.
     */
    public static boolean isInAppCacheDir(String sourcePath){
        String appFilePath;
        try {
            appFilePath = AppContext2.getAppContext().getExternalFilesDir(null).getCanonicalPath();
        } catch (IOException | NullPointerException e) {
            HwsnsLogger.error("MediaUpdateUtil", "getCanonicalPath meet error.");
            appFilePath="";
        }
        String targetPath=appFilePath+ StoragePaths.MSG_PATH;
        return sourcePath.startsWith(targetPath);
    }

    public void insertMedia(String mediaFilePath) {
        ContentValues contentValues = buildContentValues(mediaFilePath);
        if (contentValues == null) {
            return;
        }
        // The returned row URI is not used.
        AppContext2.getAppContext().getContentResolver().insert(getMediaUri(mediaFilePath), contentValues);
    }
}
