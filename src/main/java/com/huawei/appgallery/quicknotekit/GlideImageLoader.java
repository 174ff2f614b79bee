/*
 * Loads an image URL into the ImageView held by a quick card request. A missing view is logged and
 * skipped, and an empty URL shows the placeholder drawable. Otherwise, options are built from the
 * request and the placeholder is applied before Glide loads the URL into the view.
 */
package com.huawei.appgallery.quicknotekit;

import android.content.Context;
import android.text.TextUtils;
import android.widget.ImageView;

import com.bumptech.glide.request.RequestOptions;
import com.huawei.quickcard.views.image.extension.ImageLoadRequest;
import com.huawei.quickcard.views.image.extension.ImageLoader;

public class GlideImageLoader implements ImageLoader {
    @Override
    public void loadImage(Context context, String str, ImageLoadRequest request) {
        ImageView imageView = request.getImageView();
        // Checked first, so neither of the later branches is ever handed a null view.
        if (imageView == null) {
            QuickCardLog.warn("GlideImageLoader", "cannot load image because image view is not exist");
        } else if (TextUtils.isEmpty(str)) {
            showPlaceholder(request, imageView);
        } else {
            loadImage(context, str, request, imageView);
        }
    }

    /**
     * When reached from the public overload, imageView is non-null and str is non-empty.
     */
    protected void loadImage(Context context, String str, ImageLoadRequest request, ImageView imageView) {
        RequestOptions options = GlideHelper.createOptions(request);
        GlideHelper.applyPlaceholder(request, imageView);
        GlideHelper.loadInto(context, options, str, imageView);
    }

    protected void showPlaceholder(ImageLoadRequest request, ImageView imageView) {
        ImageViewUtils.applyDrawable(request, imageView);
        QuickCardLog.debug("GlideImageLoader", "image url is empty, use placeHolder drawable");
    }
}
