/*
 * Binds a direction attribute to an Android view. String values become Values through
 * AttributeValueParser, and other inputs become Value.EMPTY. "rtl" and "ltr" set the view's layout
 * direction, its text direction and its Yoga node direction together. Anything else, including
 * null, EMPTY or an unknown string, falls back to the layout direction in the device
 * configuration.
 */
package com.huawei.appgallery.quicknotekit;

import android.content.res.Configuration;
import android.view.View;

import com.facebook.yoga.YogaDirection;
import com.facebook.yoga.YogaNode;

public class ViewDirectionHandler<T extends View> implements ViewBinder<T> {

    public ViewDirectionHandler() {
    }

    @Override
    public com.huawei.quickcard.framework.value.Value createValue(String name, Object val) {
        // Non-string input becomes Value.EMPTY, which bindValue then treats as a request for the
        // default direction.
        return val instanceof String?AttributeValueParser.create(val, "auto"):com.huawei.quickcard.framework.value.Value.EMPTY;
    }

    protected void applyDefaultDirection(T viewGroup) {
        final Configuration configuration = viewGroup.getResources().getConfiguration();
        // Only an RTL configuration gives RTL, and every other layout direction maps to LTR.
        if(configuration.getLayoutDirection() == View.LAYOUT_DIRECTION_RTL) {
            applyDirection(viewGroup,View.LAYOUT_DIRECTION_RTL, View.TEXT_DIRECTION_RTL,
                    YogaDirection.RTL);
        } else {
            applyDirection(viewGroup,View.LAYOUT_DIRECTION_LTR, View.TEXT_DIRECTION_LTR,
                    YogaDirection.LTR);
        }
    }

    protected void applyDirection(T viewGroup, int viewDirection, int textDirection,
                                  YogaDirection direction) {
        // View and text directions are always set, while the Yoga direction is set only for views
        // that have a Yoga node.
        final YogaNode node = com.huawei.quickcard.utils.YogaUtils.getYogaNodeOf(viewGroup);
        viewGroup.setLayoutDirection(viewDirection);
        viewGroup.setTextDirection(textDirection);
        if (node != null) {
            node.setDirection(direction);
        }
    }

    @Override
    public void bindValue(T viewGroup, String name, com.huawei.quickcard.framework.value.Value val) {
        if (val == null || com.huawei.quickcard.framework.value.Value.EMPTY.equals(val) || val.getString() == null) {
            applyDefaultDirection(viewGroup);
            return;
        }

        final String direction = val.getString();
        // The switch is case-sensitive, so "RTL" or "auto" reach the default branch and follow the
        // device configuration.
        switch (direction) {
            case "rtl":
                applyDirection(viewGroup,View.LAYOUT_DIRECTION_RTL, View.TEXT_DIRECTION_RTL,
                        YogaDirection.RTL);
                break;
            case "ltr":
                applyDirection(viewGroup,View.LAYOUT_DIRECTION_LTR, View.TEXT_DIRECTION_LTR,
                        YogaDirection.LTR);
                break;
            default:
                applyDefaultDirection(viewGroup);
                break;
        }
    }

    @Override
    public boolean isEnabled() {
        // Whether the binder is enabled is decided by TrueChecker.isAlwaysValid.
        return TrueChecker.isAlwaysValid(this);
    }
}
