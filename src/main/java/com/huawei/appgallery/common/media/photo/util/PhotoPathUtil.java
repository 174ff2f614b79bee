/*
 * Resolves a media-store image id to a file path and checks file sizes. getImagePathById builds an
 * external images content URI and passes it to getPathFromUri. If the URI text contains the
 * external cache directory or the data directory, that method returns the tail of the URI starting
 * there. Otherwise it queries the content resolver for the DATA column. isImageLargerThan uses
 * that path, together with isFileNonEmpty, to compare a file's length with a limit.
 */
package com.huawei.appgallery.common.media.photo.util;

import android.content.Context;
import android.database.Cursor;
import android.database.CursorIndexOutOfBoundsException;
import android.database.SQLException;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;

import com.huawei.appgallery.quicknotekit.AccessHelper;
import com.huawei.appgallery.quicknotekit.CacheFileUtil;
import com.huawei.appgallery.quicknotekit.LogHelper;
import com.huawei.secure.android.common.util.SafeString;
import com.huawei.welinklite.framework.util.FileUtil;

import java.io.File;

/**
 * PhotoPathUtil
 */
public class PhotoPathUtil
{
    private static final String DATA_DIR = Environment.getDataDirectory().getAbsolutePath();

    private static String getExternalPath()
    {
        return CacheFileUtil.getExternalCacheDirPath();
    }

    public static String getImagePathById(int id)
    {
        Uri uri = Uri.parse("content://media/external/images/media/" + id);
        return getPathFromUri(uri);
    }

    private static String getPathFromUri(Uri uri)
    {
        if (uri == null)
        {
            return null;
        }
        String path = "";
        // When the URI text contains the external cache directory path, the result is the
        // substring from that path onward, with no query.
        if ((uri + "").contains(getExternalPath()))
        {
            path = SafeString.substring(uri.toString(), uri.toString().indexOf(getExternalPath()));
            return path;
        }
        if (!(uri + "").contains(DATA_DIR))
        {
            Context context = AccessHelper.getContext();

            Cursor cursor = null;
            try
            {
                // Queries only when AccessHelper allows the URI; otherwise it returns null. This
                // differs from a failed query, which returns the empty string.
                if (!AccessHelper.isAllowed("getPicPath", uri))
                {
                    return null;
                }
                cursor = context.getContentResolver().query(uri, null, null, null, null);
                int column_index;

                if (cursor != null)
                {
                    column_index = cursor.getColumnIndex(MediaStore.Images.Media.DATA);
                    // Only the first row is read. On an empty cursor, getString throws
                    // CursorIndexOutOfBoundsException, which is caught below, so path stays empty.
                    cursor.moveToFirst();
                    if (column_index >= 0)
                    {
                        path = cursor.getString(column_index);
                    }
                }
                else
                {
                    LogHelper.LOG.info("PhotoPathUtil", "do nothing.");
                }
            }
            catch (SQLException exp)
            {
                LogHelper.LOG.error("PhotoPathUtil", "getPicPath SQLException in PhotoPathUtil ");
            }
            catch (CursorIndexOutOfBoundsException exp)
            {
                LogHelper.LOG.error("PhotoPathUtil", "getPicPath CursorIndexOutOfBoundsException in PhotoPathUtil");
            }
            catch (Throwable throwable)
            {
                // Any other failure is logged as well and leaves path as the empty string.
                LogHelper.LOG.error("PhotoPathUtil", "getPicPath Throwable!");
            }
            finally
            {
                // Closes the cursor whether the read succeeded or threw.
                if (cursor != null)
                {
                    cursor.close();
                }
            }
        }
        else
        {
            path = SafeString.substring(uri.toString(), uri.toString().indexOf(DATA_DIR));
        }
        return path;
    }

    public static boolean isImageLargerThan(int id, long sizeLimit)
    {
        String path = getImagePathById(id);
        // True only when the path is non-empty, names an existing non-empty file, the limit is at
        // least 1,048,576 bytes, and the file is longer than the limit. A limit of 524,288 always
        // yields false.
        return !(TextUtils.isEmpty(path) || !isFileNonEmpty(path)) && sizeLimit != 0 && sizeLimit >= (1024 * 1024)
                && FileUtil.newFile(path).length() > sizeLimit;
    }

    public static boolean isFileNonEmpty(String filePath)
    {
        if (filePath == null)
        {
            return false;
        }
        File file = FileUtil.newFile(filePath);
        return file.exists() && file.length() > 0;
    }
}
