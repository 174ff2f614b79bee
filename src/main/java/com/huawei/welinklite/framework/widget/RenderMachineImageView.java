/*
 * Image view that switches its background between two drawables, one for the active state and one
 * for the inactive state. A CSS "backgroundTint" mono color tints both drawables. setActive then
 * picks one of them as the background.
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

public class RenderMachineImageView extends AppCompatImageView implements RenderListener {
    private Drawable activeDrawable;
    private Drawable inactiveDrawable;

    public RenderMachineImageView(Context context) {
        // This constructor loads neither drawable, unlike the other two.
        super(context);
    }

    public RenderMachineImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        loadDrawables(context);
    }

    public RenderMachineImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        loadDrawables(context);
    }

    private void loadDrawables(Context context) {
        this.activeDrawable = context.getResources().getDrawable(R.drawable.av_);
        this.inactiveDrawable = context.getResources().getDrawable(R.drawable.ava);
    }

    @Override
    public boolean onRenderReady(CSSViewProxy cssViewProxy) {
        CSSRule rule = cssViewProxy.getRule();
        if (rule.getStyleDeclaration() == null) {
            return false;
        }
        // Only a CSSMonoColor value is used; any other value type or a missing value leaves the
        // drawables untouched.
        CSSValue value = rule.getStyleDeclaration().getPropertyValue("backgroundTint");
        if (value == null || !(value instanceof CSSMonoColor)) {
            return false;
        }
        int color = ((CSSMonoColor) value).getColor();
        // Tinting replaces the stored drawables but does not change the current background. The
        // tint shows at the next setActive call. The method returns false on every path.
        this.activeDrawable = DrawableUtils.tintDrawable(this.activeDrawable, color);
        this.inactiveDrawable = DrawableUtils.tintDrawable(this.inactiveDrawable, color);
        return false;
    }

    public void setActive(boolean active) {
        setBackground(active ? this.activeDrawable : this.inactiveDrawable);
    }
}
