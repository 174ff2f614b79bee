/*
 * Binds a card container's flexbox style keys to its Yoga node: createValue turns the raw
 * attribute into a string Value, and bindValue maps that text to a Yoga enum through parseEnum,
 * each key with its own fallback.
 */
package com.huawei.appgallery.quicknotekit;

import android.view.ViewGroup;

import com.facebook.yoga.YogaAlign;
import com.facebook.yoga.YogaFlexDirection;
import com.facebook.yoga.YogaJustify;
import com.facebook.yoga.YogaNode;
import com.facebook.yoga.YogaWrap;
import com.huawei.quickcard.framework.value.Value;
import com.huawei.quickcard.utils.YogaUtils;

/**
 * The flexbox styles of a card container, set on its Yoga node: flexDirection, flexWrap,
 * justifyContent, alignItems, alignSelf and alignContent, with their CSS values ("row",
 * "space-between", "nowrap"...). An unknown value takes the default: row, nowrap, flex-start,
 * stretch, auto and flex-start.
 */
public class FlexContainerStyleHandler<T extends ViewGroup> implements ViewBinder<T> {
    @Override
    public Value createValue(String key, Object value) {
        return AttributeValueParser.create(value, (String) null);
    }

    @Override
    public void bindValue(T view, String key, Value value) {
        YogaNode yogaNode = YogaUtils.getYogaNodeOf(view);
        // A view with no Yoga node is left as it is, without an error.
        if (yogaNode == null) {
            return;
        }
        String text = value.getString();
        switch (key) {
            case "flexDirection":
                yogaNode.setFlexDirection(AttributeValueParser.parseEnum(YogaFlexDirection.class, text, YogaFlexDirection.ROW));
                break;
            case "flexWrap":
                // The text "nowrap" is matched here directly; any other text goes through
                // parseEnum, which also falls back to NO_WRAP.
                yogaNode.setWrap("nowrap".equals(text) ? YogaWrap.NO_WRAP
                    : AttributeValueParser.parseEnum(YogaWrap.class, text, YogaWrap.NO_WRAP));
                break;
            case "justifyContent":
                yogaNode.setJustifyContent(AttributeValueParser.parseEnum(YogaJustify.class, text, YogaJustify.FLEX_START));
                break;
            case "alignItems":
                yogaNode.setAlignItems(AttributeValueParser.parseEnum(YogaAlign.class, text, YogaAlign.STRETCH));
                break;
            case "alignSelf":
                yogaNode.setAlignSelf(AttributeValueParser.parseEnum(YogaAlign.class, text, YogaAlign.AUTO));
                break;
            case "alignContent":
                yogaNode.setAlignContent(AttributeValueParser.parseEnum(YogaAlign.class, text, YogaAlign.FLEX_START));
                break;
            // Keys other than these six have no effect.
            default:
                break;
        }
    }

    @Override
    public boolean isEnabled() {
        // The binder is enabled unconditionally.
        return true;
    }
}
