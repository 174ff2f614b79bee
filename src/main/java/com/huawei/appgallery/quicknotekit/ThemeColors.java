/*
 * Resolves colors from theme attributes and combines them by scaling alpha and compositing an
 * overlay onto a background. blendViewThemeColors chains these steps: it resolves both attributes
 * on the view, scales the overlay's alpha, and then composites it.
 */
package com.huawei.appgallery.quicknotekit;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.View;

public class ThemeColors {
    /**
     * Returns the color with its alpha multiplied by alpha / 255, where alpha is between
     * 0 (transparent) and 255 (opaque).
     */
    public static int withAlpha(int color, int alpha) {
        // Integer arithmetic truncates. A color alpha of 200 with alpha 128 gives 200*128/255 =
        // 100.
        return ColorUtils3.withAlpha(color, Color.alpha(color) * alpha / 255);
    }

    /**
     * Returns the overlay color, with its alpha multiplied by ratio (between 0.0 and 1.0),
     * composited over the opaque background color.
     */
    public static int blendWithAlpha(int opaqueBackground, int overlay, float ratio) {
        // Math.round is used here, so an overlay alpha of 255 with ratio 0.4 gives 102.
        int alpha = Math.round(Color.alpha(overlay) * ratio);
        return overlayColor(opaqueBackground, ColorUtils3.withAlpha(overlay, alpha));
    }

    public static int getThemeColor(Context context, int attr, int defaultColor) {
        TypedValue value = com.google.android.material.resources.MaterialAttributes.resolve(context, attr);
        // An attribute that does not resolve yields the default instead of throwing, unlike the
        // resolveOrThrow variants.
        return value != null ? value.data : defaultColor;
    }

    public static int getThemeColorByName(Context context, int customAttr, String attrValue) {
        return com.google.android.material.resources.MaterialAttributes.resolveOrThrow(context, customAttr, attrValue);
    }

    public static int getViewThemeColor(View view, int attr) {
        return com.google.android.material.resources.MaterialAttributes.resolveOrThrow(view, attr);
    }

    public static int getViewThemeColor(View view, int attr, int defaultColor) {
        return getThemeColor(view.getContext(), attr, defaultColor);
    }

    public static int blendViewThemeColors(View view, int opaqueBackground, int overlay,
                                           float ratio) {
        // Both arguments are attribute ids, not colors, and each must resolve on the view or the
        // lookup throws.
        return blendWithAlpha(
                getViewThemeColor(view, opaqueBackground), getViewThemeColor(view, overlay), ratio);
    }

    public static int overlayColor(int color1, int color2) {
        // The overlay, color2, is passed first to blendColors, with color1 as the background.
        return ColorUtils3.blendColors(color2, color1);
    }
}
