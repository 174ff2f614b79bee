package com.huawei.appgallery.quicknotekit;

import android.widget.ImageView;

public interface ImageLoadListener {
    void loadImage(ImageView imageView, CertificateHolder request);

    void onFailure(CertificateHolder request);

    /**
     * Only the start and none callbacks carry no request.
     */
    void onNone();

    void onStart();

    void onSuccess(CertificateHolder request);
}
