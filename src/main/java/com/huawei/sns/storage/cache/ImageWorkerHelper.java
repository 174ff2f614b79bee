package com.huawei.sns.storage.cache;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.widget.ImageView;

import com.huawei.appgallery.quicknotekit.HwsnsLogger;
import com.huawei.appgallery.quicknotekit.UserManager2;
import com.huawei.sns.logic.group.GroupManager;

/**
 * image load worker helper
 *
 */
public final class ImageWorkerHelper {

    /**
     * 加载显示用头像
     *
     * @param data ImageRequest
     * @param isSync 为true时通过异步任务加载，此时不同步解码
     * @param imageFetcher ImageWorker
     * @param mContext mContext
     * @return Drawable
     */
    public static Drawable loadDrawable(ImageRequest data, boolean isSync, ImageWorker imageFetcher, Context mContext) {
        // The returned drawable is built from a cached bitmap, from a disk decode, or from null
        // when a background task was started instead.
        boolean needNewTask;
        // 1. Try fetching the image from cache first
        Bitmap bitmap = imageFetcher.getCachedBitmap(data);
        // On a cache miss, isSync=true starts a background load and leaves bitmap null.
        // isSync=false decodes from disk on this thread.
        if (bitmap == null) {
            bitmap = fetchBitmap(data, isSync, imageFetcher, mContext);
            if (isSync) {
                needNewTask = false;
            } else {
                needNewTask = true;
            }
        } else {
            needNewTask = false;
        }
        // The cache key is the URL from ImageUrlHelper.getImageUrl, so user requests are keyed by
        // their avatar URL.
        Drawable drawable = imageFetcher.createAndCacheDrawable(ImageUrlHelper.getImageUrl(data), bitmap);
        // The avatar URL check runs only when a drawable came back.
        if (drawable != null) {
            // 检查头像地址是否变化，变化时更新本地缓存
            handleImageUrlChange(data, imageFetcher, mContext, needNewTask);
        }
        return drawable;
    }

    /**
     * 清除旧头像
     *
     * @param request UserImageRequest
     * @param imageFetcher ImageWorker
     * @param mContext mContext
     */
    public static void clearOldImage(final UserImageRequest request, final ImageWorker imageFetcher, final Context mContext) {
        // Updates user info with the request state and then clears the cached image, both off the
        // UI thread. The broadcast runs in onPostExecute, after doInBackground finishes, only when
        // updateImageUrl returned true.
        new AsyncTask<Void, Void, Boolean>() {
            @Override
            protected Boolean doInBackground(Void... params) {
                UserManager2.getInstance().matchesName(request.getUserId(), request.getFallbackUrl());
                HwsnsLogger.debug("ImageWorkerHelper", "clearOldImage. doInBackground");
                return updateImageUrl(request, imageFetcher);
            }

            @Override
            protected void onPostExecute(Boolean updated) {
                if (Boolean.TRUE.equals(updated)) {
                    ImageUrlHelper.sendUrlChangeBroadcast(request, mContext);
                }
            }
        }.executeOnExecutor(ImageWorker.TRIPLE_EXECUTOR);
    }

    /**
     * update image url
     *
     * @param request request
     * @param imageFetcher imageFetcher
     * @return boolean
     */
    public static boolean updateImageUrl(UserImageRequest request, ImageWorker imageFetcher) {
        // Returns false when there is nothing to compare, because updateUrl is empty. Returns false
        // when updateUrl equals the fallback URL. Returns true after the cached copies are
        // cleared. Callers broadcast only on true.
        final String updateUrl = request.getAvatarUrl();
        final String oldUrl = request.getFallbackUrl();
        if (TextUtils.isEmpty(updateUrl)) {
            return false;
        }
        if (updateUrl.equals(oldUrl)) {
            return false;
        }
        // The new URL is written to the request's cache dir and then dropped from memory.
        imageFetcher.writeCache(request.getCacheDir(), updateUrl);
        imageFetcher.removeFromMemory(updateUrl);
        // The head image is cleaned twice, once for each value of the last flag.
        HeadImageManager.cleanHeadBitmap(ImageDirectoryManager.getInstance().getHeadImageDirPath(), updateUrl,
                false);
        HeadImageManager.cleanHeadBitmap(ImageDirectoryManager.getInstance().getHeadImageDirPath(), updateUrl,
                true);
        return true;
    }

