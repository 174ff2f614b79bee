package com.huawei.appgallery.quicknotekit;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.huawei.quickcard.views.image.extension.ImageLoadRequest;

/**
 * Glide settings and loading for the pictures of card image views.
 */
public final class GlideHelper {
    private static final int TIMEOUT_MILLIS = 10000;
    private static final int ENHANCED_TIMEOUT_MILLIS = 30000;

    private GlideHelper() {
    }

    /**
     * Without cache, the picture is neither kept in memory nor on disk; a network-enhanced one gets
     * longer to load, and a known width is loaded at that width.
     */
    public static RequestOptions createOptions(ImageLoadRequest request) {
        RequestOptions options = new RequestOptions()
            .skipMemoryCache(!request.isCacheEnabled())
            .diskCacheStrategy(request.isCacheEnabled() ? DiskCacheStrategy.AUTOMATIC : DiskCacheStrategy.NONE)
            .timeout(request.isNetworkEnhance() ? ENHANCED_TIMEOUT_MILLIS : TIMEOUT_MILLIS);
        if (request.getWidth() > 0) {
            options = options.override(request.getWidth());
        }
        if (request.getCacheEntry() != null && request.getCacheEntry().second != null) {
            options = options.error(request.getCacheEntry().second);
        }
        return options;
    }

    /**
     * Shows the request's stand-in drawable while the picture loads.
     */
    public static void applyPlaceholder(ImageLoadRequest request, ImageView imageView) {
        ImageViewUtils.applyDrawable(request, imageView);
    }

    public static void loadInto(Context context, RequestOptions options, String url, ImageView imageView) {
        Glide.with(context).load(url).apply(options).into(imageView);
    }
}
