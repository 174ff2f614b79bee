package com.huawei.appgallery.quicknotekit;

import android.graphics.Typeface;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.CharacterStyle;

import com.huawei.quickcard.utils.DeviceUtils;

/**
 * CharacterStyle applying font style and weight to the text.
 */
public class FontStyleSpan extends CharacterStyle {
    /**
     * 400 is the normal weight on the 1..1000 scale used by the weighted Typeface.create.
     */
    private static int DEFAULT_WEIGHT = 400;

    private final Typeface typeface;
    private final String style;
    private final String weight;

    public FontStyleSpan(Typeface typeface, String fontStyle, String fontWeight) {
        this.typeface = typeface;
        this.style = fontStyle;
        this.weight = fontWeight;
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        // Typeface.getWeight and the weighted Typeface.create exist only from Android P onward.
        if (DeviceUtils.isAndroidPOrLater()) {
            applyVariableStyle(ds);
        } else {
            applyLegacyStyle(ds);
        }
    }

    private void applyVariableStyle(TextPaint ds) {
        int orgStyle = Typeface.NORMAL;
        int orgWeight = DEFAULT_WEIGHT;

        if (typeface != null) {
            orgStyle = typeface.getStyle();
            orgWeight = typeface.getWeight();
        }

        int fontStyle = orgStyle;
        // An explicit style or weight overrides the typeface's own. An empty string keeps the
        // typeface's value.
        if (!TextUtils.isEmpty(style)) {
            fontStyle = TypefaceResolver.parseStyle(style);
        }

        int fontWeight = orgWeight;
        if (!TextUtils.isEmpty(weight)) {
            fontWeight = TypefaceResolver.parseWeight(weight);
        }

        boolean italic = (fontStyle & Typeface.ITALIC) != 0;
        // the weighted typeface supplies italic itself (real or synthesized), so no extra skew is applied
        float skewX = 0.0f;
        ds.setTextSkewX(skewX);

        ds.setTypeface(Typeface.create(
                typeface,
                fontWeight,
                italic));
    }

    /**
     * Fakes bold and italic on the paint instead of using a weighted typeface.
     */
    private void applyLegacyStyle(TextPaint ds) {
        int fontStyle = Typeface.NORMAL;
        if (!TextUtils.isEmpty(style)) {
            fontStyle = TypefaceResolver.parseStyle(style);
        }

        int fontWeight = Typeface.NORMAL;
        if (!TextUtils.isEmpty(weight)) {
            fontWeight = TypefaceResolver.parseWeight(weight);
        }

        // Fake bold is on if the typeface is bold or the parsed weight is 600 or more. Otherwise the
        // flag is cleared.
        boolean shouldFakeBold = (typeface != null && typeface.isBold()) || (fontWeight >= 600);
        ds.setFakeBoldText(shouldFakeBold);

        float skewX = 0.0f;
        boolean shouldFakeItalic = (typeface != null && typeface.isItalic()) || (fontStyle == Typeface.ITALIC);
        if (shouldFakeItalic) {
            // a skew of -0.25 slants the glyphs like italic text
            skewX = -0.25f;
        }
        ds.setTextSkewX(skewX);

        // With no typeface, the paint keeps whatever typeface it already had.
        if (typeface != null) {
            ds.setTypeface(typeface);
        }
    }
}
