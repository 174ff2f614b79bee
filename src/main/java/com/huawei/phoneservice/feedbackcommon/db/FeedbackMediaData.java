package com.huawei.phoneservice.feedbackcommon.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;

import com.huawei.phoneservice.faq.base.util.FaqLogger;
import com.huawei.phoneservice.feedbackcommon.entity.MediaEntity;

/**
 * The feedback attachments already on the device, by attachment id: the saved file, the cached
 * copy and the content URI.
 */
public final class FeedbackMediaData extends SQLiteOpenHelper {
    private static final String TAG = "FeedbackMediaData";

    private static final String DB_NAME = "feedback_media.db";

    private static final int DB_VERSION = 1;

    private static final String TABLE_MEDIA = "media";

    private static final String COLUMN_ATTACH_ID = "attach_id";

    private static final String COLUMN_PATH = "path";

    private static final String COLUMN_CACHE = "cache";

    private static final String COLUMN_URI = "uri";

    private static volatile FeedbackMediaData instance;

    private FeedbackMediaData(Context context) {
        super(context, DB_NAME, null, DB_VERSION);
    }

    public static FeedbackMediaData getInstance(Context context) {
        if (instance == null) {
            synchronized (FeedbackMediaData.class) {
                if (instance == null) {
                    instance = new FeedbackMediaData(context.getApplicationContext());
                }
            }
        }
        return instance;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE IF NOT EXISTS " + TABLE_MEDIA + " (" + COLUMN_ATTACH_ID + " TEXT PRIMARY KEY, "
                + COLUMN_PATH + " TEXT, " + COLUMN_CACHE + " TEXT, " + COLUMN_URI + " TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_MEDIA);
        onCreate(db);
    }

    /**
     * Records where the attachment's local copy is (an uploaded one's, a downloaded one's).
     */
    public void saveMediaEntity(String attachId, MediaEntity entity) {
        ContentValues values = new ContentValues();
        values.put(COLUMN_ATTACH_ID, attachId);
        values.put(COLUMN_PATH, entity.path);
        values.put(COLUMN_CACHE, entity.cache);
        values.put(COLUMN_URI, entity.strUri);
        try {
            getWritableDatabase().insertWithOnConflict(TABLE_MEDIA, null, values, SQLiteDatabase.CONFLICT_REPLACE);
        } catch (SQLiteException e) {
            FaqLogger.e(TAG, "save media failed: " + e.getMessage());
        }
    }

    /**
     * The attachment's record, or null when it has none (not downloaded yet) or it cannot be read.
     */
    public MediaEntity getMediaEntityByAttach(String attachId) {
        if (attachId == null) {
            return null;
        }
        try (Cursor cursor = getReadableDatabase().query(TABLE_MEDIA,
                new String[] {COLUMN_PATH, COLUMN_CACHE, COLUMN_URI}, COLUMN_ATTACH_ID + " = ?",
                new String[] {attachId}, null, null, null)) {
            if (!cursor.moveToFirst()) {
                return null;
            }
            MediaEntity entity = new MediaEntity();
            entity.path = cursor.getString(0);
            entity.cache = cursor.getString(1);
            entity.strUri = cursor.getString(2);
            return entity;
        } catch (SQLiteException e) {
            FaqLogger.e(TAG, "query media failed: " + e.getMessage());
            return null;
        }
    }
}
