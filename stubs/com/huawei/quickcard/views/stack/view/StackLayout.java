// Stand-in for the quick-card engine's StackLayout: the view of a card's stack component, whose
// children are laid over each other from its top-left corner, the later ones on top.
package com.huawei.quickcard.views.stack.view;

import android.content.Context;
import android.widget.FrameLayout;

public class StackLayout extends FrameLayout {
    public StackLayout(Context context) {
        super(context);
    }
}
