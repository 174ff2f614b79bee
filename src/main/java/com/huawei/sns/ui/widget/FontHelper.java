package com.huawei.sns.ui.widget;

import android.graphics.Typeface;
import android.widget.TextView;

/**
 * Gives a text view the medium system font family the SNS screens use for emphasised text (the
 * same family SNSUrlSpan draws links with).
 */
public final class FontHelper {
    private static final String MEDIUM_FONT_FAMILY = "HwChinese-medium";

    private FontHelper() {
    }

    /**
     * The view keeps its own style (bold, italic). A device without the family gets the default
     * family from Typeface.create.
     */
    public static void applyFont(TextView textView) {
        Typeface current = textView.getTypeface();
        int style = current == null ? Typeface.NORMAL : current.getStyle();
        textView.setTypeface(Typeface.create(MEDIUM_FONT_FAMILY, style));
    }
}
