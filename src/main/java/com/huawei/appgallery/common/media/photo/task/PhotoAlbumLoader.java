/*
 * Reads image rows from the MediaStore, groups them into Album objects by bucket and posts the
 * list to a Handler. loadAlbums submits a Transformer to TaskDispatcher, which builds one album
 * per bucket. When at least one bucket exists, it also puts an album holding every image at the
 * front. The list is sent in a Message whose what field is the caller's type, under the bundle key
 * "bundleKeyAlbumList". Both queries sort by date_added descending, so album covers are the newest
 * images.
 */
package com.huawei.appgallery.common.media.photo.task;

import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.BaseColumns;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;

import com.huawei.appgallery.common.media.photo.bean.Album;
import com.huawei.appgallery.quicknotekit.StringResources;
import com.huawei.appgallery.quicknotekit.Task;
import com.huawei.appgallery.quicknotekit.Transformer;
import com.huawei.appgallery.quicknotekit.Cancellable;
import com.huawei.appgallery.quicknotekit.TaskDispatcher;
import com.huawei.welinklite.framework.util.FileUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * 图库相册加载任务
 */
public class PhotoAlbumLoader {
    /**
     * 属性
     */
    private static final String[] ALBUM_PROJECTION = {BaseColumns._ID, MediaStore.Images.Media.BUCKET_ID,
            MediaStore.Images.Media.BUCKET_DISPLAY_NAME};

    /**
     * Only the image id is needed for the all-photos album.
     */
    private static final String[] ALL_PHOTO_PROJECTION = {BaseColumns._ID};

    /**
     * The context is static, so constructing another loader replaces it; results go to the
     * handler that each instance was created with.
     */
    private static Context appContext;

    /**
     * Receives the album list. It may be null, in which case the list is built but not sent.
     */
    private final Handler resultHandler;

    /**
     * @param context app context
     * @param handler results
     */
    public PhotoAlbumLoader(Context context, Handler handler) {
        super();
        // Stores the application context rather than the given one, so the static field does not
        // hold an Activity.
        setAppContext(context.getApplicationContext());
        this.resultHandler = handler;
    }

    private static void setAppContext(Context context) {
        PhotoAlbumLoader.appContext = context;
    }

    /**
     * Relies on rows arriving newest first. The first row seen for a bucket becomes its cover and
     * fixes the album's position in the list; later rows only add ids and raise the count.
     * Example: rows (5,A), (4,B), (3,A) give album A with ids 5 and 3, count 2 and cover 5,
     * followed by album B with id 4.
     */
    private static void fillAlbumsFromCursor(ArrayList<Album> albums, Cursor cursor, Map<String, Album> albumLongMap) {
        Album album;
        if (null != cursor) {
            while (cursor.moveToNext()) {
                // A row whose id does not parse keeps 0 here and is still added to its bucket,
                // with the name as read.
                int iTemp = 0;
                String temp = cursor.getString(0);// 图片id
                String bucketId = cursor.getString(1); // bucket_id
                String bucketName = cursor.getString(2); // bucket_display_name
                try {
                    iTemp = Integer.parseInt(temp);
                    // 图片没有BUCKET_DISPLAY_NAME属性时，取所在目录名
                    if(TextUtils.isEmpty(bucketName)) {
                        // Falls back to the name of the folder holding the file, which
                        // PhotoFetcher resolves from the id.
                        bucketName = FileUtil.newFile(PhotoFetcher.getPathFromId(iTemp)).getParentFile().getName();
                    }
                } catch (NumberFormatException e) {
                    Log.e("GetPhotoTask", " getPhotoAlbumFromDb NumberFormatException");
                }
                // Albums are keyed by bucket id, not name, so two folders with the same display
                // name stay separate albums.
                if (!albumLongMap.containsKey(bucketId)) {
                    album = new Album();
                    album.setName(bucketName);
                    album.setCoverPhotoId(iTemp);
                    album.addPhotoId(iTemp);
                    album.setPhotoCount(1);
                    albumLongMap.put(bucketId, album);
                    albums.add(album);
                } else {
                    album = albumLongMap.get(bucketId);
                    album.setPhotoCount(album.getPhotoCount() + 1);
                    album.addPhotoId(iTemp);
                }
            }
        }

    }

