/*
 * Image view whose background switches between two arrow drawables, which are loaded once per
 * instance. It tints both arrows when the CSS rendering layer supplies a single backgroundTint
 * color. Every constructor loads the drawables first. onRenderReady may later swap them for tinted
 * copies, and setArrowUp then shows whichever pair is current.
 */
package com.huawei.welinklite.framework.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import com.huawei.appgallery.foundation.ui.css.CSSRule;
import com.huawei.appgallery.foundation.ui.css.CSSViewProxy;
import com.huawei.appgallery.foundation.ui.css.RenderListener;
import com.huawei.appgallery.foundation.ui.css.adapter.type.CSSMonoColor;
import com.huawei.appgallery.foundation.ui.css.adapter.type.CSSValue;
import com.huawei.appgallery.quicknotekit.DrawableUtils;
import com.huawei.welinknow.R;

public class ArrowImageView extends AppCompatImageView implements RenderListener {

    private Drawable arrowUpDrawable;
    private Drawable arrowDownDrawable;

    public ArrowImageView(Context context) {
        super(context);
        loadDrawables(context);
    }

    public ArrowImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        loadDrawables(context);
    }

    public ArrowImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        loadDrawables(context);
    }

    /**
     * Called from each constructor, so both fields are set before onRenderReady or setArrowUp can
     * run.
     */
    private void loadDrawables(Context context) {
        arrowUpDrawable = context.getResources().getDrawable(R.drawable.axj);
        arrowDownDrawable = context.getResources().getDrawable(R.drawable.axg);
    }

    @Override
    public boolean onRenderReady(CSSViewProxy cssViewProxy) {
        // The result is true only when a single-color backgroundTint was found and applied. A
        // missing style declaration or any other value type leaves both arrows unchanged and
        // returns false.
        boolean z = false;
        CSSRule rule = cssViewProxy.getRule();
        if (rule.getStyleDeclaration() == null) {
            return false;
        }
        CSSValue propertyValue = rule.getStyleDeclaration().getPropertyValue("backgroundTint");
        if (propertyValue != null && (propertyValue instanceof CSSMonoColor)) {
            int color = ((CSSMonoColor) propertyValue).getColor();
            this.arrowUpDrawable = DrawableUtils.tintDrawable(this.arrowUpDrawable, color);
            this.arrowDownDrawable = DrawableUtils.tintDrawable(this.arrowDownDrawable, color);
            z = true;
        }
        return z;
    }

    public void setArrowUp(boolean up) {
        // No constructor sets a background, so no arrow shows until this is called. True picks the
        // up drawable and false the down one.
        setBackground(up ? this.arrowUpDrawable : arrowDownDrawable);
    }
}
