package com.huawei.sns.ui.widget;

import android.util.TypedValue;
import android.widget.TextView;

/**
 * Keeps the system font scale from growing the text of dense rows past the scale at which the
 * app switches to its large-font (age adapter) layouts.
 */
public final class TextSizeHelper {
    private static final float MAX_FONT_SCALE = 1.75f;

    private TextSizeHelper() {
    }

    /**
     * The view's size already includes the font scale: a 16 sp text at scale 2.0 is brought back
     * to 16 sp times 1.75. Scales up to the limit leave the size as it is.
     */
    public static void apply(TextView textView) {
        float fontScale = textView.getResources().getConfiguration().fontScale;
        if (fontScale > MAX_FONT_SCALE) {
            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textView.getTextSize() / fontScale * MAX_FONT_SCALE);
        }
    }
}