    /**
     * Non-user requests skip every step and return true. For user requests, circle images are
     * gated on group membership and the rest on the result of updateUserInfo. The broadcast goes
     * out only when that gate passes and updateImageUrl returns true.
     */
    public static boolean handleImageUrlChange(ImageRequest data, ImageWorker imageFetcher, Context mContext,
                                                boolean needNewTask) {
        boolean result = true;
        if (data instanceof UserImageRequest) {
            UserImageRequest userImageRequest = (UserImageRequest) data;
            if (userImageRequest.isCircle()) {
                result = GroupManager.getInstance().updateImageUrl(userImageRequest.getUserId());
            } else {
                result = UserManager2.getInstance().matchesName(userImageRequest.getUserId(),
                        userImageRequest.getFallbackUrl());
            }
            if (result && updateImageUrl(userImageRequest, imageFetcher)) {
                ImageUrlHelper.sendUrlChangeBroadcast((UserImageRequest) data, mContext);
            }
        }
        return result;
    }

    /**
     * loadBitmap
     *
     * @param data data
     * @param isSync isSync
     * @param imageFetcher imageFetcher
     * @param mContext mContext
     * @return Bitmap
     */
    public static Bitmap loadBitmap(ImageRequest data, boolean isSync, ImageWorker imageFetcher, Context mContext) {
        // 1. Try fetching the image from cache first
        boolean needNewTask = false;
        // A cache hit keeps needNewTask false and skips the fetch.
        Bitmap bitmap = imageFetcher.getCachedBitmap(data);
        HwsnsLogger.info("ImageWorkerHelper", "Get Bitmap from DiskCache");
        if (bitmap == null) {
            bitmap = fetchBitmap(data, isSync, imageFetcher, mContext);
            HwsnsLogger.info("ImageWorkerHelper", "Get Bitmap from Network");
            if (isSync) {
                needNewTask = false;
            } else {
                needNewTask = true;
            }
        }
        // The drawable is still cached and gates the URL check, but the bitmap is what is
        // returned. The bitmap is null when a background task was started.
        Drawable drawable = imageFetcher.createAndCacheDrawable(ImageUrlHelper.getImageUrl(data), bitmap);
        if (drawable != null) {
            // 检查头像地址是否变化，变化时更新本地缓存
            handleImageUrlChange(data, imageFetcher, mContext, needNewTask);
            HwsnsLogger.info("ImageWorkerHelper", "Update CacheImage");
        }
        return bitmap;
    }

    /**
     * 加载图片：异步模式下启动加载任务并返回null，否则从存储解码
     *
     * @param data data
     * @param isSync isSync
     * @param imageFetcher imageFetcher
     * @param mContext mContext
     * @return Bitmap
     */
    public static Bitmap fetchBitmap(ImageRequest data, boolean isSync, ImageWorker imageFetcher, Context mContext) {
        Bitmap bitmap;
        if (isSync) {
            // The task gets a new ImageView that is never returned, so the caller cannot see its
            // result. The caller only gets null here.
            ImageWorker.ImageLoadTask imageLoadTask = new ImageWorker.ImageLoadTask(new ImageView(mContext), imageFetcher, mContext);
            imageLoadTask.executeOnExecutor(ImageWorker.TRIPLE_EXECUTOR, data);
            bitmap = null;
        } else {
            bitmap = imageFetcher.decodeFromDisk(data);
        }
        return bitmap;
    }
}
