package com.huawei.appgallery.quicknotekit;

import android.content.Context;

import com.huawei.appgallery.quicknotekit.model.TextViewColorAttrBean;
import com.huawei.appmarket.sdk.service.app.ApplicationWrapper;

import java.util.Collections;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 * The note editor's text colours: the palette of the colour picker, written to the page as "#RRGGBB"
 * and read back from the page's upper-cased state into colour resource ids.
 */
public final class ColorUtils {
    /**
     * The colour resources the picker offers, for text and for background.
     */
    private static final int[] PALETTE = {
        ColorResources.emui_color_8, ColorResources.emui_color_9, ColorResources.emui_color_11,
        ColorResources.emui_color_4, ColorResources.emui_color_2, ColorResources.docskit_color_gray,
        ColorResources.docskit_color_gray_background
    };

    private static volatile Map<String, Integer> colorMap;

    private ColorUtils() {
    }

    /**
     * True when the bean names a text or a background colour.
     */
    public static boolean hasColor(TextViewColorAttrBean bean) {
        return bean.getFontColor() != 0 || bean.getBackgroudColor() != 0;
    }

    /**
     * The colour as the page writes it: "#" and six upper-case hex digits, alpha left out.
     */
    public static String toColorString(int color) {
        return String.format(Locale.ENGLISH, "#%06X", color & 0xFFFFFF);
    }

    /**
     * Palette colours by their page form, e.g. "#FA2A2D", to their colour resource ids. Empty
     * until the application context is there.
     */
    public static Map<String, Integer> getColorMap() {
        if (colorMap == null) {
            ApplicationWrapper wrapper = ApplicationWrapper.getInstance();
            Context context = wrapper == null ? null : wrapper.getContext();
            if (context == null) {
                return Collections.emptyMap();
            }
            Map<String, Integer> map = new HashMap<>();
            for (int resId : PALETTE) {
                map.put(toColorString(context.getColor(resId)), resId);
            }
            colorMap = map;
        }
        return colorMap;
    }
}
