// Stand-in for the UI kit's com.huawei.uikit.hwresources.utils.AuxiliaryHelper (not served): checks of the
// enlarged font setting that the widgets adapt their text to.
package com.huawei.uikit.hwresources.utils;

import android.app.Activity;
import android.content.Context;

public final class AuxiliaryHelper {
    private AuxiliaryHelper() {
    }

    /** True when the user has enlarged the font beyond the normal size. */
    public static boolean isAuxiliaryDevice(Context context) {
        return getFontSize(context) > 1.0f;
    }

    /** The font scale the user has set. */
    public static float getFontSize(Context context) {
        return context.getResources().getConfiguration().fontScale;
    }

    /** True when the context is an activity shown in multi-window mode. */
    public static boolean isMultiWindowActivity(Context context) {
        return context instanceof Activity && ((Activity) context).isInMultiWindowMode();
    }
}
