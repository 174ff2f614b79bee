// Stand-in for the UI kit's com.huawei.uikit.hwdatepicker.utils.HwDatePickerUtils (not served):
// window checks of the date picker dialog.
package com.huawei.uikit.hwdatepicker.utils;

import android.app.Activity;
import android.content.Context;

public final class HwDatePickerUtils {
    private HwDatePickerUtils() {
    }

    /** True when the context is an activity shown in multi-window mode. */
    public static boolean isMultiWindowActivity(Context context) {
        return context instanceof Activity && ((Activity) context).isInMultiWindowMode();
    }
}
