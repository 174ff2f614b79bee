/*
 * Base class for binding an image value to an ImageView. bindValue resolves an ImageHolder for the
 * view and hands the view, holder, key and value to the subclass's applyImage. When no holder can
 * be resolved, nothing is applied.
 */
package com.huawei.appgallery.quicknotekit;

import android.widget.ImageView;

import com.huawei.quickcard.framework.value.Value;
import com.huawei.quickcard.views.image.view.ImageHolder;

public abstract class BaseImageHandler implements ViewBinder<ImageView> {
    protected abstract void applyImage(ImageView imageView, ImageHolder imageHolder, String str, Value value);

    @Override
    public boolean isEnabled() {
        return TrueChecker.isAlwaysValid(this);
    }

    /**
     * Overridable hook; by default the holder comes from ImageViewUtils.toFitImageView, and a null
     * result makes bindValue skip the view.
     */
    protected ImageHolder resolveHolder(ImageView imageView) {
        return ImageViewUtils.toFitImageView(imageView);
    }

    protected boolean isValidSource(String str) {
        return ImageViewUtils.isDataImageUri(str);
    }

    @Override
    public void bindValue(ImageView imageView, String str, Value value) {
        // A null holder returns silently, so applyImage never sees a null holder.
        ImageHolder resolveHolder = resolveHolder(imageView);
        if (resolveHolder != null) {
            applyImage(imageView, resolveHolder, str, value);
        }
    }
}
