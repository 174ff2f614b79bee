package com.huawei.sns.storage.cache;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.huawei.appgallery.quicknotekit.HwsnsLogger;
import com.huawei.appgallery.quicknotekit.BroadcastManager;

/**
 * ImageUrlHelper
 *
 */
public final class ImageUrlHelper {

    /**
     * go through the ImageView, and retrieve image for the task
     *
     * @param imageView imageView
     * @return ImageWorker.ImageLoadTask,Go through the ImageView, and retrieve the ImageLoadTask of the tasks
     */
    public static ImageWorker.ImageLoadTask getWorkerTask(ImageView imageView) {
        // Returns null for a null view or for any drawable that is not a TaskDrawable, meaning no
        // load is pending on that view.
        if (imageView != null) {
            Drawable drawable = imageView.getDrawable();
            if (drawable instanceof ImageWorker.TaskDrawable) {
                ImageWorker.TaskDrawable taskDrawable = (ImageWorker.TaskDrawable) drawable;
                return taskDrawable.getTask();
            }
        }
        return null;
    }

    /**
     * get the  image url
     *
     * @param data data
     * @return String
     */
    public static String getImageUrl(ImageRequest data) {
        // User requests map to their avatar URL, and ImageCacheKey maps to its own image URL.
        // Anything else uses the url field, so data must not be null.
        if (data instanceof UserImageRequest) {
            UserImageRequest request = (UserImageRequest) data;
            return request.getAvatarUrl();
        } else {
            return (data instanceof ImageCacheKey) ? ((ImageCacheKey) data).getImageUrl() : data.url;
        }
    }

    /**
     * 发送图片更新事件
     *
     * @param request ImageRequest
     * @param mContext mContext
     */
    public static void sendUrlChangeBroadcast(UserImageRequest request, Context mContext) {
        HwsnsLogger.debug("ImageWorkerHelper2", "sendUserImageUrlChangeBroadcast. image url change.");
        // This is a local broadcast carrying only the user id under bundleKeyUserId. Receivers
        // have to reload the user details themselves.
        Intent intent = new Intent("user_detail_info_change");
        intent.putExtra("bundleKeyUserId", request.getUserId());
        BroadcastManager.sendLocalBroadcast(intent);
    }
}
