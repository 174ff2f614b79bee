/*
 * Binds a card view's flex keys to its Yoga node: createValue parses flexBasis as a dimension and
 * the other keys as plain values, and bindValue reads a number for the three factors and a
 * percent, dp or default value for the basis.
 */
package com.huawei.appgallery.quicknotekit;

import android.view.View;

import com.facebook.yoga.YogaNode;
import com.huawei.quickcard.framework.value.Value;
import com.huawei.quickcard.utils.CardViewUtils;
import com.huawei.quickcard.utils.ValueUtils;
import com.huawei.quickcard.utils.YogaUtils;

/**
 * The flex, flexGrow, flexShrink and flexBasis styles of a card view, set on its Yoga node. A
 * missing value takes the flexbox default: grow 0, shrink 1, basis auto.
 */
public class FlexStyleHandler<T extends View> implements ViewBinder<T> {
    @Override
    public Value createValue(String key, Object value) {
        return "flexBasis".equals(key) ? AttributeValueParser.fromDimension(value) : Value.parse(value);
    }

    @Override
    public void bindValue(T view, String key, Value value) {
        YogaNode yogaNode = YogaUtils.getYogaNodeOf(view);
        if (yogaNode == null) {
            return;
        }
        // Any value that is not a number counts as missing, so flexGrow "abc" becomes 0 and
        // flexShrink "abc" becomes 1.
        Number number = value.isNumberType() ? value.getNumber() : null;
        switch (key) {
            case "flex":
                yogaNode.setFlex(number == null ? 0.0F : number.floatValue());
                break;
            case "flexGrow":
                yogaNode.setFlexGrow(number == null ? 0.0F : number.floatValue());
                break;
            case "flexShrink":
                yogaNode.setFlexShrink(number == null ? 1.0F : number.floatValue());
                break;
            case "flexBasis":
                if (ValueUtils.isNullOrDefaultValue(value)) {
                    yogaNode.setFlexBasisAuto();
                } else if (value.isPercentType()) {
                    // The percent is multiplied by 100 before Yoga gets it, so a getPercent of 0.5
                    // is set as 50.
                    yogaNode.setFlexBasisPercent(value.getPercent() * 100.0F);
                } else if (value.isDpType()) {
                    // A dp length is scaled for the view through CardViewUtils before it becomes
                    // the basis.
                    yogaNode.setFlexBasis(CardViewUtils.scaleRoundedForView(view, value.getDp()));
                } else {
                    // Any other value type also falls back to auto.
                    yogaNode.setFlexBasisAuto();
                }
                break;
            default:
                break;
        }
    }

    @Override
    public boolean isEnabled() {
        return true;
    }
}
