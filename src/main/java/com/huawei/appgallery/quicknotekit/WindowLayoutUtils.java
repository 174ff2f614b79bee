/*
 * Window helpers for full-screen layouts: one hides the title and makes the status bar
 * translucent, another keeps a view padded clear of the status bar and navigation bar on every
 * layout pass. The padding depends on two device checks: whether gesture navigation is on, read
 * from a brand-specific system setting, and whether the screen counts as large, meaning a
 * landscape pad or a foldable in display mode 1.
 */
package com.huawei.appgallery.quicknotekit;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.provider.Settings;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.huawei.appgallery.aguikit.device.FoldScreenDeviceUtils;
import com.huawei.appgallery.aguikit.widget.ScreenUiHelper;
import com.huawei.appmarket.sdk.service.app.ApplicationWrapper;

public abstract class WindowLayoutUtils {
    /**
     * requestWindowFeature must run before the activity sets its content view, or Android throws;
     * translucent status is only applied from KitKat up.
     */
    public static void applyImmersiveWindow(Activity activity) {
        if (activity == null) {
            return;
        }
        activity.requestWindowFeature(Window.FEATURE_NO_TITLE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
    }

    /**
     * Each call adds another layout listener to the content view, so calling it twice for one
     * activity leaves two listeners setting padding. Top padding is always the status bar height;
     * a large screen adds the navigation bar height on left and right, and gesture navigation adds
     * it at the bottom. Example: with a 100-pixel navigation bar on a large screen without gesture
     * navigation, padding is 100, status bar height, 100, 0.
     */
    public static void setViewToBottom(View view, Activity activity) {
        final Context context;
        int navBarHeight;
        if (activity == null || view == null) {
            AgreementType.INSTANCE.error("AgreementActivityUtil",
                    "setViewToBottom mContentLayout or activity is null");
            return;
        }
        // The navigation bar height is read once here from the application context and falls back
        // to 0 when the context or its resources are missing; the listener never re-reads it.
        context = ApplicationWrapper.getInstance().getContext();
        if (context != null && context.getResources() != null) {
            navBarHeight = UiHelper.getNavigationBarHeight(context.getResources());
        } else {
            navBarHeight = 0;
        }
        // Final copy so the anonymous listener can capture it.
        final int tempNavBarHeight = navBarHeight;
        activity.findViewById(android.R.id.content).addOnLayoutChangeListener(
                new View.OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View v, int left, int top, int right,
                                       int bottom, int oldLeft, int oldTop, int oldRight,
                                       int oldBottom) {
                if (isLargeScreen(context)) {
                    if (isGestureNavigation(context)) {
                        view.setPadding(tempNavBarHeight, UiHelper.getStatusBarHeight(),
                                tempNavBarHeight, tempNavBarHeight);
                    } else {
                        view.setPadding(tempNavBarHeight, UiHelper.getStatusBarHeight(),
                                tempNavBarHeight, 0);
                    }
                } else {
                    if (isGestureNavigation(context)) {
                        view.setPadding(0, UiHelper.getStatusBarHeight(), 0, tempNavBarHeight);
                    } else {
                        view.setPadding(0, UiHelper.getStatusBarHeight(), 0, 0);
                    }
                }
            }
        });
    }

    /**
     * Below Lollipop the value comes from Settings.System; from Lollipop on, the two brands in the
     * check read Settings.Secure and all others Settings.Global. A missing key reads as 0, and the
     * method returns true only for 0, so an absent setting counts as gesture navigation.
     */
    private static boolean readNavigationSetting(Context context, String settingName) {
        int tmp;
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            tmp = Settings.System.getInt(context.getContentResolver(), settingName, 0);
        } else {
            if (Build.BRAND.equalsIgnoreCase("VIVO")
                    ||
                    Build.BRAND.equalsIgnoreCase("OPPO")) {
                tmp = Settings.Secure.getInt(context.getContentResolver(), settingName, 0);
            } else {
                tmp = Settings.Global.getInt(context.getContentResolver(), settingName, 0);
            }
        }

        return tmp == 0;
    }

    /**
     * Brands other than the four listed keep the first key; that key is then read from the
     * settings table chosen by readNavigationSetting.
     */
    public static boolean isGestureNavigation(Context context) {
        String settingName = "navigationbar_is_min";

        if (Build.BRAND.equalsIgnoreCase("HUAWEI")) {
            settingName = "navigationbar_is_min";
        } else if (Build.BRAND.equalsIgnoreCase("XIAOMI")) {
            settingName = "force_fsg_nav_bar";
        } else if (Build.BRAND.equalsIgnoreCase("VIVO")) {
            settingName = "navigation_gesture_on";
        } else if (Build.BRAND.equalsIgnoreCase("OPPO")) {
            settingName = "navigation_gesture_on";
        }

        return readNavigationSetting(context, settingName);
    }

    /**
     * Returns true for a pad in landscape, otherwise only for a foldable whose display mode is 1;
     * a pad in portrait that is not such a foldable is not large.
     */
    public static boolean isLargeScreen(Context context) {
        if (ScreenUiHelper.isLandscape(context) && WorkKeyManager2.getInstance().isPad()) {
            return true;
        }
        return FoldScreenDeviceUtils.getInstance().isFoldable()
                && FoldScreenDeviceUtils.getInstance().getDisplayMode() == 1;
    }
}
