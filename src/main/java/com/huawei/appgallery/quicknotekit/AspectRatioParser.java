/*
 * createValue turns the raw aspectRatio attribute into a Value, and bindValue later applies that
 * Value to the view's Yoga layout node; the two steps share only the Value passed between them.
 */
package com.huawei.appgallery.quicknotekit;

import android.widget.ImageView;

import com.facebook.yoga.YogaConstants;
import com.facebook.yoga.YogaNode;
import com.huawei.quickcard.framework.value.Value;
import com.huawei.quickcard.utils.YogaUtils;

/**
 * The aspectRatio style of a card image: width over height, as a number (1.5) or a fraction
 * ("16/9"). A missing or non-positive ratio leaves the height free.
 */
public class AspectRatioParser implements ViewBinder<ImageView> {
    @Override
    public Value createValue(String key, Object value) {
        // Only strings that contain a slash take the fraction path. For example, "16/9" splits
        // into "16" and "9" and gives about 1.78; any other value goes to the numeric parser with
        // default 0.
        if (value instanceof String && ((String) value).contains("/")) {
            // The limit of 2 keeps any further slash in the second part, so "1/2/3" fails to parse
            // and gives 0.
            String[] parts = ((String) value).split("/", 2);
            try {
                float height = Float.parseFloat(parts[1].trim());
                // A zero denominator skips the division and falls through to 0, which bindValue
                // treats as unset.
                if (height != 0.0F) {
                    return new Value.NumberValue(Float.parseFloat(parts[0].trim()) / height);
                }
            } catch (NumberFormatException e) {
                QuickCardLog.debug("AspectRatioParser", "not a ratio: " + value);
            }
            return new Value.NumberValue(0.0F);
        }
        return AttributeValueParser.create(value, 0.0F);
    }

    @Override
    public void bindValue(ImageView view, String key, Value value) {
        YogaNode yogaNode = YogaUtils.getYogaNodeOf(view);
        // A view that has no Yoga node is left as it is.
        if (yogaNode == null) {
            return;
        }
        Number ratio = value.getNumber();
        // A ratio of 0 or below, or a null number, sets the node back to UNDEFINED, which clears
        // any ratio set earlier.
        boolean isSet = ratio != null && ratio.floatValue() > 0.0F;
        yogaNode.setAspectRatio(isSet ? ratio.floatValue() : YogaConstants.UNDEFINED);
    }

    @Override
    public boolean isEnabled() {
        return TrueChecker.isAlwaysValid(this);
    }
}
