/*
 * Window helpers for the status and navigation bars: reading the status bar height, converting dp
 * to pixels, tinting or making the bars translucent per API level, and checking for an on-screen
 * navigation bar.
 */
package com.huawei.onlinecourse.impl.homework.utils;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.Point;
import android.os.Build;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.core.content.ContextCompat;

import com.huawei.appgallery.quicknotekit.AppLogs;
import com.huawei.appgallery.quicknotekit.UiHelper;
import com.huawei.cloudservice.mediasdk.common.Logger;

/**
 * 状态栏的工具
 */
public class StatusBarUtil {
    /**
     * getStatusBarHeight
     *
     * @param context context
     * @return (int)
     */
    public static int getStatusBarHeight(Context context) {
        // Returns 0 when the system dimension resource is not found.
        int result = 0;
        int resourceId = context.getResources().getIdentifier(
                "status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            result = context.getResources().getDimensionPixelSize(resourceId);
        }
        return result;
    }

    /**
     * dp转 值
     *
     * @param context context
     * @param dp dp
     * @return (int)
     */
    public static int dpToPx(Context context, float dp) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before truncation rounds positive values to the nearest pixel: 16 dp at
        // density 2.75 gives 44.5, which truncates to 44.
        return (int) (dp * scale + 0.5f);
    }

    /**
     * 设置状态栏颜色
     *
     * @param activity activity
     * @param statusColor 背景颜色
     */
    public static void setTranslucentStatus(Activity activity, int statusColor) {
        // activity must not be null, since getWindow is called before the null checks in
        // setWindowTranslucentStatus run.
        Window window = activity.getWindow();
        setWindowTranslucentStatus(activity, window, statusColor);
    }

    /**
     * set translucent status of the window translucent status
     *
     * @param context context
     * @param window window
     * @param statusColor color
     */
    public static void setWindowTranslucentStatus(Context context, Window window, int statusColor) {
        if (context == null) {
            Logger.e("StatusBarColor", "setTranslucentStatus context  is null");
            return;
        }
        if (window == null) {
            Logger.e("StatusBarColor", "setTranslucentStatus  window is null");
            return;
        }
        // 6.0 以上
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // From API 23 both bars take statusColor, which is a color resource id passed to
            // ContextCompat.getColor, not a color value. Status bar icons are set to dark in day
            // mode and cleared in night mode via SYSTEM_UI_FLAG_LIGHT_STATUS_BAR.
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            // FLAG_TRANSLUCENT_STATUS must be cleared for setStatusBarColor to take effect
            // together with FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS.
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.setStatusBarColor(ContextCompat.getColor(context, statusColor));
            window.setNavigationBarColor(ContextCompat.getColor(context, statusColor));
            int visibility = window.getDecorView().getSystemUiVisibility();
            if (isNightMode(context)) {
                visibility &= (~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
                window.getDecorView().setSystemUiVisibility(visibility);
            } else {
                // 设置状态栏图标着色
                visibility |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
                window.getDecorView().setSystemUiVisibility(visibility);
            }
        } else if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            // 4.4 上添加状态栏占位视图
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                // This branch covers API 19 and 20. A view with the status bar's height is added
                // to the decor view and the content is made to fit system windows. Each call adds
                // another such view.
                View statusBarView = new View(context);
                ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, getStatusBarHeight(context));
                ViewGroup decorViewGroup = (ViewGroup) window.getDecorView();
                decorViewGroup.addView(statusBarView, lp);
                ViewGroup rootView = (ViewGroup) decorViewGroup.findViewById(android.R.id.content);
                if (rootView != null) {
                    rootView.setFitsSystemWindows(true);
                }
                window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            }
        } else {
            // On API 21 and 22 the status bar becomes transparent and content is laid out behind
            // it, so statusColor does not apply at these levels.
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.TRANSPARENT);
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        }
    }

    /**
     * 判断判断Activity是否有下方的虚拟键
     * Does this Activity has the navigation bar
     *
     * @param activity activity
     * @param horizontal 是横向判断，还是纵向判断
     * @return true为存在下方虚拟键
     */
    public static boolean hasNavigationBar(Activity activity, boolean horizontal) {
        if (activity == null) {
            AppLogs.LOG.info("StatusBarColor", "The activity is null.");
            return false;
        }
        boolean hasNaviBar = true;
        Display display = activity.getWindowManager().getDefaultDisplay();
        Point size = new Point();
        Point realSize = new Point();
        display.getSize(size);
        display.getRealSize(realSize);
        // Horizontal mode compares widths, and equal real and usable widths mean no bar. Vertical
        // mode treats a height gap of zero, or exactly the status bar height, as no bar. Any other
        // gap, for example 126 px against a 72 px status bar, counts as a navigation bar.
        if (horizontal) {
            if (realSize.x == size.x) {
                hasNaviBar = false;
            }
        } else {
            int statusBarHeight = UiHelper.getStatusBarHeight();
            if (realSize.y - size.y == statusBarHeight) {
                hasNaviBar = false;
            } else if (realSize.y - size.y == 0) {
                hasNaviBar = false;
            }
        }
        return hasNaviBar;
    }



    /**
     * 是否为夜间模式
     *
     * @param context context
     * @return boolean
     */
    private static boolean isNightMode(Context context) {
        // Only UI_MODE_NIGHT_YES counts as night, so an undefined night mode is treated as day.
        return (context.getResources().getConfiguration().uiMode
                & Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES;
    }
}
