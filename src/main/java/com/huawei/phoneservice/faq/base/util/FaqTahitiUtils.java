package com.huawei.phoneservice.faq.base.util;

import android.app.Activity;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;

import com.huawei.phoneservice.faq.base.SystemPropertyUtils;

/**
 * Layout help for large screens: Tahiti is a foldable phone opened to its near-square screen.
 */
public final class FaqTahitiUtils {
    /**
     * An opened foldable's screen is close to square; a folded one or a tablet is longer.
     */
    private static final float MAX_TAHITI_ASPECT_RATIO = 1.4f;

    private FaqTahitiUtils() {
    }

    /**
     * Whether the device is a foldable showing its opened, near-square screen.
     */
    public static boolean isTahiti(Context context) {
        if (context == null) {
            return false;
        }
        String foldDisplay = SystemPropertyUtils.getSystemProperty("ro.config.hw_fold_disp");
        if (foldDisplay == null || foldDisplay.isEmpty()) {
            return false;
        }
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        int longer = Math.max(metrics.widthPixels, metrics.heightPixels);
        int shorter = Math.min(metrics.widthPixels, metrics.heightPixels);
        return shorter > 0 && (float) longer / shorter < MAX_TAHITI_ASPECT_RATIO;
    }

    public static boolean isPadOrTahiti(Context context) {
        return FaqCommonUtils.isPad() || isTahiti(context);
    }

    /**
     * Gives each of the activity's views with the given ids the start and end margin of the
     * dimension marginResId (0 for none). Ids of views the activity does not show are skipped.
     */
    public static void setDefaultMargin(Activity activity, int[] viewIds, int marginResId) {
        if (activity == null || viewIds == null) {
            return;
        }
        int margin = marginResId == 0 ? 0 : activity.getResources().getDimensionPixelSize(marginResId);
        for (int viewId : viewIds) {
            View view = viewId == 0 ? null : activity.findViewById(viewId);
            if (view != null) {
                setMargins(view, margin, margin);
            }
        }
    }

    /**
     * Sets the view's start and end margin in pixels, when its layout takes margins.
     */
    public static void setMargins(View view, int start, int end) {
        if (view == null || !(view.getLayoutParams() instanceof ViewGroup.MarginLayoutParams)) {
            return;
        }
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
        params.setMarginStart(start);
        params.setMarginEnd(end);
        view.setLayoutParams(params);
    }

    /**
     * Sets the view's width in pixels, when it has layout parameters.
     */
    public static void setWidth(View view, int width) {
        if (view == null || view.getLayoutParams() == null) {
            return;
        }
        ViewGroup.LayoutParams params = view.getLayoutParams();
        params.width = width;
        view.setLayoutParams(params);
    }
}
