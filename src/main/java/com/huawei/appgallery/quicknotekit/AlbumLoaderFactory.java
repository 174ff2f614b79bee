/*
 * Builds the media query for the picker and optionally prepends a capture placeholder row.
 * createLoader joins the media-type filter from mediaSelection with the values from
 * mediaSelectionArgs, adds a bucket filter for a single album, and passes the result to
 * AlbumMediaLoader. AlbumMediaLoader queries the external files table and, when capture is on,
 * puts the placeholder row in front of the results. mediaSelection and mediaSelectionArgs each
 * read the PhotoSelectionConfig singleton, so the config must not change between the two calls, or
 * the number of placeholders and values would differ.
 */
package com.huawei.appgallery.quicknotekit;

import android.content.Context;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.database.MergeCursor;
import android.net.Uri;
import android.provider.MediaStore;

import androidx.loader.content.CursorLoader;
import androidx.loader.content.Loader;

import com.huawei.phoneservice.feedback.photolibrary.internal.entity.Album;
import com.huawei.phoneservice.feedback.photolibrary.internal.entity.PhotoSelectionConfig;

/**
 * Builds the loaders of the photo picker's media: the entries of one album (or of all albums),
 * newest first, limited to the media kinds the picker's config allows. With capture enabled a
 * row with _id -1 (see MediaItem.isCapture) comes first.
 */
public final class AlbumLoaderFactory {
    static final Uri QUERY_URI = MediaStore.Files.getContentUri("external");

    static final String ORDER_BY = MediaStore.Files.FileColumns.DATE_MODIFIED + " DESC";

    private static final String[] MEDIA_PROJECTION = {MediaStore.Files.FileColumns._ID,
        MediaStore.Files.FileColumns.MIME_TYPE, MediaStore.Files.FileColumns.SIZE, "duration"};

    private AlbumLoaderFactory() {
    }

    public static Loader<Cursor> createLoader(Context context, Album album, boolean enableCapture) {
        String selection = mediaSelection();
        String[] selectionArgs = mediaSelectionArgs();
        if (!album.isAll()) {
            // The bucket placeholder goes last, so the album id is appended after the media-type
            // values. For example, with images and videos allowed, {"1", "3"} becomes {"1", "3",
            // albumId}.
            selection = selection + " AND bucket_id=?";
            String[] withBucket = new String[selectionArgs.length + 1];
            System.arraycopy(selectionArgs, 0, withBucket, 0, selectionArgs.length);
            withBucket[selectionArgs.length] = album.getId();
            selectionArgs = withBucket;
        }
        return new AlbumMediaLoader(context, selection, selectionArgs, enableCapture);
    }

    /**
     * Non-empty files of the allowed media types; the values come from mediaSelectionArgs.
     */
    static String mediaSelection() {
        String type = MediaStore.Files.FileColumns.MEDIA_TYPE + "=?";
        PhotoSelectionConfig config = PhotoSelectionConfig.getInstance();
        // Each "?" needs exactly one value from mediaSelectionArgs: one placeholder when only one
        // kind is allowed, two otherwise. The parentheses keep the OR from binding with the size
        // filter that follows.
        String types = config.isImageOnly() || config.isVideoOnly() ? type : "(" + type + " OR " + type + ")";
        return types + " AND " + MediaStore.Files.FileColumns.SIZE + ">0";
    }

    static String[] mediaSelectionArgs() {
        String image = String.valueOf(MediaStore.Files.FileColumns.MEDIA_TYPE_IMAGE);
        String video = String.valueOf(MediaStore.Files.FileColumns.MEDIA_TYPE_VIDEO);
        PhotoSelectionConfig config = PhotoSelectionConfig.getInstance();
        if (config.isImageOnly()) {
            return new String[]{image};
        }
        if (config.isVideoOnly()) {
            return new String[]{video};
        }
        return new String[]{image, video};
    }

    private static final class AlbumMediaLoader extends CursorLoader {
        private final boolean enableCapture;

        AlbumMediaLoader(Context context, String selection, String[] selectionArgs, boolean enableCapture) {
            super(context, QUERY_URI, MEDIA_PROJECTION, selection, selectionArgs, ORDER_BY);
            this.enableCapture = enableCapture;
        }

        @Override
        public Cursor loadInBackground() {
            // This runs the actual query on the loader's background thread.
            Cursor media = super.loadInBackground();
            if (!enableCapture) {
                return media;
            }
            MatrixCursor capture = new MatrixCursor(MEDIA_PROJECTION);
            // The values follow MEDIA_PROJECTION's column order: _id -1, an empty MIME type, size
            // 0 and duration 0.
            capture.addRow(new Object[]{-1L, "", 0L, 0L});
            // The capture cursor is listed first, so the placeholder sits at position 0, ahead of
            // every media row.
            return new MergeCursor(new Cursor[]{capture, media});
        }
    }
}
