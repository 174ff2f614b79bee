package com.huawei.appgallery.quicknotekit;

import android.widget.ImageView;

import com.huawei.quickcard.framework.border.BorderParams;
import com.huawei.quickcard.views.image.view.ImageHolder;

public class ImageBorderBinder extends BorderProcessor<ImageView> {
    @Override
    protected void applyBorderDrawable(ImageView nodeView, BorderParams borderParams) {
        // The border is applied only when the view converts to an ImageHolder; otherwise nothing
        // happens.
        ImageHolder holder = ImageViewUtils.toFitImageView(nodeView);
        if (holder != null) {
            holder.setBorder(borderParams);
        }
    }
}
