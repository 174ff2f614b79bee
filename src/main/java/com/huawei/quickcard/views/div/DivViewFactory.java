/*
 * Serves the "div" tag and builds DivLayout instances whose Yoga nodes default to row direction
 * with flex shrink 1. A new div therefore lays out its children in a row and may itself shrink to
 * fit its parent.
 */
package com.huawei.quickcard.views.div;

import android.content.Context;

import com.facebook.yoga.YogaFlexDirection;
import com.huawei.quickcard.framework.ui.ViewGroupComponent;

/**
 * Div View Factory
 */
public class DivViewFactory extends ViewGroupComponent<DivLayout> {
    @Override
    public String getTagName() {
        return "div";
    }

    @Override
    protected DivLayout createViewInstance(Context context) {
        DivLayout layout = new DivLayout(context);
        layout.getYogaNode().setFlexDirection(YogaFlexDirection.ROW);
        layout.getYogaNode().setFlexShrink(1.0F);
        return layout;
    }
}
