package com.huawei.appgallery.quicknotekit;

import android.widget.ImageView;

public interface ImageLoadListener {
    void loadImage(ImageView imageView, ImageLoadRequest request);

    void onFailure(ImageLoadRequest request);

    /**
     * Only the start and none callbacks carry no request.
     */
    void onNone();

    void onStart();

    void onSuccess(ImageLoadRequest request);
}
