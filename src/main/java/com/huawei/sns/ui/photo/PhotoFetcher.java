/*
 * Turns image URIs into file paths and decodes scaled bitmaps for the photo worker. getPicturePath
 * returns a substring straight away for URIs that already contain the external cache directory or
 * the device data directory; otherwise it queries the content resolver for the media data column.
 * decodeBitmap builds a media-store URI from the cache key's photo id, resolves its path that way
 * and loads a square bitmap sized either for a thumbnail or for the screen width.
 */
package com.huawei.sns.ui.photo;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.database.CursorIndexOutOfBoundsException;
import android.database.SQLException;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import com.huawei.appgallery.quicknotekit.AppContext2;
import com.huawei.appgallery.quicknotekit.CacheFileUtil;
import com.huawei.appgallery.quicknotekit.HwsnsLogger;
import com.huawei.appgallery.quicknotekit.ImageUtils2;
import com.huawei.appgallery.quicknotekit.ParamManager;
import com.huawei.sns.util.UserUtils;

import java.io.IOException;

public class PhotoFetcher extends PhotoWorker {

    /**
     * Canonical path of the data directory, set once in the static block; it stays empty if that
     * lookup throws.
     */
    private static String dataDirPath = "";

    public PhotoFetcher(Context context) {
        super(context);
    }

    static {
        try {
            dataDirPath = Environment.getDataDirectory().getCanonicalPath();
        } catch (IOException e) {
            HwsnsLogger.info("PhotoFetcher", "happen IOException");
        }
    }

    /**
     * query path info from uri.
     *
     * @param uri resource entry.
     * @return Absolute path of picture.
     */
    public static String getPicturePath(Uri uri) {
        if (uri == null) {
            return null;
        }

        String filePath = "";
        // For a URI string that contains the cache directory path P, everything from the first P
        // onward is returned, which drops any scheme prefix in front of it.
        if (("" + uri).contains(getStoragePath())) {
            return uri.toString().substring(uri.toString().indexOf(getStoragePath()));
        } else if (("" + uri).contains(dataDirPath)) {
            return uri.toString().substring(uri.toString().indexOf(dataDirPath));
        }
        ContentResolver resolver = AppContext2.getAppContext().getContentResolver();
        Cursor cursor = null;

        try {
            // When neither path matches, only the first row's data column is read; the result
            // stays empty if the cursor is null or the column is missing.
            cursor = UserUtils.queryContentIfAccessible(resolver, AppContext2.getAppContext(), uri,
                  null, null, null, null);
            if (cursor != null) {
                int objectIdColumn = cursor.getColumnIndex(MediaStore.Images.Media.DATA);
                cursor.moveToFirst();
                if (objectIdColumn >= 0) {
                    filePath = cursor.getString(objectIdColumn);
                }
            }
        } catch (SQLException ex) {
            // Query and cursor failures are logged, and the method then returns whatever path was
            // read, which is empty if nothing was.
            HwsnsLogger.warn("PhotoFetcher", "getPicPath SQLException in PhotoFetcher");
        } catch (CursorIndexOutOfBoundsException e) {
            HwsnsLogger.warn("PhotoFetcher", "getPicPath CursorIndexOutOfBoundsException in PhotoFetcher");
        } catch (UnsupportedOperationException e) {
            HwsnsLogger.warn("PhotoFetcher", "getPicPath UnsupportedOperationException in PhotoFetcher");
        } finally {
            // The cursor is closed on every path, including after the caught exceptions.
            if (cursor != null) {
                cursor.close();
            }
        }

        return filePath;
    }

    public static String getPicturePathById(int id) {
        return getPicturePath(Uri.parse("content://media/external/images/media/" + id));
    }

    private static String getStoragePath() {
        return CacheFileUtil.getExternalCacheDirPath();
    }

    @Override
    public Bitmap decodeBitmap(PhotoCacheKey key) {
        if (key == null) {
            return null;
        }

        String path = getPicturePathById(key.getPhotoId());
        int dimension = ParamManager.getInstance().getSmallDimension();
        // Thumbnails use the small dimension; full images use the screen width for both sides.
        if (!key.isThumbnail()) {
            dimension = ParamManager.getInstance().getScreenWidth();
        }

        return ImageUtils2.loadScaledBitmap(path, dimension, dimension);
    }

}
