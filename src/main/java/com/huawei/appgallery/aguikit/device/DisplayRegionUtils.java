/*
 * Derives the screen area clipped by rounded display corners from a system property holding four
 * radii. Each radius becomes an inset, the insets are merged per edge, and the result is rotated
 * to the current display rotation and stored in RoundCornerRectHolder. On an older system, an
 * empty property or a count other than four, it returns null and leaves the holder unchanged.
 * clearRoundCornerRect resets the holder to null.
 */
package com.huawei.appgallery.aguikit.device;

import android.content.Context;
import android.graphics.Rect;
import android.text.TextUtils;
import android.view.Display;
import android.view.Surface;
import android.view.WindowManager;

import com.hihonor.android.os.SystemPropertiesEx;
import com.huawei.appgallery.aguikit.AgUikitLogger;
import com.huawei.appgallery.quicknotekit.EmuiSupportUtil;

/**
 * Obtains the round corner region of the display.
 */
public class DisplayRegionUtils {

    /**
     * Gives the distance from each screen edge to the 45-degree point of a quarter circle of this
     * radius, r·(1 − 1/√2), truncated to an int. For example, radius 100 gives 29.29, returned as
     * 29.
     */
    private static int cornerInset(float radius) {
        double d = radius * (1 - 1 / Math.sqrt(2));
        return (int) d;
    }

    /**
     * Get round corner regional coordinates
     *
     * @param context context
     * @return Rect
     */
    public static Rect getRoundCornerRect(Context context) {
        if (context == null) {
            return null;
        }

        // Runs only from EMUI 21 or Magic API level 33. At level 33 and above the Honor property
        // class is read; otherwise the Huawei one is.
        if (EmuiSupportUtil.getInstance().getEmuiVersion() >= 21
                || EmuiSupportUtil.getInstance().getMagicApiLevel() >= 33) {
            String cornerValue = "";
            if (EmuiSupportUtil.getInstance().getMagicApiLevel() >= 33) {
                cornerValue = SystemPropertiesEx.get(getRoundCornerConfigKey(), "");
            } else {
                cornerValue = com.huawei.android.os.SystemPropertiesEx.get(getRoundCornerConfigKey(), "");
            }

            AgUikitLogger.instance.debug("HwDisplayRegionUtils",
                    "this device config round corner value: " + cornerValue);
            if (!TextUtils.isEmpty(cornerValue)) {
                // Needs exactly four comma-separated numbers, read in order as corners 00, 01, 10
                // and 11; any other count returns null.
                String[] radiusStr = cornerValue.split(",");
                if (radiusStr.length == 4) {
                    float corner00 = Float.valueOf(radiusStr[0]);
                    float corner01 = Float.valueOf(radiusStr[1]);
                    float corner10 = Float.valueOf(radiusStr[2]);
                    float corner11 = Float.valueOf(radiusStr[3]);
                    int left0 = cornerInset(corner00);
                    int right0 = cornerInset(corner01);
                    int left1 = cornerInset(corner10);
                    int right1 = cornerInset(corner11);
                    Rect roundRect = new Rect();
                    // Each edge takes the larger inset of its two corners: top from 00 and 01,
                    // left from 00 and 10, right from 01 and 11, bottom from 10 and 11. For
                    // example, radii 100,100,60,60 give insets 29,29,17,17, so top 29, left 29,
                    // right 29 and bottom 17.
                    if (left0 > right0) {
                        roundRect.top = left0;
                    } else {
                        roundRect.top = right0;
                    }

                    if (left0 > left1) {
                        roundRect.left = left0;
                    } else {
                        roundRect.left = left1;
                    }

                    if (right0 > right1) {
                        roundRect.right = right0;
                    } else {
                        roundRect.right = right1;
                    }

                    if (left1 > right1) {
                        roundRect.bottom = left1;
                    } else {
                        roundRect.bottom = right1;
                    }

                    // The edges are copied first because rotateRectBounds overwrites this same
                    // Rect.
                    int tempLeft = roundRect.left;
                    int tempRight = roundRect.right;
                    int tempTop = roundRect.top;
                    int tempBottom = roundRect.bottom;
                    // At rotation 270 left takes the old bottom, top the old left, right the old
                    // top and bottom the old right. At 90 left takes top, top takes right, right
                    // takes bottom and bottom takes left, while 0 and 180 keep the values. The
                    // example above at 270 becomes left 17, top 29, right 29, bottom 29.
                    if (Surface.ROTATION_270 == getRotation(context)) {
                        AgUikitLogger.instance.debug("HwDisplayRegionUtils", "ROTATION_270");
                        roundRect = rotateRectBounds(roundRect, tempBottom, tempLeft, tempTop, tempRight);
                    } else if (Surface.ROTATION_90 == getRotation(context)) {
                        AgUikitLogger.instance.debug("HwDisplayRegionUtils", "ROTATION_90");
                        roundRect = rotateRectBounds(roundRect, tempTop, tempRight, tempBottom, tempLeft);
                    }
                    AgUikitLogger.instance.debug("HwDisplayRegionUtils", "roundRect=" + roundRect);

                    RoundCornerRectHolder.getInstance().setRect(roundRect);
                    return roundRect;
                }
            }
        }

        return null;
    }

    private static Rect rotateRectBounds(Rect rect, int left, int top, int right, int bottom) {
        if (rect != null) {
            rect.left = left;
            rect.top = top;
            rect.right = right;
            rect.bottom = bottom;
        }

        return rect;
    }

    /**
     * Magic API level 33 or higher selects the mscw key and anything lower the hw key, matching
     * the property class chosen above.
     */
    private static String getRoundCornerConfigKey() {
        String mscwConfigRoundCornerKey = "mscw.config.roundcorner";
        String hwConfigRoundCornerKey = "hw.config.roundcorner";
        if (EmuiSupportUtil.getInstance().getMagicApiLevel() >= 33 ) {
            return mscwConfigRoundCornerKey;
        }

        return hwConfigRoundCornerKey;
    }

    /**
     * A missing context, window manager or display yields 0, the same value as ROTATION_0, so no
     * rotation is applied.
     */
    private static int getRotation(Context context) {
        if (context == null) {
            return 0;
        }

        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        if (wm == null) {
            return 0;
        }

        Display display = wm.getDefaultDisplay();
        if (display == null) {
            return 0;
        }

        return display.getRotation();
    }

    public static void clearRoundCornerRect() {
        RoundCornerRectHolder.getInstance().clearRect();
    }
}
