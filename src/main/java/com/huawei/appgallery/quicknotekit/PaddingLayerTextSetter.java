package com.huawei.appgallery.quicknotekit;

import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.widget.TextView;

public class PaddingLayerTextSetter extends BackgroundStyleHandler<TextView> {

    @Override
    protected void applyBackground(TextView textView, Drawable drawable, String str) {
        // Any background that is not a LayerDrawable is replaced by a new layer drawable before the
        // superclass applies the drawable.
        if (!(textView.getBackground() instanceof LayerDrawable)) {
            textView.setBackground(com.huawei.quickcard.framework.background.BackgroundDrawableFactory.createLayers(textView.getContext()));
        }
        super.applyBackground(textView, drawable, str);
    }
}
