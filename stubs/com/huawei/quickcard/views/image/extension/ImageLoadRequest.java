// Stand-in for the quick-card engine's ImageLoadRequest: one picture a card image view asks the
// app's ImageLoader for, with how it may be cached and what stands in while it loads.
package com.huawei.quickcard.views.image.extension;

import android.graphics.drawable.Drawable;
import android.util.Pair;
import android.widget.ImageView;

import java.lang.ref.WeakReference;

public class ImageLoadRequest {
    private final WeakReference<ImageView> imageViewRef;
    private final boolean cacheEnabled;
    private final boolean networkEnhance;
    private final int width;
    private final Pair<String, Drawable> cacheEntry;

    public ImageLoadRequest(ImageView imageView, boolean cacheEnabled, boolean networkEnhance, int width,
        Pair<String, Drawable> cacheEntry) {
        this.imageViewRef = new WeakReference<>(imageView);
        this.cacheEnabled = cacheEnabled;
        this.networkEnhance = networkEnhance;
        this.width = width;
        this.cacheEntry = cacheEntry;
    }

    /**
     * The view to load into, or null once it is gone.
     */
    public ImageView getImageView() {
        return imageViewRef.get();
    }

    public boolean isCacheEnabled() {
        return cacheEnabled;
    }

    public boolean isNetworkEnhance() {
        return networkEnhance;
    }

    /**
     * The width in pixels the picture is shown at, or 0 when not known.
     */
    public int getWidth() {
        return width;
    }

    /**
     * The stand-in drawable (alt) with the source it was made from, or null.
     */
    public Pair<String, Drawable> getCacheEntry() {
        return cacheEntry;
    }
}
