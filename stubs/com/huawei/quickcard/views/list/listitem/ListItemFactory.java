// Stands in for the quick-card engine's ListItemFactory (not served): the "list-item" component, a flex row
// like a div, one row of a card list.
package com.huawei.quickcard.views.list.listitem;

import android.content.Context;

import com.facebook.yoga.YogaFlexDirection;
import com.huawei.quickcard.framework.ui.ViewGroupComponent;
import com.huawei.quickcard.views.div.DivLayout;

public class ListItemFactory extends ViewGroupComponent<DivLayout> {
    @Override
    public String getTagName() {
        return "list-item";
    }

    @Override
    protected DivLayout createViewInstance(Context context) {
        DivLayout layout = new DivLayout(context);
        layout.getYogaNode().setFlexDirection(YogaFlexDirection.ROW);
        return layout;
    }
}
