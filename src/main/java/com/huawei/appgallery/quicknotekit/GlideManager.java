/*
 * Loads an image URL into an ImageView with Glide, optionally adding request options, a thumbnail
 * from a second URL and a caller callback. loadImageAsync builds the main request through
 * getGlideRequest, adds each optional part in turn, then starts the load with into.
 */
package com.huawei.appgallery.quicknotekit;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.request.RequestOptions;

public class GlideManager {
    /**
     * Returns null instead of throwing when Glide.with or load raises IllegalArgumentException, so
     * callers must check the result.
     */
    protected static RequestBuilder<Drawable> getGlideRequest(
        Context context, String url) {
        RequestBuilder<Drawable> imageBuilder = null;
        try {
            imageBuilder = Glide.with(context).load(url);
        }
        catch (IllegalArgumentException e) {
            AppLogger.info("GlideManager", "getImageBuilder Glide IllegalArgumentException");
        }
        return imageBuilder;
    }

    public static void loadImageAsync(ImageView view, String imgUrl, String thumbUrl,
                                      RequestOptions options,
                                      ImageLoadCallback listener) {
        // A null view or null image URL ends the call after logging; an empty URL string is not
        // caught by this check.
        if (view == null || imgUrl == null) {
            AppLogger.error("GlideManager", "asynLoadImgByDrawable param is null");
            return;
        }
        Context context = view.getContext();
        RequestBuilder<Drawable> requestBuilder = getGlideRequest(context, imgUrl);
        if (null == requestBuilder) {
            AppLogger.info("GlideManager", "asynLoadImgByDrawable DrawableRequestBuilder is null");
            return;
        }
        if (null != options) {
            requestBuilder = requestBuilder.apply(options);
        }
        if (!TextUtils.isEmpty(thumbUrl)) {
            RequestBuilder<Drawable> thumbnailrequestBuilder = getGlideRequest(context, thumbUrl);
            // The thumbnail request is sized to 200 by 200 pixels and is shown while the main
            // image loads.
            requestBuilder = requestBuilder.thumbnail(
                thumbnailrequestBuilder.override(200, 200));
        }
        if (null != listener) {
            // The caller's callback is wrapped in ImageLoadListenerAdapter before it is attached
            // as the request listener.
            requestBuilder = requestBuilder.listener(new ImageLoadListenerAdapter(listener));
        }
        requestBuilder.into(view);
    }

}
