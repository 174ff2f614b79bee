// Stand-in for the quick-card engine's ImageLoader: the app's loader of network pictures for card
// image views.
package com.huawei.quickcard.views.image.extension;

import android.content.Context;

public interface ImageLoader {
    /**
     * Loads the picture at url into the request's image view.
     */
    void loadImage(Context context, String url, ImageLoadRequest request);
}
