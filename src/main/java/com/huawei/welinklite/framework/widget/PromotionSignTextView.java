/*
 * Text view for a promotion label, styled by CSS render callbacks. The constructors set a default
 * background. When onRenderReady receives a "fontColor" mono color, applyColors gives the label a
 * stroked background and a text color, both from that color.
 */
package com.huawei.welinklite.framework.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.LayerDrawable;
import android.util.AttributeSet;
import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;

import com.huawei.appgallery.foundation.ui.css.CSSRule;
import com.huawei.appgallery.foundation.ui.css.CSSViewProxy;
import com.huawei.appgallery.foundation.ui.css.RenderListener;
import com.huawei.appgallery.foundation.ui.css.adapter.type.CSSMonoColor;
import com.huawei.appgallery.foundation.ui.css.adapter.type.CSSValue;
import com.huawei.appgallery.quicknotekit.richeditor.bottomlayout.BottomMenuMetrics;
import com.huawei.welinknow.R;

public class PromotionSignTextView extends AppCompatTextView implements RenderListener {
    public PromotionSignTextView(Context context) {
        super(context);
        applyDefaultBackground(context);
    }

    public PromotionSignTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        applyDefaultBackground(context);
    }

    public PromotionSignTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        applyDefaultBackground(context);
    }

    /**
     * mutate() gives this view its own copy of the drawable, so setting the stroke does not change
     * other users of the same resource. Only the layer with id android.R.id.background is
     * returned, with a 2px stroke; if that layer is missing, the result is null.
     */
    private Drawable createStrokedBackground(Context context, int borderColor) {
        LayerDrawable layerDrawable = (LayerDrawable) context.getResources().getDrawable(R.drawable.b7r).mutate();
        GradientDrawable drawable = (GradientDrawable) layerDrawable.findDrawableByLayerId(android.R.id.background);
        if (drawable != null) {
            drawable.setStroke(2, borderColor);
            return drawable;
        }
        return null;
    }

    private void applyDefaultBackground(Context context) {
        setBackground(context.getResources().getDrawable(R.drawable.b7t));
    }

    public void applyColors(Context context, int bgColor, int fontColor) {
        // The border color passes through withAlpha with 0.5 and the text color with 1.0.
        Drawable drawabe = createStrokedBackground(context, BottomMenuMetrics.withAlpha(bgColor, 0.5f));
        int textColor = BottomMenuMetrics.withAlpha(fontColor, 1.0f);
        // If no stroked layer was found, the current background is kept, but the text color is
        // still applied.
        if (drawabe != null) {
            setBackground(drawabe);
        }
        setTextColor(textColor);
    }

    @Override
    public boolean onRenderReady(CSSViewProxy proxy) {
        CSSRule rule = proxy.getRule();
        View view = proxy.getView();
        if (rule.getStyleDeclaration() == null) {
            return false;
        }
        CSSValue value = rule.getStyleDeclaration().getPropertyValue("fontColor");
        if (value == null || !(value instanceof CSSMonoColor)) {
            return false;
        }
        CSSMonoColor monoColor = (CSSMonoColor) value;
        applyColors(view.getContext(), monoColor.getColor(), monoColor.getColor());
        return false;
    }
}
