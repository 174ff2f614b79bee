package com.huawei.onlinecourse.impl.service.ui.util;

import android.app.Activity;
import android.view.View;
import android.view.WindowInsets;

import com.huawei.appgallery.aguikit.device.DisplaySafeInsetsUtils;

/**
 * Keeps an activity's content clear of the curved side regions of the display: the content view
 * is padded left and right by the display's safe insets whenever its window insets change.
 */
public final class SidePaddingUtil {
    private SidePaddingUtil() {
    }

    public static void applyCurveSidePadding(Activity activity) {
        if (activity == null || activity.getWindow() == null) {
            return;
        }
        View content = activity.getWindow().getDecorView().findViewById(android.R.id.content);
        if (content != null) {
            content.setOnApplyWindowInsetsListener(new SideModeOnApplyWindowInsetsListener());
            content.requestApplyInsets();
        }
    }

    /**
     * Pads the view left and right by the display's current safe insets; top and bottom padding
     * stay as they are.
     */
    public static void sideViewOnApplyWindowInsets(View view, WindowInsets insets) {
        DisplaySafeInsetsUtils safeInsets = DisplaySafeInsetsUtils.getInstance();
        safeInsets.refreshSafeInsets();
        view.setPadding(safeInsets.getSafeInsetLeft(), view.getPaddingTop(), safeInsets.getSafeInsetRight(),
                view.getPaddingBottom());
    }
}