    private static Transformer<Boolean> createAlbumCallback(final int type, final Handler target) {
        return new Transformer<Boolean>() {
            @Override
            public Boolean transform(Cancellable cancellable) {
                ArrayList<Album> photoAlbums = getPhotoAlbums();
                Album allAlbum = null;
                // The all-photos album is queried only when at least one bucket exists, so an
                // empty result gets no all-photos entry.
                if (photoAlbums.size() > 0) {
                    allAlbum = getAllPhotoAlbum();
                }
                if (photoAlbums.size() != 0 && allAlbum != null) {
                    photoAlbums.add(0, allAlbum);
                }
                if (target != null) {
                    Message msg = target.obtainMessage();
                    msg.what = type;
                    Bundle bundle = new Bundle();
                    bundle.putParcelableArrayList("bundleKeyAlbumList", photoAlbums);
                    msg.setData(bundle);
                    target.sendMessage(msg);
                }
                // Always reports true, even when a query failed and the list is empty.
                return true;
            }
        };
    }

    private static Album getAllPhotoAlbum() {
        final Album allAlbum = new Album();
        Cursor cursor = null;
        try {
            // A SQLException leaves the album with whatever ids were read before it; the cursor is
            // closed in every case.
            cursor = MediaStore.Images.Media.query(appContext.getContentResolver(),
                    MediaStore.Images.Media.EXTERNAL_CONTENT_URI, ALL_PHOTO_PROJECTION, null, null, "date_added desc");
            allAlbum.setName(appContext.getResources().getString(StringResources.media_all_album));
            if (null != cursor) {
                while (cursor.moveToNext()) {
                    String temp = cursor.getString(0);
                    try {
                        allAlbum.addPhotoId(Integer.parseInt(temp));
                    } catch (NumberFormatException e) {
                        Log.e("GetPhotoTask", " getAllPhotoAlbumFromDb NumberFormatException.");
                    }
                }
            }
        } catch (SQLException ex) {
            Log.e("GetPhotoTask", " getAllPhotoAlbumFromDb SQLException ");
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        // set all photo album coverImg and img size
        // use first photo in all album as coverImg
        if (allAlbum.getPhotoIds() != null) {
            allAlbum.setPhotoCount(allAlbum.getPhotoIds().size());
            allAlbum.setCoverPhotoId(allAlbum.getPhotoIds().get(0));
        } else {
            Log.w("GetPhotoTask", ":getAllPhotoAlbumFromDb album.getPhotoIds() == null!!");
        }
        return allAlbum;
    }

    private static ArrayList<Album> getPhotoAlbums() {
        ArrayList<Album> albums = new ArrayList<Album>();
        Cursor cursor = null;
        try {
            // A SQLException here yields an empty or partly filled list.
            cursor = MediaStore.Images.Media.query(appContext.getContentResolver(),
                    MediaStore.Images.Media.EXTERNAL_CONTENT_URI, ALBUM_PROJECTION, null, null, "date_added desc");
            // 指定日期由近到远
            Map<String, Album> albumLongMap = new HashMap<String, Album>();
            fillAlbumsFromCursor(albums, cursor, albumLongMap);
        } catch (SQLException ex) {
            Log.e("GetPhotoTask", " getPhotoAlbumFromDb SQLException ");
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return albums;

    }

    /**
     * 启动后台线程，读取相册数据
     *
     * @param type type
     */
    public void loadAlbums(final int type) {
        // Each call submits a fresh query; the result arrives later through the handler.
        TaskDispatcher.getInstance().submit(createAlbumCallback(type, resultHandler));
    }

}
