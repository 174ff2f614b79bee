// Stand-in for the UI kit's com.huawei.uikit.hwadvancednumberpicker.utils.HwDeviceUtils (not served):
// device form checks of the picker widgets, from the screen's configuration.
package com.huawei.uikit.hwadvancednumberpicker.utils;

import android.content.Context;
import android.content.res.Resources;

public final class HwDeviceUtils {
    private static final int TABLET_MIN_WIDTH_DP = 600;

    private static final int WIDE_SCREEN_MIN_WIDTH_DP = 520;

    private HwDeviceUtils() {
    }

    /** True when the screen's shorter side is at least that of a tablet. */
    public static boolean isTablet() {
        return Resources.getSystem().getConfiguration().smallestScreenWidthDp >= TABLET_MIN_WIDTH_DP;
    }

    /** True for a phone whose screen is wider than a phone's, such as an unfolded foldable. */
    public static boolean isWideScreenPhone(Context context) {
        int smallestWidth = context.getResources().getConfiguration().smallestScreenWidthDp;
        return smallestWidth >= WIDE_SCREEN_MIN_WIDTH_DP && smallestWidth < TABLET_MIN_WIDTH_DP;
    }
}
