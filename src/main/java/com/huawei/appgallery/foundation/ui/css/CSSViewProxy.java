/*
 * Handed to a RenderListener so it can apply its matched rule itself, to its own view or another
 * one; each render styles only that one view, without visiting children.
 */
package com.huawei.appgallery.foundation.ui.css;

import android.view.View;

public class CSSViewProxy {
    private CSSRule rule;
    private View view;

    public CSSViewProxy(View view, CSSRule rule) {
        this.view = view;
        this.rule = rule;
    }

    public CSSRule getRule() {
        return this.rule;
    }

    public View getView() {
        return this.view;
    }

    public CSSViewProxy render() {
        return render(this.view);
    }

    public CSSViewProxy render(View view) {
        CSSView.wrap(view, this.rule).render(false);
        return this;
    }
}
