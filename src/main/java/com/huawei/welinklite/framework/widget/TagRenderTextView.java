/*
 * Text view whose text color and stroked background come from a CSS "fontColor" mono color.
 * onRenderReady reads that color and builds the border drawable. applyTagStyle then applies the
 * text color and the border to the view itself, which is stored in tagLabel.
 */
package com.huawei.welinklite.framework.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.LayerDrawable;
import android.util.AttributeSet;
import android.widget.TextView;

import com.huawei.appgallery.foundation.ui.css.CSSRule;
import com.huawei.appgallery.foundation.ui.css.CSSViewProxy;
import com.huawei.appgallery.foundation.ui.css.RenderListener;
import com.huawei.appgallery.foundation.ui.css.adapter.type.CSSMonoColor;
import com.huawei.appgallery.foundation.ui.css.adapter.type.CSSValue;
import com.huawei.appgallery.quicknotekit.richeditor.bottomlayout.BottomMenuMetrics;
import com.huawei.uikit.phone.hwtextview.widget.HwTextView;
import com.huawei.welinknow.R;

public class TagRenderTextView extends HwTextView implements RenderListener {
    private TextView tagLabel;

    public TagRenderTextView(Context context) {
        this(context, null);
    }

    public TagRenderTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TagRenderTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // tagLabel always points to this view, so applyTagStyle styles the view itself.
        this.tagLabel = this;
    }

    private Drawable makeStrokeDrawable(Context context, int borderColor) {
        // mutate() keeps the stroke change on this view's copy of the drawable. Only the
        // android.R.id.background layer is returned, with a 2px stroke, or null when that layer is
        // missing.
        LayerDrawable layerDrawable = (LayerDrawable) context.getResources().getDrawable(R.drawable.b7r).mutate();
        GradientDrawable drawable = (GradientDrawable) layerDrawable.findDrawableByLayerId(android.R.id.background);
        if (drawable != null) {
            drawable.setStroke(2, borderColor);
            return drawable;
        }
        return null;
    }

    public void applyTagStyle(int textColor, Drawable background) {
        if (this.tagLabel != null) {
            this.tagLabel.setTextColor(textColor);
            // A null background clears any background the view has.
            this.tagLabel.setBackground(background);
        }
    }

    @Override
    public boolean onRenderReady(CSSViewProxy cssViewProxy) {
        CSSRule rule = cssViewProxy.getRule();
        if (rule.getStyleDeclaration() == null) {
            return false;
        }
        CSSValue value = rule.getStyleDeclaration().getPropertyValue("fontColor");
        // instanceof is false for a null value, so a missing property also returns false.
        if (!(value instanceof CSSMonoColor)) {
            return false;
        }
        int color = ((CSSMonoColor) value).getColor();
        // The border uses the font color at half alpha, and the text uses the full color.
        applyTagStyle(color, makeStrokeDrawable(getContext(), BottomMenuMetrics.withAlpha(color, 0.5f)));
        // Returns true once the style has been applied, while PromotionSignTextView returns false
        // in the same case.
        return true;
    }
}
