package com.huawei.quickcard.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.util.Base64;

import java.util.Locale;

/**
 * Colors and images of quick cards as their declarations write them: "#rgb", "#rrggbb",
 * "#aarrggbb", "rgb(r,g,b)", "rgba(r,g,b,a)" with a from 0 to 1, "transparent" or a color name;
 * images as "data:image/...;base64,..." URIs.
 */
public final class ResourceUtils {
    private ResourceUtils() {
    }

    /**
     * The color, or 0 (transparent) when the text is no color.
     */
    public static int parseColor(String color) {
        return parseColor(color, 0);
    }

    /**
     * The color, or defaultColor when the text is no color.
     */
    public static int parseColor(String color, int defaultColor) {
        Integer parsed = tryParseColor(color);
        return parsed == null ? defaultColor : parsed;
    }

    /**
     * The color, or null when the text is no color.
     */
    public static Integer tryParseColor(String color) {
        if (color == null) {
            return null;
        }
        String text = color.trim().toLowerCase(Locale.ROOT);
        try {
            if ("transparent".equals(text)) {
                return Color.TRANSPARENT;
            }
            if (text.startsWith("rgb")) {
                return parseFunction(text);
            }
            if (text.length() == 4 && text.charAt(0) == '#') {
                char red = text.charAt(1);
                char green = text.charAt(2);
                char blue = text.charAt(3);
                text = "#" + red + red + green + green + blue + blue;
            }
            return Color.parseColor(text);
        } catch (IllegalArgumentException e) {
            return null;
        }
    }

    private static Integer parseFunction(String text) {
        int open = text.indexOf('(');
        int close = text.lastIndexOf(')');
        if (open < 0 || close < open) {
            return null;
        }
        String[] parts = text.substring(open + 1, close).split(",");
        boolean hasAlpha = text.startsWith("rgba");
        if (parts.length != (hasAlpha ? 4 : 3)) {
            return null;
        }
        int red = channel(parts[0]);
        int green = channel(parts[1]);
        int blue = channel(parts[2]);
        int alpha = 255;
        if (hasAlpha) {
            float value = Float.parseFloat(parts[3].trim());
            alpha = Math.round(Math.max(0f, Math.min(1f, value)) * 255);
        }
        return Color.argb(alpha, red, green, blue);
    }

    private static int channel(String part) {
        return Math.max(0, Math.min(255, Integer.parseInt(part.trim())));
    }

    /**
     * The picture of a base64 data URI, or null when it is none or cannot be decoded.
     */
    public static Bitmap getBitmap(String dataUri) {
        if (dataUri == null || !dataUri.startsWith("data:image")) {
            return null;
        }
        int comma = dataUri.indexOf(',');
        if (comma < 0 || !dataUri.substring(0, comma).endsWith(";base64")) {
            return null;
        }
        try {
            byte[] bytes = Base64.decode(dataUri.substring(comma + 1), Base64.DEFAULT);
            return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
        } catch (IllegalArgumentException e) {
            return null;
        }
    }
}
