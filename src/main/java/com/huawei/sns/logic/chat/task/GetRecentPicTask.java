/*
 * Finds the newest image in the device MediaStore and, if it is a fresh picture not seen before,
 * loads a thumbnail and hands it to a callback on the main thread. loadRecentPicture runs only
 * when MediaObserverManager reports a change and starts an AsyncTask on the dispatcher.
 * cancelCount works as a generation number. Each load snapshots it, and any cancel() in between
 * drops the result at every check. The last seen image id is kept in CachePreferences, so each
 * picture is offered at most once.
 */
package com.huawei.sns.logic.chat.task;

import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.provider.MediaStore;
import android.provider.MediaStore.Images;
import android.provider.MediaStore.Images.Media;
import android.text.TextUtils;

import com.huawei.appgallery.quicknotekit.CachePreferences;
import com.huawei.appgallery.quicknotekit.ImageUtils2;
import com.huawei.appgallery.quicknotekit.HwsnsLogger;
import com.huawei.appgallery.quicknotekit.TaskDispatcher;
import com.huawei.sns.logic.chat.manager.MediaObserverManager;
import com.huawei.sns.storage.cache.StoragePaths;

public class GetRecentPicTask {

    private Context context;

    /**
     * Set by cancel and reset at each load; the cancel checks compare cancelCount instead, and
     * this flag is only read through isCancelled.
     */
    private boolean cancelled = false;

    /**
     * volatile because cancel() writes it on the caller's thread while the background query reads
     * it.
     */
    private volatile int cancelCount = 0;

    /**
     * Written on the background thread just before the bitmap loads, and read in onPostExecute to
     * pass with the bitmap.
     */
    private int pictureId = -1;

    /**
     * reco load pic callback
     */
    public interface RecentPicCallback {

        /**
         * load pic result
         *
         * @param bitmap load pic result bitmap
         * @param pictureId pic id
         */
        void onBitmapLoaded(Bitmap bitmap, int pictureId);
    }

    /**
     * reco pic
     *
     * @param context context
     */
    public GetRecentPicTask(Context context) {
        this.context = context;
    }

    /**
     * cancel
     */
    public void cancel() {
        cancelled = true;
        cancelCount++;
    }

    /**
     * save picId
     *
     * @param pictureId pictureId
     */
    public void saveLastPictureId(int pictureId) {
        // Marks the picture as seen and clears the change flag, so the next load waits for a new
        // media change.
        CachePreferences preferences = new CachePreferences();
        preferences.setRecentImageId(pictureId);
        MediaObserverManager.getInstance().clearMediaChanged();
    }

    /**
     * reco load recent picture
     *
     * @param callback load result callback
     */
    public void loadRecentPicture(final RecentPicCallback callback) {
        HwsnsLogger.debug("GetRecentPicTask", "getRecentlyBitmap begin.");

        if (!MediaObserverManager.getInstance().isMediaChanged()) {
            HwsnsLogger.debug("GetRecentPicTask", "getRecentlyBitmap isChanged false ");
            return;
        }

        cancelled = false;
        // Snapshot of the cancel generation. A cancel() after this point makes the count differ,
        // so the result is discarded.
        final int startCancelCount = cancelCount;
        new AsyncTask<Void, Void, Bitmap>() {
            @Override
            protected Bitmap doInBackground(Void... params) {
                return queryRecentBitmap(startCancelCount);
            }

            @Override
            protected void onPostExecute(Bitmap result) {
                // The change flag is cleared only when a bitmap is delivered, so a rejected or
                // cancelled load is retried on the next call.
                if (result != null && callback != null && startCancelCount == cancelCount) {
                    MediaObserverManager.getInstance().clearMediaChanged();
                    callback.onBitmapLoaded(result, pictureId);
                }
            }
        }.executeOnExecutor(TaskDispatcher.getInstance()::execute);

    }

    private Bitmap queryRecentBitmap(int startCancelCount) {
        String[] projection = {Images.Media._ID, Images.Media.DATE_ADDED, Images.Media.DATA};
        Cursor cursor = null;
        int picId = -1;
        long addTime = -1;
        String filePath = null;

        try {
            cursor = Media.query(context.getContentResolver(), Images.Media.EXTERNAL_CONTENT_URI,
                    projection, null, null, MediaStore.Images.Media._ID + " desc limit 1");
            if (cursor != null && cursor.moveToFirst()) {
                picId = cursor.getInt(cursor.getColumnIndex(Images.Media._ID));
                addTime = cursor.getLong(cursor.getColumnIndex(Images.Media.DATE_ADDED));
                filePath = cursor.getString(cursor.getColumnIndex(Images.Media.DATA));
            }
        } catch (SQLException e) {
            HwsnsLogger.warn("GetRecentPicTask", "getRecentlyBitmap SQLException");
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        // Any field left at its default, including on a SQLException, means there is no usable
        // image.
        if (picId < 0 || addTime < 0 || TextUtils.isEmpty(filePath)) {
            HwsnsLogger.info("GetRecentPicTask", "getRecentlyBitmap not validata.");
            return null;
        }
        if (startCancelCount != cancelCount) {
            HwsnsLogger.debug("", "getRecentlyBitmap canceled1. ");
            return null;
        }

        CachePreferences preferences = new CachePreferences();
        long recentImageId = preferences.getRecentImageId();
        // The newest id is stored before the checks below, so an image rejected as old or from the
        // chat folder is still marked as seen.
        preferences.setRecentImageId(picId);
        long currentDate = System.currentTimeMillis() / (long) 1000;
        // DATE_ADDED is in seconds. With addTime 1000, now 1060 passes and now 1061 is rejected.
        if (addTime + 60 < currentDate) {// after one minute
            HwsnsLogger.debug("GetRecentPicTask", "getRecentlyBitmap after one minute.");
            return null;
        } else if (recentImageId >= picId) {
            HwsnsLogger.debug("GetRecentPicTask", "getRecentlyBitmap no new picture.");
            return null;
        } else if (filePath.contains(StoragePaths.LINK_NOW_PATH)) {
            HwsnsLogger.debug("GetRecentPicTask", "getRecentlyBitmap data contains chat dir.");
            return null;
        }
        pictureId = picId;
        Bitmap bitmap = ImageUtils2.loadScaledBitmap(filePath, 200, 200);
        // Decoding can be slow, so cancellation is checked again before returning.
        if (startCancelCount != cancelCount) {
            HwsnsLogger.debug("GetRecentPicTask", "getRecentlyBitmap canceled2. ");
            return null;
        }
        HwsnsLogger.debug("GetRecentPicTask", "getRecentlyBitmap build bitmap complete.");
        return bitmap;
    }

    public boolean isCancelled() {
        return cancelled;
    }

}
