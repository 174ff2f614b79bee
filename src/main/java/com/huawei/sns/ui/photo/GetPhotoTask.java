/*
 * Reads the device's image MediaStore to resolve a photo id from a Uri and to build album lists
 * for a photo picker. fetchPhotoId runs one lookup on TaskDispatcher's executor and hands the id
 * to a callback on the main thread. loadAlbums groups every external image by bucket, puts an
 * all-photos album in front and posts the list in a Bundle to the instance's Handler. Both paths
 * read the ContentResolver through the static appContext, so an instance must be constructed
 * before any query runs. Album queries sort by DATE_ADDED descending, which makes the first id
 * seen for each album its newest photo and its cover.
 */
package com.huawei.sns.ui.photo;

import com.huawei.appgallery.quicknotekit.HwsnsLogger;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.text.TextUtils;

import com.huawei.appgallery.quicknotekit.SnsResource;
import com.huawei.appgallery.quicknotekit.Logger2;
import com.huawei.appgallery.quicknotekit.VersionInfo;
import com.huawei.appgallery.quicknotekit.Task;
import com.huawei.appgallery.quicknotekit.Transformer;
import com.huawei.appgallery.quicknotekit.TempPhotoManager;
import com.huawei.appgallery.quicknotekit.Cancellable;
import com.huawei.appgallery.quicknotekit.TaskDispatcher;
import com.huawei.sns.model.chat.Album;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * Loads photo ids and album lists from MediaStore. The context lives in a static field, so each new
 * instance replaces it for every task, including tasks already running; albums go to the handler of
 * the instance that loads them.
 */
public class GetPhotoTask {
    private static Context appContext;
    private final Handler handler;

    /**
     * fillAlbumsFromCursor relies on this column order: it reads id, bucket id and bucket name at
     * indexes 0, 1 and 2.
     */
    private static final String[] ALBUM_PROJECTION = new String[] {
            MediaStore.Images.Media._ID,
            MediaStore.Images.Media.BUCKET_ID,
            MediaStore.Images.Media.BUCKET_DISPLAY_NAME
    };

    /**
     * Only the id column, which getAllPhotoAlbum reads at index 0.
     */
    private static final String[] ID_PROJECTION = new String[] {
            MediaStore.Images.Media._ID
    };

    public GetPhotoTask(Context context, Handler handler) {
        // Stores the application context rather than the caller's, so the static field does not
        // hold on to an Activity.
        setAppContext(context.getApplicationContext());
        this.handler = handler;
    }

    public interface Callback2 {
        void onResult(int photoId);
    }

    /**
     * Resolves one photo id off the main thread and reports it through callback, which may be
     * null.
     */
    public void fetchPhotoId(final Uri uri, final Callback2 callback) {
        new AsyncTask<Void, Void, Integer>() {
            @Override
            protected Integer doInBackground(Void... params) {
                // When VersionInfo.isPie() is true the Uri is not queried at all; the id comes
                // from TempPhotoManager saving its temporary photo to the gallery.
                if (VersionInfo.isPie()) {
                    return TempPhotoManager.getInstance().saveTempPhotoToGallery();
                } else {
                    return getPhotoIdByUri(uri);
                }
            }

            @Override
            protected void onPostExecute(Integer photoId) {
                if (callback != null) {
                    callback.onResult(photoId);
                }
            }
        }.executeOnExecutor(TaskDispatcher.getInstance()::execute);
    }

    // Loads the albums in the background and posts them to the handler with the given message code
    public void loadAlbums(final int type) {
        TaskDispatcher.getInstance().submit(createAlbumLoadTask(type, handler));
    }

    /**
     * Reads the _ID column of the first row the Uri returns; any caught failure is logged and
     * leaves the result at -1, and the cursor is closed in finally on every path.
     */
    private int getPhotoIdByUri(Uri uri) {
        Cursor queryCursor = null;
        int photoId = -1;
        try {
            queryCursor = MediaStore.Images.Media.query(appContext.getContentResolver(), uri,
                    ALBUM_PROJECTION, null, null);
            if (queryCursor != null) {
                int idIndex = queryCursor.getColumnIndex(MediaStore.Images.Media._ID);
                queryCursor.moveToFirst();
                // getColumnIndex gives -1 when the column is absent, in which case photoId stays
                // -1.
                if (idIndex >= 0) {
                    photoId = queryCursor.getInt(idIndex);
                }
            }

        } catch (SQLException e) {
            HwsnsLogger.warn("GetPhotoTask", ":getPhotoIdByUri SQLException");
        } catch (NumberFormatException e) {
            HwsnsLogger.warn("GetPhotoTask", ":getPhotoIdByUri NumberFormatException!");
        } catch (Throwable throwable) {
            HwsnsLogger.warn("GetPhotoTask", ":getPhotoIdByUri Throwable!");
        } finally {
            if (queryCursor != null) {
                queryCursor.close();
            }
        }
        return photoId;
    }

    private static void setAppContext(Context appContext) {
        GetPhotoTask.appContext = appContext;
    }

    /**
     * Queries all external images newest first and groups them into one Album per bucket. An
     * SQLException is logged and the albums built before it are still returned, so the caller gets
     * a list, possibly empty, rather than null.
     */
    private static ArrayList<Album> getPhotoAlbums() {
        Cursor queryCursor = null;
        HashMap<String, Album> albumMap;
        ArrayList<Album> albumList = new ArrayList<Album>();

        try {
            queryCursor = MediaStore.Images.Media.query(appContext.getContentResolver(),
                    MediaStore.Images.Media.EXTERNAL_CONTENT_URI, ALBUM_PROJECTION, null, null,
                    MediaStore.Images.Media.DATE_ADDED + " desc");

            albumMap = new HashMap<String, Album>();
            fillAlbumsFromCursor(albumList, queryCursor, albumMap);

        } catch (SQLException e) {
            HwsnsLogger.error("GetPhotoTask", " getPhotoAlbumFromDb SQLException ");
        } finally {
            if (queryCursor != null) {
                queryCursor.close();
            }
        }
        return albumList;
    }

