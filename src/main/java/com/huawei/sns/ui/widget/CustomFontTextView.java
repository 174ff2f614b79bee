/*
 * Text view that passes itself to FontHelper.applyFont right after each of its three constructors
 * has run the superclass setup, so every instance gets the font whichever constructor builds it.
 */
package com.huawei.sns.ui.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.huawei.uikit.phone.hwtextview.widget.HwTextView;

public class CustomFontTextView extends HwTextView {
    public CustomFontTextView(Context context) {
        super(context);
        applyCustomFont(context);
    }

    public CustomFontTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        applyCustomFont(context);
    }

    public CustomFontTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        applyCustomFont(context);
    }

    private void applyCustomFont(Context context) {
        FontHelper.applyFont(this);
    }
}
