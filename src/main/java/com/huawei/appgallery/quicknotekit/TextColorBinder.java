package com.huawei.appgallery.quicknotekit;

import android.widget.TextView;

import com.huawei.quickcard.framework.value.Value;
import com.huawei.quickcard.utils.ResourceUtils;

public class TextColorBinder implements ViewBinder<TextView> {

    /**
     * Filled on the first call to getDefaultColor; null means the color has not been parsed yet.
     */
    private static Integer defaultColor;

    /**
     * Get default colors
     *
     * @return the color
     */
    private static int getDefaultColor() {
        if (defaultColor == null) {
            defaultColor = ResourceUtils.parseColor("#8a000000");
        }
        return defaultColor;
    }

    /**
     * Judge the View Component is valid
     */
    @Override
    public boolean isEnabled() {
        return TrueChecker.isAlwaysValid(this);
    }

    /**
     * Create the color value, falling back to the default color
     */
    @Override
    public Value createValue(String element, Object attribute) {
        // The default color is passed in as the fallback for an attribute that gives no usable
        // color.
        return AttributeValueParser.create(attribute, getDefaultColor());
    }

    /**
     * Setting the text color
     * @param view view
     */
    @Override
    public void bindValue(TextView view, String expression, Value attribute) {
        // A value with no number gets the same default color that createValue uses.
        Number colors = attribute.getNumber();
        if (colors != null) {
            view.setTextColor(colors.intValue());
        } else {
            view.setTextColor(getDefaultColor());
        }
    }

}
