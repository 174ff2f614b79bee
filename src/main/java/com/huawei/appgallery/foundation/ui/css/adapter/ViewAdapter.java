package com.huawei.appgallery.foundation.ui.css.adapter;

import android.graphics.drawable.Drawable;
import android.view.View;

import com.huawei.appgallery.foundation.ui.css.adapter.param.MethodSignature;
import com.huawei.appgallery.foundation.ui.css.adapter.param.Parameter;
import com.huawei.appgallery.foundation.ui.css.adapter.type.CSSMonoColor;
import com.huawei.appgallery.quicknotekit.ReflectUtil;

/**
 * Applies the properties every view has: backgroundColor sets the background color, backgroundTint
 * tints the background drawable in place and redraws the view.
 */
public class ViewAdapter extends RenderAdapter {
    public static final RenderAdapterFactory FACTORY = new RenderAdapterFactory() {
        @Override
        public RenderAdapter create(View view) {
            return new ViewAdapter();
        }
    };

    protected static final CSSPropertyMethod CSS_PROPERTY_METHOD = new CSSPropertyMethod();

    /**
     * Tints the drawable of the view and answers no arguments, for View.invalidate. A view
     * without a drawable is left as it is.
     */
    public static class BackgroundTintMethod implements Parameter.Generator<CSSMonoColor> {
        protected Drawable getDrawable(Object obj) {
            return ((View) obj).getBackground();
        }

        @Override
        public Object get(Object view, CSSMonoColor color) {
            Drawable drawable = getDrawable(view);
            if (drawable != null) {
                DrawableTintWrap.setTint(drawable.mutate(), Integer.valueOf(color.getColor()));
            }
            return new Object[0];
        }
    }

    static {
        CSS_PROPERTY_METHOD.add(CSSPropertyName.BACKGROUND_COLOR, new MethodSignature(
                ReflectUtil.getMethodOrNull(View.class, "setBackgroundColor", Integer.TYPE),
                new Parameter.Generator<CSSMonoColor>() {
                    @Override
                    public Object get(Object view, CSSMonoColor color) {
                        return Integer.valueOf(color.getColor());
                    }
                }));
        CSS_PROPERTY_METHOD.add(CSSPropertyName.BACKGROUND_TINT, new MethodSignature(
                ReflectUtil.getMethodOrNull(View.class, "invalidate"), new BackgroundTintMethod()));
    }

    @Override
    public MethodSignature getMethod(String str) {
        return CSS_PROPERTY_METHOD.getSignature(str);
    }
}
