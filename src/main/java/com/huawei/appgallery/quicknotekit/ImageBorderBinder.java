package com.huawei.appgallery.quicknotekit;

import android.widget.ImageView;

public class ImageBorderBinder extends BorderProcessor<ImageView> {
    @Override
    protected void applyBorderDrawable(ImageView nodeView, com.huawei.quickcard.framework.border.a borderParams) {
        // The border is applied only when the view converts to a BorderHolder; otherwise nothing
        // happens.
        BorderHolder holder = ImageViewUtils.toFitImageView(nodeView);
        if (holder != null) {
            holder.setBorder(borderParams);
        }
    }
}
