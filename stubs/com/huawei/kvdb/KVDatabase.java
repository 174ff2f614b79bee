// Stand-in for the phone system's thumbnail key-value database (com.huawei.kvdb.KVDatabase). The
// database belongs to the device's gallery; this machine has none, so it holds no thumbnails and
// every lookup is a miss, after which the callers decode the thumbnail themselves.
package com.huawei.kvdb;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

public final class KVDatabase {
    private static final KVDatabase INSTANCE = new KVDatabase();

    private KVDatabase() {
    }

    public static KVDatabase getInstance(Context context) {
        return INSTANCE;
    }

    /**
     * The key of a thumbnail: the file's hash code and modification time with the thumbnail's
     * source and size kinds.
     */
    public static long generateKey(int hashCode, long modifiedTime, int sourceType, int sizeKind) {
        long key = 17L;
        key = 31L * key + hashCode;
        key = 31L * key + modifiedTime;
        key = 31L * key + sourceType;
        return 31L * key + sizeKind;
    }

    /**
     * No thumbnail is stored on this machine: always null.
     */
    public Bitmap getBitmap(long key, BitmapFactory.Options options) {
        return null;
    }
}
