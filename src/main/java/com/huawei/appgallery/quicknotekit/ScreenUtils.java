/*
 * Screen sizing and orientation helpers for activities and dialogs. lockPortraitOrientation
 * measures the whole display through getScreenHeight and getScreenWidth. It forces portrait unless
 * the device counts as a pad or the screen is close to square. getDialogWidth uses ScreenUiHelper
 * metrics instead and, when the screen is not portrait, narrows dialogs by a ratio read from
 * integer resources.
 */
package com.huawei.appgallery.quicknotekit;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import com.huawei.appgallery.aguikit.widget.ScreenUiHelper;
import com.huawei.appmarket.sdk.service.app.ApplicationWrapper;
import com.huawei.cloudservice.appgallery.linknow.business.common.widget.ConfResourceIds;
import com.huawei.hms.framework.common.Logger;

public class ScreenUtils {
    public static void lockPortraitOrientation(Activity activity) {
        if (null == activity) {
            return;
        }
        // If no ApplicationWrapper instance exists yet, one is initialized from the activity's
        // application context.
        if (null == ApplicationWrapper.getInstance())
        {
            ApplicationWrapper.init(activity.getApplicationContext());
        }
        // Height divided by width from the real display metrics. Example: 2400 by 1080 gives about
        // 2.22 and is locked; 2200 by 2480 gives about 0.89 and is left free.
        final double ratio = getScreenHeight(activity) * 1.0 / getScreenWidth(activity);
        final boolean inNotLockOrientationRatio = (0.8f < ratio && ratio < 1.15f);
        if (WorkKeyManager2.getInstance().isPad() || inNotLockOrientationRatio) {
            Logger.i("P2PCALL ScreenUtils", "initUConfActivityOrientation, do not set orientation");
            return;
        }
        final int expectOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
        // setRequestedOrientation is called only when the value differs. A thrown exception is
        // logged, and the orientation stays as it was.
        if (activity.getRequestedOrientation() != expectOrientation) {
            try {
                activity.setRequestedOrientation(expectOrientation);
            } catch (Exception e) {
                Logger.e("P2PCALL ScreenUtils", "setRequestedOrientation exception");
            }
        }
    }

    /**
     * Whether a page should drop its search bar: in landscape, outside multi-window mode, the
     * screen is too short to spare the row. A null activity keeps it.
     */
    public static boolean shouldHideSearchLayout(Activity activity) {
        if (activity == null) {
            return false;
        }
        return activity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE
                && !activity.isInMultiWindowMode();
    }

    public static int getScreenHeight(Context context){
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics metrics = new DisplayMetrics();
        // getRealMetrics reports the full display size including system bars. context must be
        // non-null.
        wm.getDefaultDisplay().getRealMetrics(metrics);
        return metrics.heightPixels;
    }

    public static int getScreenWidth(Context context) {
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics metrics = new DisplayMetrics();
        wm.getDefaultDisplay().getRealMetrics(metrics);
        return metrics.widthPixels;
    }

    public static int getDialogWidth(Context context) {
        int width = ScreenUiHelper.getDisplayMetrics(context).widthPixels;
        int height = ScreenUiHelper.getDisplayMetrics(context).heightPixels;
        // The comparison is strict: a square or landscape metric goes on to the ratio scaling, and
        // only portrait returns the full width.
        if (width < height) {
            return width;
        }

        int widthRatio = context.getApplicationContext().getResources()
                .getInteger(ConfResourceIds.conf_dialog_wight_ratio);
        int widthTotalNum = context.getApplicationContext().getResources()
                .getInteger(ConfResourceIds.conf_dialog_wight_total_num);
        // A zero from either resource falls back to 1/1, which keeps the full width and avoids
        // dividing by zero.
        if (widthRatio == 0 || widthTotalNum == 0) {
            widthRatio = 1;
            widthTotalNum = 1;
        }
        // Multiplying before dividing keeps integer precision. Example: width 2400, ratio 3 and
        // total 5 give 1440.
        width = (width * widthRatio) / widthTotalNum;
        return width;
    }
}
