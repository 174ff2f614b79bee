/*
 * Image view that tells an optional listener whether its CSS rule carries a single backgroundTint
 * color. It does not apply any color itself.
 */
package com.huawei.welinklite.framework.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.huawei.appgallery.foundation.ui.css.CSSRule;
import com.huawei.appgallery.foundation.ui.css.CSSViewProxy;
import com.huawei.appgallery.foundation.ui.css.RenderListener;
import com.huawei.appgallery.foundation.ui.css.adapter.type.CSSMonoColor;
import com.huawei.appgallery.foundation.ui.css.adapter.type.CSSValue;

public class CssImageView extends ImageView implements RenderListener {
    private CssImageListener cssImageListener;

    public CssImageView(Context context) {
        super(context);
    }

    public CssImageView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    public CssImageView(Context context, AttributeSet attributeSet, int i) {
        super(context, attributeSet, i);
    }

    @Override
    public boolean onRenderReady(CSSViewProxy cssViewProxy) {
        // Every path returns true. With no listener the rule is not read at all. Otherwise the
        // listener receives true only for a CSSMonoColor backgroundTint, and false for a missing
        // declaration or any other value.
        if (this.cssImageListener == null) {
            return true;
        }
        CSSRule rule = cssViewProxy.getRule();
        if (rule.getStyleDeclaration() == null) {
            this.cssImageListener.onCssApplied(false);
            return true;
        }
        CSSValue propertyValue = rule.getStyleDeclaration().getPropertyValue("backgroundTint");
        if (propertyValue == null || !(propertyValue instanceof CSSMonoColor)) {
            this.cssImageListener.onCssApplied(false);
            return true;
        }
        this.cssImageListener.onCssApplied(true);
        return true;
    }

    public void setCssImageListener(CssImageListener cssImageListener) {
        // Passing null turns the reporting off, since onRenderReady then returns before reading
        // the rule.
        this.cssImageListener = cssImageListener;
    }

    /**
     * Package-private, so only code in this package can implement it and pass it to
     * setCssImageListener.
     */
    interface CssImageListener {
        void onCssApplied(boolean applied);
    }
}
