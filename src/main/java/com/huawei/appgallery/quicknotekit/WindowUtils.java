package com.huawei.appgallery.quicknotekit;

import android.app.Activity;
import android.graphics.Color;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.huawei.appgallery.aguikit.widget.ScreenUiHelper;

/**
 * 窗口属性工具
 *
 */
public class WindowUtils {

    /**
     * 设置窗口window background
     *
     */
    public static void setWindowBackground(Activity activity, int background) {
        // Only floating-window activities get this background; other windows keep their theme
        // background.
        if (ScreenUiHelper.isFloatingWindow(activity)) {
            activity.getWindow().setBackgroundDrawableResource(background);
        }
    }

    public static void applyStatusBarPadding(Activity activity) {
        setTranslucentStatusBar(activity.getWindow());
        // Content is pushed below the status bar unless multi-window optimization is on and the
        // activity is in small-screen mode.
        if (!ScreenUiHelper.isMultiWindowOptimized() || !ScreenUiHelper.isSmallScreenMode(activity)) {
            ViewGroup viewGroup = (ViewGroup) activity.getWindow().getDecorView().findViewById(android.R.id.content);
            viewGroup.setPadding(0, UiHelper.getStatusBarHeight(), 0, 0);
        }
    }

    /**
     * Whether the system can switch the status and navigation bar icons between dark and light;
     * without it the bars themselves are coloured black or white.
     */
    public static boolean isNotchScreen() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.M;
    }

    /**
     * Lays the content out under a transparent status bar.
     */
    public static void setFullScreen(Window window) {
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(Color.TRANSPARENT);
        View decorView = window.getDecorView();
        decorView.setSystemUiVisibility(decorView.getSystemUiVisibility()
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
    }

    /**
     * Makes the status bar translucent, so the content starts under it.
     */
    public static void setTranslucentStatusBar(Window window) {
        setFullScreen(window);
    }

    /**
     * Status bar icons for the bar's background: 1 for a dark background (light icons), 0 for a
     * light one (dark icons).
     */
    public static void setStatusBarMode(Window window, int mode) {
        setSystemUiFlag(window, View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR, mode == 0);
    }

    /**
     * Same as setStatusBarMode: 1 when the colour behind the status bar is dark.
     */
    public static void setNavigationBarColor(Window window, int darkFlag) {
        setStatusBarMode(window, darkFlag);
    }

    /**
     * Navigation bar icons for the bar's background: 1 for a dark background (light icons), 0 for
     * a light one (dark icons).
     */
    public static void setWindowFlag(Window window, int flag) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            setSystemUiFlag(window, View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR, flag == 0);
        }
    }

    /**
     * Colours the status bar with the colour resource and picks icons that stay readable on it.
     */
    public static void setStatusBarColor(Activity activity, int statusBarColorRes) {
        int color = activity.getResources().getColor(statusBarColorRes);
        Window window = activity.getWindow();
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(color);
        if (isNotchScreen()) {
            setStatusBarMode(window, ColorUtils2.isDarkColor(color) ? 1 : 0);
        }
    }

    /**
     * Colours the status bar and the navigation bar with the two colour resources, with readable
     * icons on each.
     */
    public static void setStatusBarColor(Activity activity, int statusBarColorRes, int navigationBarColorRes) {
        setStatusBarColor(activity, statusBarColorRes);
        int color = activity.getResources().getColor(navigationBarColorRes);
        activity.getWindow().setNavigationBarColor(color);
        setWindowFlag(activity.getWindow(), ColorUtils2.isDarkColor(color) ? 1 : 0);
    }

    public static void applyTint(Activity activity, int statusBarColorRes, int navigationBarColorRes) {
        setStatusBarColor(activity, statusBarColorRes, navigationBarColorRes);
    }

    private static void setSystemUiFlag(Window window, int flag, boolean on) {
        View decorView = window.getDecorView();
        int visibility = decorView.getSystemUiVisibility();
        decorView.setSystemUiVisibility(on ? (visibility | flag) : (visibility & ~flag));
    }
}
