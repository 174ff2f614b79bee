package com.huawei.phoneservice.faq.base.util;

import android.app.Activity;
import android.os.Build;
import android.view.DisplayCutout;
import android.view.View;

/**
 * Device adaptations of the FAQ and feedback pages.
 */
public final class FaqDeviceUtils {
    private static final String TAG = "FaqDeviceUtils";

    private FaqDeviceUtils() {
    }

    /**
     * Keeps the activity's views with the given ids clear of the curved sides ("ring") of the
     * display: whenever their window insets change, each is padded left and right by the display's
     * safe insets (from Android P on). ringConfig 0 leaves the views as they are.
     */
    public static void initForRing(Activity activity, int[] viewIds, int ringConfig) {
        if (activity == null || viewIds == null || ringConfig == 0 || Build.VERSION.SDK_INT < Build.VERSION_CODES.P) {
            return;
        }
        for (int viewId : viewIds) {
            View view = activity.findViewById(viewId);
            if (view == null) {
                FaqLogger.d(TAG, "initForRing view not found: %s", viewId);
                continue;
            }
            view.setOnApplyWindowInsetsListener((target, insets) -> {
                DisplayCutout cutout = insets.getDisplayCutout();
                int left = cutout == null ? 0 : cutout.getSafeInsetLeft();
                int right = cutout == null ? 0 : cutout.getSafeInsetRight();
                target.setPadding(left, target.getPaddingTop(), right, target.getPaddingBottom());
                return insets;
            });
            view.requestApplyInsets();
        }
    }
}
