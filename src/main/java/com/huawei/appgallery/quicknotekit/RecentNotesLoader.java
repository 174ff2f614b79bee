/*
 * Queries the media store through CursorLoader using the factory's URI, selection, arguments and
 * order, then folds the media rows into an in-memory album cursor in loadInBackground. Albums are
 * grouped by bucket id in a LinkedHashMap, so they keep the order in which each bucket's first row
 * arrives. The media cursor is closed before the albums are returned, and the caller receives only
 * the MatrixCursor.
 */
package com.huawei.appgallery.quicknotekit;

import android.content.Context;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.MediaStore;

import androidx.loader.content.CursorLoader;

import com.huawei.phoneservice.feedback.R;
import com.huawei.phoneservice.feedback.photolibrary.internal.entity.Album;
import com.huawei.phoneservice.feedbackcommon.photolibrary.internal.entity.MediaItem;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Loads the photo picker's albums: first the album of all media, then one row per media bucket,
 * in the order of their newest entry, each with its newest entry as cover and its entry count
 * (the Album.COLUMN_* columns), numbered in the "_id" column that the albums list adapter needs.
 */
public class RecentNotesLoader extends CursorLoader {
    /**
     * Only the id and MIME type (to build a cover URI) and the bucket id and name (to group rows)
     * are read from each media row.
     */
    private static final String[] PROJECTION = {MediaStore.Files.FileColumns._ID,
        MediaStore.Files.FileColumns.MIME_TYPE, Album.COLUMN_ID, Album.COLUMN_NAME};

    /**
     * The order must match the Object[] rows built below, where index 4 is the count that each
     * media row increments.
     */
    private static final String[] ALBUM_COLUMNS = {MediaStore.Files.FileColumns._ID, Album.COLUMN_ID,
        Album.COLUMN_NAME, Album.COLUMN_COVER_URI, Album.COLUMN_COUNT};

    private RecentNotesLoader(Context context) {
        super(context, AlbumLoaderFactory.QUERY_URI, PROJECTION, AlbumLoaderFactory.mediaSelection(),
                AlbumLoaderFactory.mediaSelectionArgs(), AlbumLoaderFactory.ORDER_BY);
    }

    public static RecentNotesLoader create(Context context) {
        return new RecentNotesLoader(context);
    }

    @Override
    public Cursor loadInBackground() {
        Cursor media = super.loadInBackground();
        MatrixCursor albums = new MatrixCursor(ALBUM_COLUMNS);
        Map<String, Object[]> buckets = new LinkedHashMap<>();
        String allCover = null;
        long total = 0;
        // A null query result still yields a cursor holding the all-media row.
        if (media != null) {
            try {
                while (media.moveToNext()) {
                    String cover = coverOf(media);
                    // The query's ORDER_BY decides which row comes first. That row becomes the
                    // all-media cover, just as the first row of each bucket becomes that bucket's
                    // cover.
                    if (allCover == null) {
                        allCover = cover;
                    }
                    total++;
                    String bucketId = media.getString(media.getColumnIndexOrThrow(Album.COLUMN_ID));
                    Object[] bucket = buckets.get(bucketId);
                    if (bucket == null) {
                        // Ids start at 1 because 0 belongs to the all-media row, so the third
                        // distinct bucket met gets id 3.
                        bucket = new Object[]{(long) buckets.size() + 1, bucketId,
                            media.getString(media.getColumnIndexOrThrow(Album.COLUMN_NAME)), cover, 0L};
                        buckets.put(bucketId, bucket);
                    }
                    // The count stays a boxed Long in the row. A bucket seen in five rows ends at
                    // 5.
                    bucket[4] = (Long) bucket[4] + 1;
                }
            } finally {
                media.close();
            }
        }
        // Added even when there were no rows, with a null cover and a count of 0, and always
        // placed ahead of the bucket rows.
        albums.addRow(new Object[]{0L, Album.ALBUM_ID_ALL, getContext().getString(R.string.media_all_album),
            allCover, total});
        for (Object[] bucket : buckets.values()) {
            albums.addRow(bucket);
        }
        return albums;
    }

    private static String coverOf(Cursor media) {
        Uri uri = new MediaItem(media.getLong(media.getColumnIndexOrThrow(MediaStore.Files.FileColumns._ID)),
                media.getString(media.getColumnIndexOrThrow(MediaStore.Files.FileColumns.MIME_TYPE)), 0, 0)
                .getContentUri();
        return uri.toString();
    }
}
