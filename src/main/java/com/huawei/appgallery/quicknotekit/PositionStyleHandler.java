/*
 * Turns card style attributes into Yoga layout settings for a view: createValue parses the raw
 * attribute, and bindValue later applies it to the view's Yoga node. The "position" key picks
 * absolute or relative placement, and edge keys set offsets as percentages or as dp scaled for the
 * view.
 */
package com.huawei.appgallery.quicknotekit;

import android.view.View;

import com.facebook.yoga.YogaConstants;
import com.facebook.yoga.YogaEdge;
import com.facebook.yoga.YogaNode;
import com.facebook.yoga.YogaPositionType;
import com.huawei.quickcard.framework.value.Value;
import com.huawei.quickcard.utils.CardViewUtils;
import com.huawei.quickcard.utils.YogaUtils;

/**
 * The position style of a card view ("absolute" or "relative") and its top, bottom, left and
 * right offsets, in dp or as a percentage of the parent, set on its Yoga node.
 */
public class PositionStyleHandler<T extends View> implements ViewBinder<T> {
    @Override
    public Value createValue(String key, Object value) {
        // "position" is parsed with "relative" as its default, and every other key is parsed as a
        // dimension.
        return "position".equals(key) ? AttributeValueParser.create(value, "relative") : AttributeValueParser.fromDimension(value);
    }

    @Override
    public void bindValue(T view, String key, Value value) {
        YogaNode yogaNode = YogaUtils.getYogaNodeOf(view);
        // A view without a Yoga node has nothing to write to, so the value is dropped.
        if (yogaNode == null) {
            return;
        }
        if ("position".equals(key)) {
            // Only the exact string "absolute" selects absolute placement; any other string,
            // including null, gives relative.
            boolean absolute = "absolute".equals(value.getString());
            yogaNode.setPositionType(absolute ? YogaPositionType.ABSOLUTE : YogaPositionType.RELATIVE);
            return;
        }
        YogaEdge edge = edgeOf(key);
        // Keys other than the four edges are ignored.
        if (edge == null) {
            return;
        }
        if (value.isPercentType()) {
            // getPercent is multiplied by 100 before Yoga gets it, so 0.25 becomes 25.
            yogaNode.setPositionPercent(edge, value.getPercent() * 100.0F);
        } else if (value.isDpType()) {
            yogaNode.setPosition(edge, CardViewUtils.scaleRoundedForView(view, value.getDp()));
        } else {
            // A value that is neither percent nor dp resets this edge's offset to undefined
            // instead of keeping an old one.
            yogaNode.setPosition(edge, YogaConstants.UNDEFINED);
        }
    }

    private static YogaEdge edgeOf(String key) {
        switch (key) {
            case "top":
                return YogaEdge.TOP;
            case "bottom":
                return YogaEdge.BOTTOM;
            case "left":
                return YogaEdge.LEFT;
            case "right":
                return YogaEdge.RIGHT;
            default:
                return null;
        }
    }

    @Override
    public boolean isEnabled() {
        return true;
    }
}
