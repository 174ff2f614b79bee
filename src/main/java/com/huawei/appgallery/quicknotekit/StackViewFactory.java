/*
 * Maps the "stack" tag to a view group component whose view is a new StackLayout built from the
 * given context.
 */
package com.huawei.appgallery.quicknotekit;

import android.content.Context;

import com.huawei.quickcard.views.stack.view.StackLayout;
import com.huawei.quickcard.framework.ui.ViewGroupComponent;

public class StackViewFactory extends ViewGroupComponent<StackLayout> {
    @Override
    public String getTagName() {
        return "stack";
    }

    @Override
    protected StackLayout createViewInstance(Context context) {
        return new StackLayout(context);
    }
}
