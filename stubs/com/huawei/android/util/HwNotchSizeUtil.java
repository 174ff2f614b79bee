// Stand-in for the EMUI framework extension HwNotchSizeUtil (no notch): behaves as on a device without EMUI.
package com.huawei.android.util;

public final class HwNotchSizeUtil {
    private HwNotchSizeUtil() {
    }

    public static boolean hasNotchInScreen() {
        return false;
    }

    /** Width and height of the notch: none. */
    public static int[] getNotchSize() {
        return new int[] {0, 0};
    }
}
