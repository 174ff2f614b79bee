/*
 * Declares one method whose result type is an ImageViewFactory for ImageView subclasses.
 */
package com.huawei.appgallery.quicknotekit;

import android.widget.ImageView;

import com.huawei.quickcard.views.image.extension.ImageViewFactory;

public class ImageSourceHolder {
    public ImageViewFactory<? extends ImageView> createImageSource() {
        throw null;
    }
}
