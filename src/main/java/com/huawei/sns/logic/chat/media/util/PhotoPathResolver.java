/*
 * Turns a media-store image id into a file path. getPicPath builds the external images content URI
 * for the id and resolves it. If the URI text contains the external cache directory or the data
 * directory path, the tail starting at that path is returned. Otherwise the content resolver is
 * queried and the first row's "_data" column is read. The data directory path is resolved once,
 * when the class loads.
 */
package com.huawei.sns.logic.chat.media.util;

import android.content.Context;
import android.database.Cursor;
import android.database.CursorIndexOutOfBoundsException;
import android.database.SQLException;
import android.net.Uri;
import android.os.Environment;

import com.huawei.appgallery.quicknotekit.AppContext2;
import com.huawei.appgallery.quicknotekit.CacheFileUtil;
import com.huawei.appgallery.quicknotekit.HwsnsLogger;
import com.huawei.sns.util.UserUtils;

import java.io.IOException;

public class PhotoPathResolver {
    /**
     * Keeps its initial empty value if resolving the canonical path throws IOException.
     */
    private static String dataDirPath = "";

    static {
        try {
            dataDirPath = Environment.getDataDirectory().getCanonicalPath();
        } catch (IOException ioe) {
            HwsnsLogger.info("PhotoPathUtil", "happen IOException");
        }

    }

    private static String getStoragePath() {
        return CacheFileUtil.getExternalCacheDirPath();
    }

    /**
     * get photo path from Content provider by media photo identifier.
     *
     * @param position Key of media
     * @return path String path of phot to load as bitmap
     */
    public static String getPicPath(int position) {
        Uri picUri =
            Uri.parse("content://media/external/images/media/" + position);
        return getPathFromUri(picUri);
    }

    private static String getPathFromUri(Uri picUri) {
        // A null URI gives null, while a failed lookup below gives the empty string.
        if (null == picUri) {
            return null;
        }
        String picUriPath = "";
        if ((picUriPath + picUri.toString()).contains(getStoragePath())) {
            // Returns the text from where the cache directory path begins, dropping the scheme and
            // any prefix before it.
            return picUri.toString().
                substring(picUri.toString().indexOf(getStoragePath()));

        } else if ((picUriPath + picUri.toString()).contains(dataDirPath)) {
            return picUri.toString().
                substring(picUri.toString().indexOf(dataDirPath));

        } else {
            Context context = AppContext2.getAppContext();
            String path = "";
            Cursor cursor = null;
            try {
                // The helper may return null instead of a cursor. In that case path stays empty.
                cursor =
                    UserUtils.queryContentIfAccessible(context.getContentResolver(), context, picUri, null,
                        null, null, null);
                if (cursor != null) {
                    int dataIdx = cursor.getColumnIndex("_data");
                    // On an empty result there is no current row, so getString throws
                    // CursorIndexOutOfBoundsException, which is caught below and leaves path
                    // empty.
                    cursor.moveToFirst();
                    // A cursor without a "_data" column gives index -1 and is skipped.
                    if (dataIdx >= 0) {
                        path = cursor.getString(dataIdx);
                    }

                }
            } catch (SQLException sqle) {
                HwsnsLogger.warn("PhotoPathUtil", "getPicPath SQLException in PhotoPathUtil ");

            } catch (CursorIndexOutOfBoundsException e) {
                HwsnsLogger.warn("PhotoPathUtil",
                    "getPicPath CursorIndexOutOfBoundsException in PhotoPathUtil");
            } catch (Throwable e) {
                HwsnsLogger.warn("PhotoPathUtil", "getPicPath Throwable!");
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }

            return path;
        }
    }

    /**
     * build the media content uri of a photo by media photo identifier.
     *
     * @param position Key of media
     * @return Uri of the photo in the media content provider
     */
    public static Uri buildImageUri(int position) {
        // The same URI that getPicPath resolves, returned without querying anything.
        Uri picUri =
            Uri.parse("content://media/external/images/media/" + position);
        return picUri;
    }
}
