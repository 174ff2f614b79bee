/*
 * Resolves image ids and URIs to file paths and decodes scaled bitmaps for BasePhotoLoader.
 * loadBitmap turns a PhotoItem's id into a MediaStore URI, looks up its file path, and decodes the
 * file at either thumbnail size or screen width.
 */
package com.huawei.appgallery.common.media.photo.task;

import android.content.Context;
import android.database.Cursor;
import android.database.CursorIndexOutOfBoundsException;
import android.database.SQLException;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Log;

import com.huawei.appgallery.common.media.photo.bean.PhotoItem;
import com.huawei.appgallery.quicknotekit.CacheFileUtil;
import com.huawei.appgallery.quicknotekit.ImageUtils2;
import com.huawei.appgallery.drive.docs.utils.CommonUtil;
import com.huawei.appgallery.quicknotekit.AppContext2;
import com.huawei.secure.android.common.util.SafeString;

/**
 * 图片加载
 */
public class PhotoFetcher extends BasePhotoLoader {
    /**
     * 系统data目录
     */
    public static final String DATA_DIR = Environment.getDataDirectory().getAbsolutePath();

    /**
     * @param context Context
     */
    public PhotoFetcher(Context context) {
        super(context);
    }

    /**
     * Returns null only for a null URI or one that CommonUtil.isUriSafe rejects. Otherwise it
     * returns a path, or an empty string when the lookup finds no row or no DATA column, or
     * throws. URIs whose text contains the external cache directory or the system data directory
     * are not queried; instead the path is taken from the URI text, starting at the first
     * occurrence of that directory.
     */
    public static String getPathFromUri(Uri uri) {
        if (uri == null) {
            return null;
        }
        String path = "";
        Cursor cursor = null;
        String thumbNilDir = getThumbnailDir();
        String searchKey;
        if (("" + uri).contains(thumbNilDir)) {
            searchKey = uri.toString();
            path = SafeString.substring(searchKey, uri.toString().indexOf(thumbNilDir));
            return path;
        } else if (("" + uri).contains(DATA_DIR)) {
            searchKey = uri.toString();
            path = SafeString.substring(searchKey, uri.toString().indexOf(DATA_DIR));
            return path;
        } else {
            try {
                if (!CommonUtil.isUriSafe("getPicPath", uri)) {
                    return null;
                }
                cursor = AppContext2.getAppContext().getContentResolver().query(uri, null, null, null, null);
                if (null != cursor) {
                    int columnIndex = cursor.getColumnIndex(MediaStore.Images.Media.DATA);
                    // With no row, getString throws CursorIndexOutOfBoundsException, which is
                    // caught below, and the path stays empty.
                    cursor.moveToFirst();
                    if (columnIndex >= 0) {
                        path = cursor.getString(columnIndex);
                    }
                }
            } catch (SQLException ex) {
                Log.w("PhotoFetcher", "getPicPath SQLException in PhotoFetcher");
            } catch (CursorIndexOutOfBoundsException e) {
                Log.w("PhotoFetcher", "getPicPath CursorIndexOutOfBoundsException in PhotoFetcher");
            } catch (UnsupportedOperationException e) {
                Log.w("PhotoFetcher", "getPicPath UnsupportedOperationException in PhotoFetcher");
            } finally {
                if (null != cursor) {
                    cursor.close();
                }
            }
            return path;
        }
    }

    private static String getThumbnailDir() {
        return CacheFileUtil.getExternalCacheDirPath();
    }

    /**
     * 图片ID转成path
     *
     * @param id id
     * @return path
     */
    public static String getPathFromId(int id) {
        // Builds the external images content URI for the id and resolves it through
        // getPathFromUri.
        return getPathFromUri(Uri.parse("content://media/external/images/media/" + id));
    }

    @Override
    public Bitmap loadBitmap(PhotoItem photoItem) {
        if (photoItem == null) {
            return null;
        }
        String filePath = getPathFromId(photoItem.getPhotoId());
        // The same value is passed as both width and height: 120dp in pixels for thumbnails, and
        // the screen width otherwise.
        int targetSize = PhotoSizeConfig.getInstance().getThumbnailSize();
        if (!photoItem.isThumbnail()) {
            targetSize = PhotoSizeConfig.getInstance().getWidth();
        }
        return ImageUtils2.loadScaledBitmap(filePath, targetSize, targetSize);
    }
}
