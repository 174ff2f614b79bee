package com.huawei.appgallery.quicknotekit;

import android.widget.ImageView;

import com.huawei.quickcard.views.image.extension.ImageExtension;

public class ImageSourceHolder {
    public ImageExtension<? extends ImageView> createImageSource() {
        throw null;
    }
}
