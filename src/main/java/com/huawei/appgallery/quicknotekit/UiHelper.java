/*
 * Screen and input helpers: unit conversions between px, dp and sp, status and navigation bar
 * heights, screen sizes, a computed view width, soft keyboard show and hide, and foreground and
 * device-mode checks. pxToDp, dpToPx, spToPx and getMinScreenSize share one DisplayMetrics cached
 * from the first context passed in. getScreenHeight and pxToSp read fresh metrics on each call.
 * Status bar height can be found by a per-call resource lookup through the application context, or
 * by a cached reflective lookup.
 */
package com.huawei.appgallery.quicknotekit;

import android.app.ActivityManager;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;

import com.huawei.appgallery.aguikit.widget.ScreenUiHelper;
import com.huawei.appmarket.sdk.service.app.ApplicationWrapper;

import java.lang.reflect.Field;
import java.util.List;

public final class UiHelper {
    /**
     * Filled once by whichever cached method runs first, and later contexts are ignored. After a
     * rotation or display change, the cached width, height and density stay as first read.
     */
    private static DisplayMetrics displayMetrics;

    /**
     * -1 means not yet looked up. A caught failure stores 0, so the failed lookup is cached too
     * and not retried.
     */
    private static int statusBarHeightCache = -1;

    /**
     * 调用android源码，获取statusbar的高度
     *
     * @return statusbar的高度，单位px
     */
    public static int getStatusBarHeight() {
        int statusBarHeight = 0;
        int resourceID;
        resourceID = ApplicationWrapper.getInstance().getContext().getResources()
                .getIdentifier("status_bar_height", "dimen", "android");
        // getIdentifier returns 0 when the dimen is not defined, so the method then returns 0.
        if (resourceID > 0) {
            statusBarHeight = ApplicationWrapper.getInstance().getContext().getResources().getDimensionPixelSize(resourceID);
        }
        return statusBarHeight;
    }

    /**
     * 根据手机的分辨率从 px(像素) 的单位 转成为 dp
     *
     * @param px px像素的值
     * @return dp值
     */
    public static int pxToDp(Context context, float px) {
        if (displayMetrics == null) {
            displayMetrics = getDisplayMetrics(context);
        }
        // Adds 0.5 before truncating, to round to the nearest dp. At density 3.0, px 46 gives
        // 15.33 + 0.5, which becomes 15, and px 47 gives 15.67 + 0.5, which becomes 16.
        return (int) (px / displayMetrics.density + 0.5f);
    }

    /**
     * 根据手机的分辨率从 由 dp(像素) 的单位 转成为 px
     *
     * @param dp ：dp(像素)
     * @return px值
     */
    public static int dpToPx(Context context, int dp) {
        if (displayMetrics == null) {
            displayMetrics = getDisplayMetrics(context);
        }
        // Truncates without rounding, unlike pxToDp. At density 2.625, 5 dp gives 13.125, which
        // becomes 13.
        return (int) (dp * displayMetrics.density);
    }

    /**
     * 获取导航高度
     *
     * @return 导航高度
     */
    public static int getNavigationBarHeight(Resources res) {
        int resourceId = res.getIdentifier("navigation_bar_height", "dimen", "android");
        if (resourceId > 0) {
            return res.getDimensionPixelSize(resourceId);
        }
        return 0;
    }

    private static DisplayMetrics getDisplayMetrics(Context context) {
        DisplayMetrics displayMetrics = new DisplayMetrics();
        // If the context, window manager or display is null, an unfilled DisplayMetrics comes
        // back, and the shared cache keeps it if it is the first result.
        if (null != context) {
            WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
            if (null != windowManager) {
                Display display = windowManager.getDefaultDisplay();
                if (null != display) {
                    display.getMetrics(displayMetrics);
                }
            }
        }
        return displayMetrics;
    }

