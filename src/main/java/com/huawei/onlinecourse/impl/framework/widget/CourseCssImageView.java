/*
 * An ImageView that, once the CSS framework reports it ready to render, tells a registered
 * listener whether its CSS rule declares a single-colour backgroundTint. With no listener set it
 * reports nothing, and on every path it returns true to the framework.
 */
package com.huawei.onlinecourse.impl.framework.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.huawei.appgallery.foundation.ui.css.CSSRule;
import com.huawei.appgallery.foundation.ui.css.CSSViewProxy;
import com.huawei.appgallery.foundation.ui.css.RenderListener;
import com.huawei.appgallery.foundation.ui.css.adapter.type.CSSMonoColor;
import com.huawei.appgallery.foundation.ui.css.adapter.type.CSSValue;

public class CourseCssImageView extends ImageView implements RenderListener {

    /**
     * 自定义图片背景着色监听器
     */
    interface CssImageListener {
        void onTintChecked(boolean status);
    }

    /**
     * This is null until setCssImageListener is called, and while it is null onRenderReady skips
     * checking the rule.
     */
    private CssImageListener listener;

    public CourseCssImageView(Context context) {
        super(context);
    }

    public CourseCssImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CourseCssImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public CourseCssImageView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    public boolean onRenderReady(CSSViewProxy cssViewProxy) {
        if(listener == null) {
            return true;
        }

        CSSRule cssRule = cssViewProxy.getRule();
        // A rule with no style declaration is reported as untinted.
        if(cssRule.getStyleDeclaration() == null) {
            listener.onTintChecked(false);
            return true;
        }

        CSSValue property = cssRule.getStyleDeclaration().getPropertyValue(
                "backgroundTint");
        // Only a CSSMonoColor value counts as a tint, so an absent value or any other value type
        // reports false.
        if(property != null && property instanceof CSSMonoColor) {
            listener.onTintChecked(true);
            return true;
        }

        listener.onTintChecked(false);
        return true;
    }

    /**
     * Passing null here stops any later reports, and a new listener replaces the previous one.
     */
    public void setCssImageListener(CssImageListener listener) {
        this.listener = listener;
    }
}
