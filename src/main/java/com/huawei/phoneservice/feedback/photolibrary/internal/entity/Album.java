package com.huawei.phoneservice.feedback.photolibrary.internal.entity;

import android.database.Cursor;
import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

/**
 * One album of the photo picker: a media bucket, or the album of all media (id ALBUM_ID_ALL),
 * with its name, the cover shown for it and how many entries it lists.
 */
public class Album implements Parcelable {
    public static final String ALBUM_ID_ALL = "-1";

    public static final String COLUMN_ID = "bucket_id";

    public static final String COLUMN_NAME = "bucket_display_name";

    public static final String COLUMN_COVER_URI = "uri";

    public static final String COLUMN_COUNT = "count";

    public static final Creator<Album> CREATOR = new Creator<Album>() {
        @Override
        public Album createFromParcel(Parcel source) {
            return new Album(source);
        }

        @Override
        public Album[] newArray(int size) {
            return new Album[size];
        }
    };

    private final String id;

    private final Uri coverUri;

    private final String displayName;

    private long count;

    public Album(String id, Uri coverUri, String displayName, long count) {
        this.id = id;
        this.coverUri = coverUri;
        this.displayName = displayName;
        this.count = count;
    }

    private Album(Parcel source) {
        id = source.readString();
        coverUri = source.readParcelable(Uri.class.getClassLoader());
        displayName = source.readString();
        count = source.readLong();
    }

    /**
     * The album of the cursor's current row; the cursor carries the COLUMN_* columns.
     */
    public static Album valueOf(Cursor cursor) {
        String uri = cursor.getString(cursor.getColumnIndexOrThrow(COLUMN_COVER_URI));
        return new Album(cursor.getString(cursor.getColumnIndexOrThrow(COLUMN_ID)),
                uri == null ? null : Uri.parse(uri),
                cursor.getString(cursor.getColumnIndexOrThrow(COLUMN_NAME)),
                cursor.getLong(cursor.getColumnIndexOrThrow(COLUMN_COUNT)));
    }

    public String getId() {
        return id;
    }

    public Uri getCoverUri() {
        return coverUri;
    }

    public String getDisplayName() {
        return displayName;
    }

    public long getCount() {
        return count;
    }

    /**
     * Counts the capture entry that the grid shows in front of the media.
     */
    public void addCaptureCount() {
        count++;
    }

    public boolean isAll() {
        return ALBUM_ID_ALL.equals(id);
    }

    public boolean isEmpty() {
        return count == 0;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeParcelable(coverUri, 0);
        dest.writeString(displayName);
        dest.writeLong(count);
    }
}