    /**
     * Walks every row once; albumMap finds a bucket's album while albumList keeps the order in
     * which buckets first appear. The first row of a bucket sets its name and cover, and later
     * rows only add ids and raise the count. Example: rows (12, b1), (9, b2), (7, b1) give [b1
     * with ids 12, 7 and count 2, b2 with id 9 and count 1].
     */
    private static void fillAlbumsFromCursor(ArrayList<Album> albumList, Cursor queryCursor,
                                             Map<String, Album> albumMap) {
        if (queryCursor == null) {
            return;
        }
        while (queryCursor.moveToNext()) {
            int coverPhotoId = 0;

            String coverPhotoIdString = queryCursor.getString(0);
            String bucketId = queryCursor.getString(1);
            String albumName = queryCursor.getString(2);

            try {
                // An id that is not a number is logged; the row still counts toward its bucket
                // with id 0, and the name fallback below is skipped.
                coverPhotoId = Integer.parseInt(coverPhotoIdString);
                // A blank bucket name is replaced by the name of the folder holding the photo,
                // looked up by id through PhotoFetcher.
                if (TextUtils.isEmpty(albumName)) {
                    String photoPath = PhotoFetcher.getPicturePathById(coverPhotoId);
                    File file = new File(photoPath);
                    File parentFile = file.getParentFile();
                    albumName = parentFile.getName();
                }
            } catch (NumberFormatException e) {
                HwsnsLogger.error("GetPhotoTask", " getPhotoAlbumFromDb NumberFormatException");
            }

            if (!albumMap.containsKey(bucketId)) {
                Album album = new Album();
                album.setAlbumName(albumName);
                album.setCoverPhotoId(coverPhotoId);
                album.addPhotoId(coverPhotoId);
                album.setPhotoCount(1);
                albumMap.put(bucketId, album);
                albumList.add(album);
            } else {
                Album album = albumMap.get(bucketId);
                album.setPhotoCount(album.getPhotoCount() + 1);
                album.addPhotoId(coverPhotoId);
            }
        }
    }

    /**
     * Builds the all-photos album: its name comes from the sns_all_album string and its ids are
     * every external image id, newest first. Rows whose id is not a number are logged and skipped.
     */
    private static Album getAllPhotoAlbum() {
        Album albuminfo = new Album();
        Cursor queryCursor = null;

        try {
            queryCursor = MediaStore.Images.Media.query(appContext.getContentResolver(),
                    MediaStore.Images.Media.EXTERNAL_CONTENT_URI, ID_PROJECTION, null, null,
                    MediaStore.Images.Media.DATE_ADDED + " desc");

            albuminfo.setAlbumName(appContext.getResources().getString(SnsResource.sns_all_album));
            if (queryCursor != null) {
                while (queryCursor.moveToNext()) {
                    String photoIdString = queryCursor.getString(0);
                    try {
                        albuminfo.addPhotoId(Integer.parseInt(photoIdString));
                    } catch (NumberFormatException e) {
                        HwsnsLogger.error("GetPhotoTask", " getAllPhotoAlbumFromDb NumberFormatException.");
                    }
                }
            }
        } catch (SQLException e) {
            HwsnsLogger.error("GetPhotoTask", " getAllPhotoAlbumFromDb SQLException ");
        } finally {
            if (queryCursor != null) {
                queryCursor.close();
            }
        }

        if (albuminfo.getPhotoIdList() == null) {
            HwsnsLogger.warn("GetPhotoTask", ":getAllPhotoAlbumFromDb album.getPhotoIdList() == null!!");
        } else {
            // The count is the number of parsed ids and the cover is the first of them, the newest
            // image.
            albuminfo.setPhotoCount(albuminfo.getPhotoIdList().size());
            albuminfo.setCoverPhotoId(albuminfo.getPhotoIdList().get(0));
        }
        return albuminfo;
    }

    /**
     * Wraps album loading as a Transformer for TaskDispatcher; handlerMessage becomes Message.what
     * so the receiver can tell which request the list answers.
     */
    private static Transformer<Boolean> createAlbumLoadTask(final int handlerMessage, final Handler handler) {
        return new Transformer<Boolean>() {
            @Override
            public Boolean transform(Cancellable cancellable) {
                ArrayList<Album> albumList = getPhotoAlbums();
                Album allPhotoAlbum = null;
                // The all-photos album is built only when at least one bucket exists, and it is
                // inserted at index 0 so it is listed first.
                if (albumList.size() > 0) {
                    allPhotoAlbum = getAllPhotoAlbum();
                }
                if (albumList.size() != 0 && allPhotoAlbum != null) {
                    albumList.add(0, allPhotoAlbum);
                }
                // The message is sent even for an empty list, so the receiver still hears back
                // when no images exist; the list is stored under the Bundle key
                // "bundleKeyAlbumList".
                if (handler != null) {
                    Message msg = handler.obtainMessage();
                    msg.what = handlerMessage;
                    Bundle bundle = new Bundle();
                    bundle.putParcelableArrayList("bundleKeyAlbumList", albumList);
                    msg.setData(bundle);
                    handler.sendMessage(msg);
                }
                return true;
            }
        };
    }
}
