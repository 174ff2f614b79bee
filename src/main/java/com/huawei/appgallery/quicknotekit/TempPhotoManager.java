/*
 * Manages a shared temporary photo in the root of the image directory. It publishes that file to
 * the system media store and then deletes it, whether or not publishing worked. It also builds
 * content or file URIs for files, and finds or removes temp files by name. One lazily created
 * instance serves all callers.
 */
package com.huawei.appgallery.quicknotekit;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.text.TextUtils;

import androidx.core.content.FileProvider;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;

import com.huawei.sns.storage.cache.ImageDirectoryManager;

/**
 * manager temporary photo
 */
public class TempPhotoManager {
    private static final String TAG = "vf3";
    /**
     * Created on the first getInstance call; the synchronized getter keeps two threads from
     * building separate instances.
     */
    private static TempPhotoManager instance;

    private TempPhotoManager() {
    }

    /**
     * getInstance
     * @return the shared instance
     */
    public static synchronized TempPhotoManager getInstance() {
        if (instance == null) {
            instance = new TempPhotoManager();
        }
        return instance;
    }

    /**
     * save TempPhoto To Gallery
     *
     * @return photoId
     */
    public int saveTempPhotoToGallery() {
        String path = "";
        // Stays -1 unless the file exists, the insert returns a URI string and the last segment of
        // that string is numeric.
        int photoId = -1;
        File tempPhotoFile = ImageDirectoryManager.getInstance().getRootFile("sns_photo_temp.jpg");
        if (tempPhotoFile.exists()) {
            String canonicalPath;
            try {
                canonicalPath = tempPhotoFile.getCanonicalPath();
            } catch (IOException e) {
                HwsnsLogger.debug(TAG, "getCanonicalPath IOException");
                // A failed canonical path is logged and passed on as null rather than ending the
                // save.
                canonicalPath = null;
            }
            try {
                // insertImage copies the file into the media store under a title made from the
                // current time in milliseconds, and returns the new image URI as a string; a
                // FileNotFoundException leaves path empty.
                path = MediaStore.Images.Media.insertImage(AppContext2.getAppContext().getContentResolver(),
                    canonicalPath, System.currentTimeMillis() + "", null);
            } catch (FileNotFoundException ex) {
                HwsnsLogger.warn(TAG, "save bitmap FileNotFoundException");
            }
            if (!TextUtils.isEmpty(path)) {
                // The id is the text after the last slash, so a URI ending in /42 gives photoId
                // 42. A non-numeric tail keeps -1, but the scan broadcast for the URI is still
                // sent.
                String photoIdStr = path.substring(path.lastIndexOf("/") + 1);
                try {
                    photoId = Integer.parseInt(photoIdStr);
                } catch (NumberFormatException e) {
                    HwsnsLogger.warn(TAG, "photoId not found");
                }
                Intent intent = new Intent();
                intent.setAction(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                intent.setData(Uri.parse(path));
                BroadcastManager.sendBroadcast(intent);
            }
        }

        // Delete the temporary photo file
        deleteTempFile("sns_photo_temp.jpg");
        return photoId;
    }

    /**
     * Obtain the URI of a file
     *
     * @param file The file
     * @return The URI
     */
    public Uri getFileUri(File file) {
        Uri uri;
        // From Android N a FileProvider content URI is built with the package name plus
        // .sns.fileprovider as authority. On older versions, or with no app context, Uri.fromFile
        // is the fallback.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            Context context = AppContext2.getAppContext();
            if (context == null) {
                uri = null;
            } else {
                String authority = context.getPackageName() + ".sns.fileprovider";
                uri = FileProvider.getUriForFile(context, authority, file);
            }
        } else {
            uri = null;
        }
        if (uri == null) {
            uri = Uri.fromFile(file);
        }
        return uri;
    }

    /**
     * delete file
     *
     * @param tempPhotoFileName photo file name
     */
    public void deleteTempFile(String tempPhotoFileName) {
        File tempPhotoFile = ImageDirectoryManager.getInstance().getRootFile(tempPhotoFileName);
        // A missing file is skipped. The delete result is only logged, so the caller never learns
        // of a failed delete.
        if (tempPhotoFile.exists()) {
            boolean delete = tempPhotoFile.delete();
            HwsnsLogger.debug(TAG, "deleteTempFile: Delete file result is " + delete);
        }
    }

    /**
     * get photo file
     *
     * @param tempPhotoFileName photo file name
     * @return file
     */
    public File getTempFile(String tempPhotoFileName) {
        return ImageDirectoryManager.getInstance().getRootFile(tempPhotoFileName);
    }

    /**
     * get photo file uri
     *
     * @param tempPhotoFileName photo file name
     * @return file uri
     */
    public Uri getTempFileUri(String tempPhotoFileName) {
        // Uses the same root-file lookup as getTempFile, then turns the file into a URI through
        // getFileUri.
        return getFileUri(ImageDirectoryManager.getInstance().getRootFile(tempPhotoFileName));
    }
}
