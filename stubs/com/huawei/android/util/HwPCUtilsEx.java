// Stand-in for the EMUI framework extension HwPCUtilsEx (never cast to a PC): behaves as on a device without EMUI.
package com.huawei.android.util;

public final class HwPCUtilsEx {
    private HwPCUtilsEx() {
    }

    public static boolean isPcCastMode() {
        return false;
    }
}
