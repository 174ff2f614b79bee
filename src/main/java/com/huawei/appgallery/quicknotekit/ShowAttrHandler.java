/*
 * Binds a card's show attribute to a view. The raw value becomes a Value, and binding sets both
 * the view's visibility and, inside a Yoga layout, the node's display, so a hidden view takes no
 * layout space.
 */
package com.huawei.appgallery.quicknotekit;

import android.view.View;

import com.facebook.yoga.YogaDisplay;
import com.facebook.yoga.YogaNode;
import com.huawei.quickcard.framework.value.Value;
import com.huawei.quickcard.utils.YogaUtils;

/**
 * The show attribute of a card view: false removes the view from the layout, anything else shows
 * it.
 */
public class ShowAttrHandler<T extends View> implements ViewBinder<T> {
    @Override
    public Value createValue(String key, Object value) {
        return AttributeValueParser.create(value, true);
    }

    @Override
    public void bindValue(T view, String key, Value value) {
        // Only a boolean false hides the view; any value that is not a boolean shows it.
        boolean show = !value.isBoolType() || value.getBool();
        view.setVisibility(show ? View.VISIBLE : View.GONE);
        // A view outside a Yoga layout gets only the visibility change.
        YogaNode yogaNode = YogaUtils.isChildOfLayout(view) ? YogaUtils.getYogaNodeOf(view) : null;
        if (yogaNode != null) {
            yogaNode.setDisplay(show ? YogaDisplay.FLEX : YogaDisplay.NONE);
        }
    }

    @Override
    public boolean isEnabled() {
        return TrueChecker.isAlwaysValid(this);
    }
}