    /**
     * 隐藏软键盘
     *
     * @param context context
     * @param view    view
     */
    public static void hideSoftInput(Context context, View view) {
        // A null view returns at once. A null context throws inside the try, so it is logged
        // rather than propagated.
        if (view == null) {
            return;
        }
        try {
            InputMethodManager inputManager =
                    (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
            inputManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
        } catch (Exception e) {
            AppLogger2.warning("UiHelper hideSoftInput", "e = " + e.toString());
        }
    }

    /**
     * 获取屏幕高度。
     *
     * @param context context
     * @return screen height
     */
    public static int getScreenHeight(Context context) {
        // Reads fresh metrics on each call and does not touch the shared cache.
        DisplayMetrics displayMetrics = getDisplayMetrics(context);
        return displayMetrics.heightPixels;
    }

    /**
     * The size in sp of a size in px, by the display's font scaling.
     */
    public static float pxToSp(Context context, float px) {
        // Uses the context's own resources and their scaledDensity, not the shared cache. At
        // scaledDensity 3.0, px 42 gives 14.0.
        return px / context.getResources().getDisplayMetrics().scaledDensity;
    }

    public static int spToPx(Context context, int sp) {
        if (displayMetrics == null) {
            displayMetrics = UiHelper.getDisplayMetrics(context);
        }
        // Goes through the cached metrics, so font scaling is as first read. At scaledDensity 3.0,
        // 14 sp gives 42.0, which becomes 42.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp, displayMetrics);
    }

    public static void adjustViewWidth(Context context, View view) {
        if (view == null) {
            return;
        }
        int targetWidth;
        boolean isLandscape = context.getResources().getConfiguration().orientation
                == Configuration.ORIENTATION_LANDSCAPE ? Boolean.TRUE : Boolean.FALSE;

        if (WorkKeyManager2.getInstance().isPad()) {
            // On a pad the width is half the available width in landscape and three quarters in
            // portrait, less 48 dp. With an available width of 1600 in landscape at density 2,
            // that is 800 minus 96, giving 704.
            targetWidth = isLandscape ? ScreenUiHelper.getAvailableWidth(context) / 2 : 3 * ScreenUiHelper
                    .getAvailableWidth(context) / 4;
            targetWidth -= dpToPx(context, 2 * 24);
        } else {
            // On other devices the width is the screen's short edge less 32 dp. With a short edge
            // of 1080 at density 3, that is 1080 minus 96, giving 984.
            targetWidth = getMinScreenSize(context);
            targetWidth -= dpToPx(context, 16 * 2);
        }
        ViewGroup.LayoutParams lp = view.getLayoutParams();
        lp.width = targetWidth;
        view.setLayoutParams(lp);
    }
    public static boolean isHuaweiEmui() {
        // Reads one of two build properties, chosen by HonorMagicUtil. Null, empty or
        // whitespace-only values count as false.
        String emui = SystemPropertyUtil.getSystemProperty(HonorMagicUtil.isHonorMagicUi60OrLater()
                ? "ro.build.version.magic" : "ro.build.version.emui");
        return (emui != null) && !emui.trim().equals("");
    }

    /**
     * 获取屏幕短边长度；
     */
    public static int getMinScreenSize(Context context) {
        if (displayMetrics == null) {
            displayMetrics = getDisplayMetrics(context);
        }
        int minSize;
        // Takes the smaller of the cached width and height. When they are equal, height is taken,
        // which gives the same value.
        if (displayMetrics.widthPixels < displayMetrics.heightPixels) {
            minSize = displayMetrics.widthPixels;
        } else {
            minSize = displayMetrics.heightPixels;
        }
        return minSize;
    }
    /**
     * 显示软键盘 弹出软键盘
     *
     * @param _context context
     * @param v        view
     */
    public static void showSoftInput(Context _context, View v) {
        try {
            InputMethodManager inputManager =
                    (InputMethodManager) _context.getSystemService(Context.INPUT_METHOD_SERVICE);
            inputManager.showSoftInput(v, InputMethodManager.SHOW_IMPLICIT);
        } catch (Exception e) {
            AppLogger2.error("UiHelper showSoftInput", "e = " + e.toString());
        }
    }

    /**
     * 调用android源码，获取statusbar的高度
     * @return statusbar的高度，单位px
     */
    public static int getStatusBarHeightFromSystem(Context context) {
        // A cached value, including 0 from an earlier failure, is returned without another lookup.
        if (statusBarHeightCache != -1) {
            return statusBarHeightCache;
        }
        try {
            // Reads the resource id from a reflected static field of the internal dimen class.
            // Exceptions other than the four caught below, such as a missing resource, propagate
            // and leave the cache at -1, so the next call tries again.
            Class<?> aClass = Class.forName("com.android.internal.R$dimen");
            Object obj = aClass.newInstance();
            Field field = aClass.getField("status_bar_height");
            int statusBarResId = (Integer) field.get(obj);
            statusBarHeightCache = context.getResources().getDimensionPixelSize(statusBarResId);
        } catch (ClassNotFoundException e) {
            statusBarHeightCache = 0;
            AppLogger2.warning(
                    "UiHelper",
                    "get status_bar_height ClassNotFoundException , " + e.toString());
        } catch (InstantiationException e) {
            statusBarHeightCache = 0;
            AppLogger2.warning(
                    "UiHelper",
                    "get status_bar_height InstantiationException , " + e.toString());
        } catch (IllegalAccessException e) {
            statusBarHeightCache = 0;
            AppLogger2.warning(
                    "UiHelper",
                    "get status_bar_height IllegalAccessException , " + e.toString());
        } catch (NoSuchFieldException e) {
            statusBarHeightCache = 0;
            AppLogger2.warning(
                    "UiHelper",
                    "get status_bar_height NoSuchFieldException , " + e.toString());
        }
        return statusBarHeightCache;
    }

    /**
     * 判断当前应用是否为前台应用
     */
    public static boolean isAppInForeground(Context context) {
        String packageName = ApplicationWrapper.getInstance().getContext().getPackageName();
        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // Only the single topmost task is asked for. The answer is true just when its top activity
        // belongs to the application context's package, and a null or empty list gives false.
        List<ActivityManager.RunningTaskInfo> tasks = activityManager.getRunningTasks(1);
        if (tasks != null && tasks.size() > 0) {
            return packageName.equals(tasks.get(0).topActivity.getPackageName());
        }
        return false;
    }

    /**
     * 判断当前是否为平板模式
     */
    public static boolean isPadMode(Context context) {
        // Requires both a pad and landscape, so a pad in portrait is not pad mode.
        return WorkKeyManager2.getInstance().isPad() && ScreenUiHelper.isLandscape(context);
    }

    /**
     * 判断当前是否为手机模式
     */
    public static boolean isPhoneMode(Context context) {
        // Requires not a pad, not landscape and not a special device type. A pad in portrait is
        // therefore neither pad mode nor phone mode.
        return !WorkKeyManager2.getInstance().isPad() && !ScreenUiHelper.isLandscape(context)
                && !DeviceInfo2.isSpecialDeviceType();
    }
}
