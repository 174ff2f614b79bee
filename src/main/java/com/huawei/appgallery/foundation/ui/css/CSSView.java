/*
 * Applies a CSSRule tree to a view hierarchy. render walks the view and its descendants
 * depth-first, matching each view that carries a selector marker against the direct children of
 * this view's rule. A match is rendered by the adapter registered for the view's class.
 * render(false) instead applies this rule directly to the wrapped view alone.
 */
package com.huawei.appgallery.foundation.ui.css;

import android.view.View;
import android.view.ViewGroup;

import com.huawei.appgallery.foundation.ui.css.adapter.RenderAdapterRegister;

public class CSSView {
    private CSSRule rule;
    private View view;

    CSSView(View view, CSSRule rule) {
        this.view = view;
        this.rule = rule;
    }

    /**
     * The marker is read through CSSSelectorMarker; unmarked or unmatched views are not styled,
     * but their children are still visited.
     */
    private void renderChildView(View view) {
        String str = (String) CSSSelectorMarker.get(view);
        CSSRule matchedRule;
        boolean shouldRender;
        if (str != null) {
            matchedRule = new CSSSelector(str).getRule(this.rule);
            if (matchedRule != null) {
                // A RenderListener gets a proxy and returns whether default rendering should run;
                // returning false leaves the styling to it, for example through the proxy.
                if (view instanceof RenderListener) {
                    shouldRender = ((RenderListener) view).onRenderReady(new CSSViewProxy(view, matchedRule)) ? true : false;
                } else {
                    shouldRender = true;
                }
                if (shouldRender) {
                    renderImpl(view, matchedRule);
                }
            }
        }
        // Children are matched against the same rule as their parent, not against the rule the
        // parent matched.
        if (view instanceof ViewGroup) {
            ViewGroup viewGroup = (ViewGroup) view;
            int childCount = viewGroup.getChildCount();
            for (int i = 0; i < childCount; i++) {
                renderChildView(viewGroup.getChildAt(i));
            }
        }
    }

    private CSSView renderImpl(View view, CSSRule rule) {
        RenderAdapterRegister.get(view.getClass()).create(view).render(view, rule);
        return this;
    }

    public static CSSView wrap(View view, CSSRule rule) {
        return new CSSView(view, rule);
    }

    public CSSRule getRule() {
        return this.rule;
    }

    public View getView() {
        return this.view;
    }

    public CSSView render() {
        renderChildView(this.view);
        return this;
    }

    public CSSView render(boolean renderChildren) {
        if (renderChildren) {
            render();
        } else {
            renderImpl(this.view, this.rule);
        }
        return this;
    }
}
