/*
 * Compares an activity's window width with the full physical screen width to tell when the app
 * runs in a narrowed multi-window pane. The screen width comes from the application context's real
 * display metrics, refreshed on each call, and the window width from the activity's resources. A
 * null context or activity is logged and treated as width 0 or false.
 */
package com.huawei.sns.util;

import android.app.Activity;
import android.content.Context;
import android.os.Build;

import com.huawei.appgallery.aguikit.widget.ScreenUiHelper;
import com.huawei.appgallery.quicknotekit.ApplicationWrapper2;
import com.huawei.appgallery.quicknotekit.HwsnsLogger;

public class MultiWindowUtil {
    public static int getScreenWidthPx(){
        Context context = ApplicationWrapper2.getInstance().getAppContext();
        if (context == null){
            HwsnsLogger.error("MultiWindowUtil", "getScreenWidthPx appContext is null");
            return 0;
        }
        ScreenUiHelper.refreshDisplayMetrics(context);
        return ScreenUiHelper.getRealDisplayMetrics(context).widthPixels;
    }

    public static int getWindowWidthPx(Activity activity) {
        if (activity == null){
            HwsnsLogger.error("MultiWindowUtil", "getWindowWidthPx activity is null");
            return 0;
        }
        return activity.getResources().getDisplayMetrics().widthPixels;
    }

    public static boolean isNeedAdjustGridViewLayout(Activity activity){
        if (activity == null){
            HwsnsLogger.error("MultiWindowUtil", "isNeedAdjustGridViewLayout activity is null");
            return false;
        }
        if (!isOnWindowWidthChanged(activity)){
            return false;
        }
        // Adjusts only when the window is at most half the screen: with a 1080 px screen, 540 px
        // qualifies and 541 px does not.
        return getWindowWidthPx(activity) * 2 <= getScreenWidthPx();
    }

    public static boolean isOnWindowWidthChanged(Activity activity) {
        if (activity == null){
            HwsnsLogger.error("MultiWindowUtil", "isOnWindowWidthChanged activity is null");
            return false;
        }
        // isInMultiWindowMode exists from API 24, so older devices report false; a multi-window
        // pane as wide as the screen also reports false.
        return Build.VERSION.SDK_INT >= 24 && activity.isInMultiWindowMode() && getWindowWidthPx(activity) != getScreenWidthPx();
    }
}
