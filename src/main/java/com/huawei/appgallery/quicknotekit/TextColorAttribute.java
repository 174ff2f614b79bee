/*
 * Binds a colour property to a TextView. createValue parses the raw value with a default of black
 * at 87% opacity. bindValue applies the parsed number, or that default when the value holds no
 * number.
 */
package com.huawei.appgallery.quicknotekit;

import android.widget.TextView;

import com.huawei.quickcard.utils.ResourceUtils;

public class TextColorAttribute implements ViewBinder<TextView> {

    /**
     * Parsed once when the binder is created, and reused for every bind.
     */
    private final int defaultColor = ResourceUtils.parseColor("rgba(0,0,0,0.87)");

    @Override
    public com.huawei.quickcard.framework.value.Value createValue(String key, Object raw) {
        return AttributeValueParser.create(raw, defaultColor);
    }

    @Override
    public void bindValue(TextView textView, String key, com.huawei.quickcard.framework.value.Value value) {
        Number number = value.getNumber();
        // A missing number falls back to the default colour instead of leaving the view's current
        // colour.
        int color = number == null ? defaultColor : number.intValue();
        // Input views take the colour through setHostTextColor instead of setTextColor.
        if (textView instanceof com.huawei.quickcard.input.view.HostInputStyle) {
            ((com.huawei.quickcard.input.view.HostInputStyle) textView).setHostTextColor(color);
        } else {
            textView.setTextColor(color);
        }
    }

    @Override
    public boolean isEnabled() {
        return false;
    }
}
