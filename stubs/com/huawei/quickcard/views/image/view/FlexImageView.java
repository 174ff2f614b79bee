// Stand-in for the quick-card engine's FlexImageView: the image view the image component creates
// when the app configures no other.
package com.huawei.quickcard.views.image.view;

import android.content.Context;

import com.huawei.quickcard.views.image.extension.ImageViewFactory;

public class FlexImageView extends FitImageView {
    /**
     * Creates plain FlexImageViews.
     */
    public static final ImageViewFactory<FlexImageView> FACTORY = FlexImageView::new;

    public FlexImageView(Context context) {
        super(context);
    }
}
