package com.huawei.appgallery.quicknotekit;

import android.content.ContentUris;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.File;

/**
 * Finds the media store entry of a local file: its content uri and the MIME type the media store
 * recorded for it. A file the media store does not hold gives an empty result.
 */
public final class FileUriBuilder {
    private static final String TAG = "FileUriBuilder";

    private FileUriBuilder() {
    }

    /**
     * The media store uri and MIME type of the file; with queryMediaStore false, or when nothing
     * is found, both are null.
     */
    public static FileUriResult build(File file, boolean queryMediaStore) {
        Context context = AppContext.getAppContext();
        if (!queryMediaStore || context == null || file == null) {
            return new FileUriResult(null, null);
        }
        Uri filesUri = MediaStore.Files.getContentUri("external");
        String[] projection = {MediaStore.Files.FileColumns._ID, MediaStore.Files.FileColumns.MIME_TYPE};
        try (Cursor cursor = context.getContentResolver().query(filesUri, projection,
                MediaStore.Files.FileColumns.DATA + "=?", new String[] {file.getAbsolutePath()}, null)) {
            if (cursor != null && cursor.moveToFirst()) {
                return new FileUriResult(ContentUris.withAppendedId(filesUri, cursor.getLong(0)), cursor.getString(1));
            }
        } catch (RuntimeException e) {
            DriveDocsLogger.error(TAG, "query media store failed");
        }
        return new FileUriResult(null, null);
    }

    /**
     * A file's media store uri and MIME type, either of them null when unknown.
     */
    public static final class FileUriResult {
        private final Uri uri;
        private final String mimeType;

        FileUriResult(Uri uri, String mimeType) {
            this.uri = uri;
            this.mimeType = mimeType;
        }

        public Uri getUri() {
            return uri;
        }

        public String getMimeType() {
            return mimeType;
        }
    }
}
