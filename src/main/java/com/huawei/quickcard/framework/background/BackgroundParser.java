/*
 * Turns a card view's background style text into a drawable: a plain color becomes a ColorDrawable
 * and a linear-gradient(...) becomes a GradientDrawable. parse strips the wrapper and
 * splitArguments cuts the arguments at top-level commas. An optional leading direction goes
 * through orientationOf, and angleOf for degrees, to one of eight orientations. The remaining
 * arguments are read as colors.
 */
package com.huawei.quickcard.framework.background;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;

import com.huawei.quickcard.utils.ResourceUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Parses the background style of a card view: "linear-gradient(direction, color, color...)" with
 * a direction such as "to right" or "90deg" (to top by default), or a single color.
 */
public final class BackgroundParser {
    private static final String LINEAR_GRADIENT = "linear-gradient(";

    private BackgroundParser() {
    }

    /**
     * The drawable of the style, or null when it names neither a gradient nor a color.
     */
    public static Drawable parse(Context context, String background) {
        String text = background.trim();
        if (!text.startsWith(LINEAR_GRADIENT) || !text.endsWith(")")) {
            Integer color = ResourceUtils.tryParseColor(text);
            return color == null ? null : new ColorDrawable(color);
        }
        // Drops the prefix and the final ")", so "linear-gradient(to right, #f00, #00f)" leaves
        // "to right, #f00, #00f".
        List<String> parts = splitArguments(text.substring(LINEAR_GRADIENT.length(), text.length() - 1));
        GradientDrawable.Orientation orientation = GradientDrawable.Orientation.BOTTOM_TOP;
        // Only a first argument that starts with "to " or ends with "deg" is taken as a direction;
        // any other first argument stays and is read as a color.
        if (!parts.isEmpty() && (parts.get(0).startsWith("to ") || parts.get(0).endsWith("deg"))) {
            orientation = orientationOf(parts.remove(0));
        }
        List<Integer> colors = new ArrayList<>();
        for (String part : parts) {
            Integer color = ResourceUtils.tryParseColor(part);
            if (color != null) {
                colors.add(color);
            }
        }
        // A lone color is doubled so the gradient paints it as an even fill.
        if (colors.size() == 1) {
            colors.add(colors.get(0));
        }
        // If no argument is a readable color, the result is null, even when a direction was given.
        if (colors.isEmpty()) {
            return null;
        }
        int[] colorArray = new int[colors.size()];
        for (int i = 0; i < colorArray.length; i++) {
            colorArray[i] = colors.get(i);
        }
        return new GradientDrawable(orientation, colorArray);
    }

    /**
     * Splits at the commas that are not inside parentheses, so "rgba(0,0,0,1)" stays whole.
     */
    private static List<String> splitArguments(String arguments) {
        List<String> parts = new ArrayList<>();
        int depth = 0;
        int start = 0;
        for (int i = 0; i < arguments.length(); i++) {
            char c = arguments.charAt(i);
            if (c == '(') {
                depth++;
            } else if (c == ')') {
                depth--;
            } else if (c == ',' && depth == 0) {
                parts.add(arguments.substring(start, i).trim());
                start = i + 1;
            }
        }
        // The text after the last comma is always added, so "a, b" gives two parts and an empty
        // input gives one empty part.
        parts.add(arguments.substring(start).trim());
        return parts;
    }

    /**
     * "to right" or an angle (0deg points up, 90deg right), rounded to the nearest 45 degrees.
     */
    private static GradientDrawable.Orientation orientationOf(String direction) {
        int degrees;
        // Runs of whitespace collapse to one space, so "to   right" still matches. An unknown "to
        // ..." phrase falls through to angleOf and gives 0 degrees.
        switch (direction.replaceAll("\\s+", " ")) {
            case "to right":
                degrees = 90;
                break;
            case "to bottom":
                degrees = 180;
                break;
            case "to left":
                degrees = 270;
                break;
            case "to top right":
            case "to right top":
                degrees = 45;
                break;
            case "to bottom right":
            case "to right bottom":
                degrees = 135;
                break;
            case "to bottom left":
            case "to left bottom":
                degrees = 225;
                break;
            case "to top left":
            case "to left top":
                degrees = 315;
                break;
            default:
                degrees = angleOf(direction);
                break;
        }
        // Indexed by degrees / 45, clockwise from up: index 0 is bottom-to-top, 2 (90deg) is
        // left-to-right and 4 (180deg) is top-to-bottom.
        GradientDrawable.Orientation[] byAngle = {
            GradientDrawable.Orientation.BOTTOM_TOP, GradientDrawable.Orientation.BL_TR,
            GradientDrawable.Orientation.LEFT_RIGHT, GradientDrawable.Orientation.TL_BR,
            GradientDrawable.Orientation.TOP_BOTTOM, GradientDrawable.Orientation.TR_BL,
            GradientDrawable.Orientation.RIGHT_LEFT, GradientDrawable.Orientation.BR_TL};
        // floorMod wraps negative angles and full turns. For example, -45deg rounds to -1, which
        // becomes 7 (BR_TL); 100deg rounds 2.22 to 2 (LEFT_RIGHT); 360deg gives 8, which becomes
        // 0.
        return byAngle[Math.floorMod(Math.round(degrees / 45.0F), 8)];
    }

    private static int angleOf(String direction) {
        if (!direction.endsWith("deg")) {
            return 0;
        }
        try {
            // The number before "deg" is rounded to whole degrees, so "12.6deg" gives 13;
            // unparsable text such as "xdeg" gives 0.
            return Math.round(Float.parseFloat(direction.substring(0, direction.length() - 3).trim()));
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
