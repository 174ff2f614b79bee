/*
 * Toggle button whose background color comes from CSS styling. When onRenderReady is called, it
 * reads fontColor from the rule's style declaration. If that value is a CSSMonoColor, it tints
 * drawable au6 with that color and sets the result as the background. The return value reports
 * whether the rule was applied. It returns false, leaving the background unchanged, when there is
 * no declaration or fontColor is missing or not a single color.
 */
package com.huawei.welinklite.service.appdetail.view.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.huawei.appgallery.foundation.ui.css.CSSRule;
import com.huawei.appgallery.foundation.ui.css.CSSViewProxy;
import com.huawei.appgallery.foundation.ui.css.RenderListener;
import com.huawei.appgallery.foundation.ui.css.adapter.type.CSSMonoColor;
import com.huawei.appgallery.foundation.ui.css.adapter.type.CSSValue;
import com.huawei.appgallery.quicknotekit.DrawableUtils;
import com.huawei.uikit.phone.hwtoggle.widget.HwToggleButton;
import com.huawei.welinknow.R;

public class RenderToggleButton extends HwToggleButton implements RenderListener {
    public RenderToggleButton(Context context) {
        super(context);
    }

    public RenderToggleButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RenderToggleButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override // com.huawei.appgallery.foundation.ui.css.RenderListener
    public boolean onRenderReady(CSSViewProxy view) {
        CSSRule rule = view.getRule();
        if (rule.getStyleDeclaration() == null) {
            return false;
        }
        CSSValue cssValue = rule.getStyleDeclaration().getPropertyValue("fontColor");
        if (cssValue == null || !(cssValue instanceof CSSMonoColor)) {
            return false;
        }
        // A fresh au6 drawable is tinted on each call, so repeated renders only replace the
        // background.
        setBackground(DrawableUtils.tintDrawable(getContext().getResources().getDrawable(R.drawable.au6), ((CSSMonoColor) cssValue).getColor()));
        return true;
    }
}
