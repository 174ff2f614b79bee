/*
 * Static helpers for screen geometry and overlay permission, used by the screen-share views. Sizes
 * come from the default display's real metrics, minus the notch, status bar and navigation bar
 * heights where each applies. Notch data comes from a vendor class looked up by reflection, which
 * degrades to no notch when absent. The navigation bar state is read from the global setting
 * navigationbar_is_min, both on demand and through a listener.
 */
package com.huawei.cloudservice.mediasdk.capability.screenshare;

import android.content.ContentResolver;
import android.content.Context;
import android.content.res.Configuration;
import android.database.ContentObserver;
import android.graphics.PixelFormat;
import android.graphics.Point;
import android.os.Build;
import android.provider.Settings;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;

import com.huawei.cloudservice.mediasdk.common.Logger;
import com.huawei.cloudservice.mediasdk.common.util.DeviceUtil;

import java.lang.reflect.Method;

/**
 * 通用屏幕工具接口
 */
public final class ScreenUtils {
    /**
     * 辅助栏listener
     */
    public interface NavigationBarListener {
        /**
         * 辅助栏变化监听
         *
         * @param result 状态码
         */
        void onNavigationBarChanged(int result);
    }

    /**
     * dp转换成像素
     *
     * @param context 上下文
     * @param dp 转换值
     * @return 返回像素
     */
    public static int dpToPx(Context context, int dp) {
        // Rounds to the nearest pixel: 10 dp at density 2.75 gives 27.5 + 0.5 = 28.0, which is
        // cast to 28.
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dp * scale + 0.5f);
    }

    /**
     * 注册辅助栏监听
     *
     * @param context 上下文
     * @param listener 监听器
     */
    public static void registerNavigationBarListener(final Context context, final NavigationBarListener listener) {
        final ContentResolver contentResolver = context.getContentResolver();
        // Observing all of Settings.Global with descendants means a change to any global setting
        // triggers onChange, so the listener may receive the same value repeatedly.
        contentResolver.registerContentObserver(Settings.Global.CONTENT_URI, true, new ContentObserver(null) {
            @Override
            public void onChange(boolean selfChange) {
                super.onChange(selfChange);
                // The observer has no Handler, so this runs on whatever thread delivers the
                // change, not necessarily the main thread; a missing setting reads as 0.
                int isMin = Settings.Global.getInt(context.getContentResolver(), "navigationbar_is_min", 0);
                Logger.i("screenChange", "navigation bar onChange value:" + isMin);
                if (listener != null) {
                    listener.onNavigationBarChanged(isMin);
                }
            }
        });
    }

    /**
     * Starts as {0, 0} and keeps that on any reflection failure, so a missing utility class means
     * a notch height of 0.
     */
    private static int[] getNotchSize(Context context) {
        int[] ret = new int[] {0, 0};
        String errMsg = "getNotchSize Exception";
        try {
            Class<?> cls = context.getClassLoader().loadClass("com.huawei.android.util.HwNotchSizeUtil");
            Method get = cls.getMethod("getNotchSize");
            ret = (int[]) get.invoke(cls);
            return ret;
        } catch (ClassNotFoundException e) {
            errMsg = "getNotchSize ClassNotFoundException";
        } catch (NoSuchMethodException e) {
            errMsg = "getNotchSize NoSuchMethodException";
        } catch (Exception exception) {
            // ignore this exception
        }
        // Only the first two exception types get a specific message; others keep the generic one.
        Logger.e("getNotchSize", errMsg);
        return ret;
    }

    /**
     * Any failure reads as no notch, and getAvailableScreenHeight then subtracts the status bar
     * instead of a notch height.
     */
    private static boolean hasNotchInScreen(Context context) {
        String errMsg = "hasNotchInScreen Exception";
        try {
            Class<?> cls = context.getClassLoader().loadClass("com.huawei.android.util.HwNotchSizeUtil");
            Method get = cls.getMethod("hasNotchInScreen");
            return (boolean) get.invoke(cls);
        } catch (ClassNotFoundException e) {
            errMsg = "hasNotchInScreen ClassNotFoundException";
        } catch (NoSuchMethodException e) {
            errMsg = "hasNotchInScreen NoSuchMethodException";
        } catch (Exception exception) {
            // ignore this exception
        }
        Logger.e("hasNotchInScreen", errMsg);
        return false;
    }

    /**
     * 用户是否接受了显示权限
     *
     * @param context 上下文
     * @return boolean 用户同意后返回true
     */
    public static boolean canDrawOverlays(Context context) {
        int sdkInt = Build.VERSION.SDK_INT;
        // Before API 23, overlay permission is granted at install time, so true is returned
        // without checking.
        if (sdkInt < Build.VERSION_CODES.M) {
            return true;
        } else {
            // On API 26 and 27, the answer comes from trying to add a zero-size, unfocusable,
            // untouchable window and removing it at once, not from Settings.canDrawOverlays.
            if (sdkInt >= Build.VERSION_CODES.O && sdkInt <= Build.VERSION_CODES.O_MR1) {
                String errMsg = "WindowManager.BadTokenException";
                try {
                    // 通过试添加一个空视图判断是否有悬浮窗权限
                    WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
                    // getSystemService可能返回空
                    if (windowManager == null) {
                        return false;
                    }
                    final View localView = new View(context);
                    int type;
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        type = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
                    } else {
                        type = WindowManager.LayoutParams.TYPE_SYSTEM_ALERT;
                    }
                    final WindowManager.LayoutParams params = new WindowManager.LayoutParams(0, 0, type,
                            WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
                            PixelFormat.TRANSPARENT);
                    localView.setLayoutParams(params);
                    // A successful addView is taken as permission; a SecurityException or
                    // BadTokenException means no permission, and any other exception propagates.
                    windowManager.addView(localView, params);
                    windowManager.removeView(localView);
                    return true;
                } catch (SecurityException securityException) {
                    errMsg = "canDrawOverlays false";
                } catch (WindowManager.BadTokenException badTokenException) {
                    // 忽略此异常
                }
                // 没有悬浮窗权限
                Logger.e("ScreenUtils", errMsg);
                return false;
            }
            // API 23 to 25 and API 28 and later use the platform check directly.
            return Settings.canDrawOverlays(context);
        }
    }

    /**
     * 获取可用屏幕高度
     *
     * @param context 上下文
     * @return 可用屏幕高度
     */
    public static int getAvailableScreenHeight(Context context) {
        boolean hasNotch = hasNotchInScreen(context);
        boolean isLandscape = isLandscape(context);
        int notchHeight = 0;
        int statusBarHeight = 0;
        int bottomBarHeight = 0;

        // In portrait with a notch, the notch height replaces the status bar height; otherwise the
        // status bar is subtracted.
        if (hasNotch && !isLandscape) {
            int[] notchSize = getNotchSize(context);
            notchHeight = notchSize[1];
        } else {
            statusBarHeight = DeviceUtil.getStatusBarHeight(context);
        }

        // 虚拟导航栏高度
        int isMin = Settings.Global.getInt(context.getContentResolver(), "navigationbar_is_min", 0);
        // Only a setting of 0, which is also the default when absent, subtracts the navigation bar
        // height.
        if (isMin == 0) {
            bottomBarHeight = DeviceUtil.getNavigationBarHeight(context);
        }

        // 真实的屏幕高度
        DisplayMetrics realDisplayMetrics = ScreenUtils.getRealMetrics(context);
        // Example: a real height of 2340, a portrait notch of 80 and a navigation bar of 120 with
        // the setting at 0 give 2340 - 80 - 0 - 120 = 2140.
        return realDisplayMetrics.heightPixels - notchHeight - statusBarHeight - bottomBarHeight;
    }

    /**
     * 获取屏幕实际属性
     *
     * @param context 上下文
     * @return 屏幕属性
     */
    public static DisplayMetrics getRealMetrics(Context context) {
        // Uses the application context whatever context is passed; real metrics include the system
        // bar areas, unlike getMetrics.
        Context applicationContext = context.getApplicationContext();
        DisplayMetrics outMetrics = new DisplayMetrics();
        ((WindowManager) applicationContext.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay()
                .getRealMetrics(outMetrics);
        return outMetrics;
    }

    /**
     * 获取屏幕真实高度
     *
     * @param context 上下文
     * @return 屏幕真实高度
     */
    public static int getRealHeight(Context context) {
        // Unlike getRealMetrics, this uses the passed context's window manager.
        WindowManager mWindowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics outMetrics = new DisplayMetrics();
        mWindowManager.getDefaultDisplay().getRealMetrics(outMetrics);
        return outMetrics.heightPixels;
    }

    /**
     * 获取屏幕尺寸，返回尺寸大小是对角线的长度，单位是英寸
     *
     * @param context 上下文
     * @return 屏幕对角线长度（英寸）
     */
    public static double getScreenInches(Context context) {
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        Point outSize = new Point();
        windowManager.getDefaultDisplay().getRealSize(outSize);
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        // Pixels divided by dots per inch give inches per side, computed as floats since xdpi is a
        // float; for 1080 x 2340 px at 400 dpi, 2.7 and 5.85 give a diagonal of about 6.44.
        double x = Math.pow(outSize.x / dm.xdpi, 2);
        double y = Math.pow(outSize.y / dm.ydpi, 2);
        return Math.sqrt(x + y);
    }

    /**
     * 获取屏幕真实宽度
     *
     * @param context 上下文
     * @return 屏幕真实宽度
     */
    public static int getRealWidth(Context context) {
        WindowManager mWindowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics outMetrics = new DisplayMetrics();
        mWindowManager.getDefaultDisplay().getRealMetrics(outMetrics);
        return outMetrics.widthPixels;
    }

    /**
     * 获取去除刘海高度后的屏幕高度
     *
     * @param context 上下文
     * @return 去除刘海高度后的屏幕高度
     */
    public static int getVisibleHeight(Context context) {
        boolean hasNotch = hasNotchInScreen(context);
        // The same orientation test as isLandscape, written inline.
        boolean isLandscape =
                context.getResources().getConfiguration().orientation
                        == Configuration.ORIENTATION_LANDSCAPE;

        int notchHeight = 0;
        if (hasNotch && !isLandscape) {
            int[] notchSize = getNotchSize(context);
            // Unlike getAvailableScreenHeight, the status and navigation bars are not subtracted,
            // and a notch counts only in portrait.
            notchHeight = notchSize[1];
        }

        DisplayMetrics realDisplayMetrics = getRealMetrics(context);
        return realDisplayMetrics.heightPixels - notchHeight;
    }

    /**
     * 返回是否是平板设备
     *
     * @param context 上下文
     * @return 返回是否是平板设备
     */
    public static boolean isTablet(Context context) {
        // Going by the diagonal from getScreenInches, 7.0 inches or more counts as a tablet, so
        // the 6.44-inch example above is not one.
        return getScreenInches(context) >= 7.0;
    }

    /**
     * 是否横屏
     *
     * @param context 上下文
     * @return 横屏返回true
     */
    public static boolean isLandscape(Context context) {
        return context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
    }

    /**
     * 获取屏幕宽度
     *
     * @param context 上下文
     * @return 返回屏幕宽度
     */
    public static int getDisplayWidth(Context context) {
        // The full physical width, including any system bar area, taken from getRealMetrics.
        return getRealMetrics(context).widthPixels;
    }
}
