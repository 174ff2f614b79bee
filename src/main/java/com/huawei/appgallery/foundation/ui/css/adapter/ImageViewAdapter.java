/*
 * Render adapter for ImageView and its subclasses, picked through RenderAdapterRegister. It takes
 * ViewAdapter's property table via inherit and overrides only the backgroundTint entry's argument
 * generator.
 */
package com.huawei.appgallery.foundation.ui.css.adapter;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;

import com.huawei.appgallery.foundation.ui.css.adapter.param.MethodSignature;

public class ImageViewAdapter extends RenderAdapter {
    /**
     * Creates a fresh adapter for each render call; the view argument is not used.
     */
    public static final RenderAdapterFactory FACTORY = new RenderAdapterFactory() {
        @Override
        public RenderAdapter create(View view) {
            return new ImageViewAdapter();
        }
    };
    protected static final CSSPropertyMethod CSS_PROPERTY_METHOD = new CSSPropertyMethod();

    // Falls back to the image drawable when the view has no background
    private static class BackgroundTintMethodForImageView extends ViewAdapter.BackgroundTintMethod {
        @Override
        protected Drawable getDrawable(Object obj) {
            Drawable drawable = super.getDrawable(obj);
            return drawable == null ? ((ImageView) obj).getDrawable() : drawable;
        }
    }

    static {
        // Inheriting must run first, because the override below looks up the backgroundTint
        // signature that inherit brings in.
        CSS_PROPERTY_METHOD.inherit(ViewAdapter.CSS_PROPERTY_METHOD);
        CSS_PROPERTY_METHOD.getSignature("backgroundTint").setGenerator(new BackgroundTintMethodForImageView());
    }

    @Override
    public MethodSignature getMethod(String str) {
        return CSS_PROPERTY_METHOD.getSignature(str);
    }
}
