/*
 * Maps the width, minWidth and maxWidth styles of a card view onto its Yoga node. createValue
 * parses the raw style, and bindValue picks the apply method by style name. Each style accepts
 * null or default, a percentage, or a dp size scaled to rounded pixels for the view; other style
 * names are ignored.
 */
package com.huawei.appgallery.quicknotekit;

import android.view.View;
import android.view.ViewGroup;

import com.facebook.yoga.YogaNode;
import com.huawei.quickcard.framework.value.Value;
import com.huawei.quickcard.utils.CardViewUtils;
import com.huawei.quickcard.utils.DeviceUtils;
import com.huawei.quickcard.utils.ValueUtils;
import com.huawei.quickcard.utils.YogaUtils;

/**
 * The width, minWidth and maxWidth styles of a card view, laid out by its Yoga node: a dp size,
 * a percentage of the parent, or auto.
 */
public class SizeStyleHandler<T extends View> implements ViewBinder<T> {
    private void applyWidth(T view, YogaNode yogaNode, Value value) {
        if (ValueUtils.isNullOrDefaultValue(value)) {
            yogaNode.setWidthAuto();
        } else if (value.isPercentType()) {
            // The Value holds the percentage as a fraction and Yoga takes percent, so 0.5 becomes
            // 50.
            yogaNode.setWidthPercent(value.getPercent() * 100.0f);
        } else if (value.isDpType()) {
            // The rounded pixel width goes into the layout params, when the view has them, and
            // into the node, so both see the same size.
            int roundedPx = CardViewUtils.scaleRoundedForView(view, value.getDp());
            ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
            if (layoutParams != null) {
                layoutParams.width = roundedPx;
            }
            yogaNode.setWidth(roundedPx);
        } else {
            // Any other value type falls back to auto width.
            yogaNode.setWidthAuto();
        }
    }

    private void applyMaxWidth(T view, YogaNode yogaNode, Value value) {
        // Without a value the maximum is the screen width.
        if (ValueUtils.isNullOrDefaultValue(value)) {
            yogaNode.setMaxWidth(DeviceUtils.getScreenWidth(view.getContext()));
        } else if (value.isPercentType()) {
            yogaNode.setMaxWidthPercent(value.getPercent() * 100.0f);
        } else if (value.isDpType()) {
            // Unlike width, a dp maximum updates only the node, not the layout params; other value
            // types leave the node's maximum unchanged.
            yogaNode.setMaxWidth(CardViewUtils.scaleRoundedForView(view, value.getDp()));
        }
    }

    private void applyMinWidth(T view, YogaNode yogaNode, Value value) {
        if (ValueUtils.isNullOrDefaultValue(value)) {
            // Without a value the minimum is 0, which replaces any minimum set earlier.
            yogaNode.setMinWidth(0.0f);
        } else if (value.isPercentType()) {
            yogaNode.setMinWidthPercent(value.getPercent() * 100.0f);
        } else if (value.isDpType()) {
            yogaNode.setMinWidth(CardViewUtils.scaleRoundedForView(view, value.getDp()));
        }
    }

    @Override
    public Value createValue(String name, Object value) {
        return Value.parse(value);
    }

    /**
     * Views without a Yoga node are skipped.
     */
    @Override
    public void bindValue(T view, String name, Value value) {
        YogaNode yogaNode = YogaUtils.getYogaNodeOf(view);
        if (yogaNode == null) {
            return;
        }
        // Names other than these three do nothing, so binding this handler under another style
        // name has no effect.
        switch (name) {
            case "width":
                applyWidth(view, yogaNode, value);
                break;
            case "minWidth":
                applyMinWidth(view, yogaNode, value);
                break;
            case "maxWidth":
                applyMaxWidth(view, yogaNode, value);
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
