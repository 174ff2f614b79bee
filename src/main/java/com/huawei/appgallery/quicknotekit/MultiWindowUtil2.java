/*
 * Window and screen helpers for multi-window and notch handling. shouldUseNotch combines
 * isFloatingWindow, a device type check, rotation 0 and hasNotch. isHeightChanged compares the
 * activity's configured height with the display's pixel height.
 */
package com.huawei.appgallery.quicknotekit;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import com.huawei.android.util.HwNotchSizeUtil;
import com.huawei.android.util.NoExtAPIException;
import com.huawei.appgallery.aguikit.widget.ScreenUiHelper;
import com.huawei.appmarket.sdk.service.app.ApplicationWrapper;

public class MultiWindowUtil2 {

    /**
     * Looks up a dimen by name in the androidhwext package. Returns 0 for a null activity or when
     * that resource is absent.
     */
    public static int getDragBarHeight(Activity activity) {
        if (activity == null) {
            return 0;
        }
        int resourceId = activity.getResources()
                .getIdentifier("hw_multiwindow_height_of_drag_bar", "dimen",
                        "androidhwext");
        if (resourceId > 0) {
            return activity.getResources().getDimensionPixelSize(resourceId);
        }

        return 0;
    }

    public static DisplayMetrics getDisplayMetrics(Context context) {
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics dm = new DisplayMetrics();
        windowManager.getDefaultDisplay().getMetrics(dm);
        return dm;
    }

    public static boolean hasNotch() {
        String errMsg;
        try {
            // The notch is queried only when SystemVersionUtils.isMagicApi is true. Any exception
            // or error from the extension API is logged and treated as no notch.
            return SystemVersionUtils.isMagicApi() ? HwNotchSizeUtil.hasNotchInScreen() : false;
        } catch (NoExtAPIException e) {
            errMsg = "get NotchInScreen NoExtAPIException";
        } catch (Exception e) {
            errMsg = "get NotchInScreen Exception";
        } catch (Throwable th) {
            errMsg = "get NotchInScreen Throwable";
        }
        LogUtils2.error("MultiWindowUtil", errMsg);
        return false;
    }

    public static boolean shouldUseNotch(Activity activity) {
        if (activity == null) {
            return false;
        }
        boolean isMultiWin = isFloatingWindow(activity);
        // The checks run left to right and stop at the first false, so hasNotch is reached only
        // for a non-floating, special device in rotation 0.
        return !isMultiWin && DeviceInfo2.isSpecialDeviceType()
                && activity.getWindowManager().getDefaultDisplay().getRotation() == 0 && hasNotch();
    }

    public static int getScreenHeightDp(Activity activity) {
        return activity.getResources().getConfiguration().screenHeightDp;
    }

    public static boolean isFloatingWindow(Activity activity) {
        // True only when the window mode reported by ScreenUiHelper equals 102.
        return (102 == ScreenUiHelper.getActivityWindowMode(activity));
    }

    public static boolean isHeightChanged(Activity activity) {
        Resources resources = activity.getResources();
        if (resources == null) {
            LogUtils2.info("MultiWindowUtil", "isOnWinWidthChanged getResources is null");
            return false;
        }

        // Converts dp to pixels and truncates; 731 dp at density 3.0 gives 2193 px. That value is
        // compared with heightPixels from the application context's display, and any difference
        // counts as changed.
        int uiHeight = (int) (getScreenHeightDp(activity) * resources.getDisplayMetrics().density);
        int screenHeight = (getDisplayMetrics(ApplicationWrapper.getInstance().getContext()).heightPixels);
        return uiHeight != screenHeight;
    }
}
