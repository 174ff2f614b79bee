/*
 * Screen and window helpers for split-screen and floating windows. Screen sizes come from the real
 * display metrics of the application context, refreshed on each call, while the window width comes
 * from the activity's own resources, so comparing the two shows whether the activity runs in a
 * window unlike the screen. isNeedAdjustGridLayout combines that check with an EMUI version check,
 * and the last two methods style the status bar, content padding and background.
 */
package com.huawei.appgallery.quicknotekit;

import android.app.Activity;
import android.content.Context;
import android.view.ViewGroup;

import com.huawei.appmarket.sdk.service.app.ApplicationWrapper;
import com.huawei.appgallery.aguikit.widget.ScreenUiHelper;

public class MultiWindowUtil {
    public static int getScreenHeightPx() {
        Context appContext = ApplicationWrapper.getInstance().getContext();
        if (appContext == null) {
            TeamService.INSTANCE.error("MultiWindowUtil", "getScreenHeightPx appContext is null");
            // -1 stands for an unknown size.
            return -1;
        }
        ScreenUiHelper.refreshDisplayMetrics(appContext);
        return ScreenUiHelper.getRealDisplayMetrics(appContext).heightPixels;
    }

    public static int getScreenWidthPx() {
        Context appContext = ApplicationWrapper.getInstance().getContext();
        if (appContext == null) {
            TeamService.INSTANCE.error("MultiWindowUtil", "getScreenWidthPx appContext is null");
            return -1;
        }
        ScreenUiHelper.refreshDisplayMetrics(appContext);
        return ScreenUiHelper.getRealDisplayMetrics(appContext).widthPixels;
    }

    public static boolean isNeedAdjustGridLayout(Activity activity) {
        if (activity == null) {
            TeamService.INSTANCE.error("MultiWindowUtil", "isNeedAdjustGridLayout activity is null");
            return false;
        }
        // Both must hold: an EMUI version of at most 25 and a window width that differs from the
        // screen width.
        if (!isLegacyEmui() || !isOnWinWidthChanged(activity)) {
            return false;
        }
        return true;
    }

    public static int getWindowWidthPx(Activity activity) {
        if (activity == null) {
            TeamService.INSTANCE.error("MultiWindowUtil", "getWindowWidthPx activity is null");
            return -1;
        }
        // Resource display metrics follow the activity's window, unlike the real screen metrics
        // used above.
        return activity.getResources().getDisplayMetrics().widthPixels;
    }

    public static boolean isLegacyEmui() {
        // Example: a reported version of 25 counts as legacy and 26 does not.
        return EmuiSupportUtil.getInstance().getEmuiVersion() <= 25;
    }

    public static boolean isOnWinWidthChanged(Activity activity) {
        if (activity == null) {
            TeamService.INSTANCE.error("MultiWindowUtil", "isOnWinWidthChanged activity is null");
            return false;
        } else if (getWindowWidthPx(activity) != getScreenWidthPx()) {
            return true;
        } else {
            return false;
        }
    }

    public static void applyStatusBarPadding(Activity activity) {
        WindowUtils.setTranslucentStatusBar(activity.getWindow());
        // Top padding equal to the status bar height keeps content below the translucent status
        // bar. It is skipped only when multi-window optimisation is on and the activity is in
        // small-screen mode.
        if (!ScreenUiHelper.isMultiWindowOptimized() || !ScreenUiHelper.isSmallScreenMode(activity)) {
            ((ViewGroup) activity.getWindow().getDecorView().findViewById(android.R.id.content)).setPadding(0, UiHelper.getStatusBarHeight(), 0, 0);
        }
    }

    public static void applyBackgroundColor(Activity activity) {
        WindowUtils.setStatusBarColor(activity, TeamServiceColorResources.emui_color_subbg);
        // Only floating windows also get the background fill; every activity gets the status bar
        // colour.
        if (ScreenUiHelper.isFloatingWindow(activity)) {
            activity.getWindow().setBackgroundDrawableResource(TeamServiceColorResources.emui_color_subbg);
        }
    }
}
