// Stand-in for the quick-card engine's ImageViewFactory: how the app supplies the image views of
// card image components.
package com.huawei.quickcard.views.image.extension;

import android.content.Context;
import android.widget.ImageView;

public interface ImageViewFactory<T extends ImageView> {
    T createImageView(Context context);
}
