/*
 * Applies a card view's height, minHeight and maxHeight style values to the Yoga layout node
 * attached to that view. bindValue picks a handler by key. Each handler maps a default value, a
 * percent or a dp length to the matching YogaNode call. Only height also updates the view's card
 * properties and, for dp, its LayoutParams. A view with no Yoga node is skipped, and any other key
 * does nothing.
 */
package com.huawei.appgallery.quicknotekit;

import android.view.View;
import android.view.ViewGroup;

import com.facebook.yoga.YogaNode;
import com.huawei.quickcard.framework.value.Value;
import com.huawei.quickcard.utils.CardPropertyUtils;
import com.huawei.quickcard.utils.CardViewUtils;
import com.huawei.quickcard.utils.DeviceUtils;
import com.huawei.quickcard.utils.ValueUtils;
import com.huawei.quickcard.utils.YogaUtils;

public class HeightStyleHandler<T extends View> implements ViewBinder<T> {
    /**
     * A null or default value clears the percent and specified flags and sets the height to auto.
     * A percent is stored as given but passed to Yoga times 100, so a getPercent of 0.5 becomes
     * 50. A dp value is scaled to whole pixels once, and the same pixel count goes to both
     * LayoutParams and Yoga.
     */
    private void applyHeight(T view, YogaNode yogaNode, Value value) {
        AccessibilityText properties = CardPropertyUtils.getProperties(view);
        if (ValueUtils.isNullOrDefaultValue(value)) {
            properties.setHeightPercent(0.0f);
            properties.setHeightSpecified(false);
            yogaNode.setHeightAuto();
        } else if (value.isPercentType()) {
            properties.setHeightPercent(value.getPercent());
            properties.setHeightSpecified(true);
            yogaNode.setHeightPercent(value.getPercent() * 100.0f);
        } else if (value.isDpType()) {
            properties.setHeightSpecified(true);
            int roundedPx = CardViewUtils.scaleRoundedForView(view, value.getDp());
            ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
            // A view may have no LayoutParams; then only the Yoga node gets the height.
            if (layoutParams != null) {
                layoutParams.height = roundedPx;
            }
            yogaNode.setHeight(roundedPx);
        } else {
            yogaNode.setHeightAuto();
        }
    }

    /**
     * Without a value, the cap is the screen height from DeviceUtils. Value types other than
     * percent and dp leave the current maximum unchanged.
     */
    private void applyMaxHeight(T view, YogaNode yogaNode, Value value) {
        if (ValueUtils.isNullOrDefaultValue(value)) {
            yogaNode.setMaxHeight(DeviceUtils.getScreenHeight(view.getContext()));
        } else if (value.isPercentType()) {
            yogaNode.setMaxHeightPercent(value.getPercent() * 100.0f);
        } else if (value.isDpType()) {
            yogaNode.setMaxHeight(CardViewUtils.scaleRoundedForView(view, value.getDp()));
        }
    }

    /**
     * Without a value, the minimum resets to 0; as with maxHeight, other value types change
     * nothing.
     */
    private void applyMinHeight(T view, YogaNode yogaNode, Value value) {
        if (ValueUtils.isNullOrDefaultValue(value)) {
            yogaNode.setMinHeight(0.0f);
        } else if (value.isPercentType()) {
            yogaNode.setMinHeightPercent(value.getPercent() * 100.0f);
        } else if (value.isDpType()) {
            yogaNode.setMinHeight(CardViewUtils.scaleRoundedForView(view, value.getDp()));
        }
    }

    @Override
    public Value createValue(String str, Object obj) {
        return Value.parse(obj);
    }

    @Override
    public void bindValue(T view, String str, Value value) {
        YogaNode yogaNodeOf = YogaUtils.getYogaNodeOf(view);
        if (yogaNodeOf != null) {
            // Starts at 65535, which matches no branch below, so an unknown key falls through with
            // no effect.
            char c = 65535;
            int hashCode = str.hashCode();
            // The hash comparison only narrows the candidates. equals decides the key, so a hash
            // collision cannot select the wrong handler.
            if (hashCode != -1221029593) {
                if (hashCode != -906066005) {
                    if (hashCode == -133587431 && str.equals("minHeight")) {
                        c = 1;
                    }
                } else if (str.equals("maxHeight")) {
                    c = 2;
                }
            } else if (str.equals("height")) {
                c = 0;
            }
            if (c != 0) {
                if (c != 1) {
                    if (c == 2) {
                        applyMaxHeight(view, yogaNodeOf, value);
                    }
                } else {
                    applyMinHeight(view, yogaNodeOf, value);
                }
            } else {
                applyHeight(view, yogaNodeOf, value);
            }
        }
    }

    @Override
    public boolean isEnabled() {
        return true;
    }
}
