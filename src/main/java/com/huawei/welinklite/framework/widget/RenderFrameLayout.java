/*
 * Frame layout that passes the style declaration from a CSS render callback on to an optional
 * RenderImageView.RenderCallback and returns that callback's answer.
 */
package com.huawei.welinklite.framework.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.huawei.appgallery.foundation.ui.css.CSSDeclaration;
import com.huawei.appgallery.foundation.ui.css.CSSRule;
import com.huawei.appgallery.foundation.ui.css.CSSViewProxy;
import com.huawei.appgallery.foundation.ui.css.RenderListener;

public class RenderFrameLayout extends FrameLayout implements RenderListener {
    private RenderImageView.RenderCallback listener;

    public RenderFrameLayout(Context context) {
        super(context);
    }

    public RenderFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RenderFrameLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean onRenderReady(CSSViewProxy cssViewProxy) {
        CSSRule rule = cssViewProxy.getRule();
        if (rule.getStyleDeclaration() == null) {
            return false;
        }
        CSSDeclaration declaration = rule.getStyleDeclaration();
        if (declaration == null) {
            return false;
        }
        if (this.listener != null) {
            return this.listener.onRender(declaration);
        }
        return true;
    }

    public void setListener(RenderImageView.RenderCallback listener) {
        this.listener = listener;
    }
}
