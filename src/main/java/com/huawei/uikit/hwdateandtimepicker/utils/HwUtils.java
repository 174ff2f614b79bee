package com.huawei.uikit.hwdateandtimepicker.utils;

import android.app.Activity;
import android.graphics.Rect;
import android.os.Build;
import android.view.View;

/**
 * Tool classes.
 */
public class HwUtils {
    /**
     * static final variable, max year.
     */
    public static final int MAX_YEAR = 5000;

    /**
     * static final variable, min year.
     */
    public static final int MIN_YEAR = 1;

    private  HwUtils() {
    }

    /**
     * Checks whether the activity is in multi-window mode.
     *
     * @param activity activity
     *
     * @return boolean
     */
    public static boolean isMultiWindowActivity(Activity activity) {
        if (activity == null) {
            return false;
        }

        // The multi-window check exists only from API 24, so older devices always report false.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            return (activity.isInMultiWindowMode());
        } else {
            return false;
        }
    }

    /**
     * update middle area rect.
     *
     * @param middleAreaRect targetRect
     * @param middleView selectedView
     * @param reviseX horizontal offset
     */
    public static void updateSpinnerAreaRect(Rect middleAreaRect, View middleView, int reviseX) {
        // With a null argument the rect keeps its previous value.
        if (middleAreaRect == null || middleView == null) {
            return;
        }
        // Only the x edges are shifted. For left 10, right 110 and reviseX 5, the rect spans 15 to
        // 115.
        middleAreaRect.set(middleView.getLeft() + reviseX,
                middleView.getTop(),
                middleView.getRight() + reviseX,
                middleView.getBottom());
    }
}
