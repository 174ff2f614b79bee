/*
 * Picks the video adapter only for exactly "video"; a null or empty type counts as "image", and
 * any other value also gets the image adapter.
 */
package com.huawei.appgallery.common.media.adapter;

import android.content.Context;
import android.text.TextUtils;

public class ThumbnailAdapterFactory {
    public static BaseThumbnailAdapter createAdapter(Context context, String mediaType) {
        if ("video".equals(TextUtils.isEmpty(mediaType) ? "image" : mediaType)) {
            return new VideoThumbnailAdapter(context);
        }
        return new ImageThumbnailAdapter(context);
    }
}
