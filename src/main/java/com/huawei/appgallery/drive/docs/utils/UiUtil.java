/*
 * Display and device queries for layout decisions: screen sides, status bar height, near-square
 * screen, landscape orientation, tablet, multi-window and tint support. Every method is static and
 * stateless; each reads the current display, resources or system properties when called, so
 * results follow rotation and configuration changes.
 */
package com.huawei.appgallery.drive.docs.utils;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;

import com.huawei.android.os.SystemPropertiesEx;
import com.huawei.appgallery.quicknotekit.AppLog;
import com.huawei.appgallery.quicknotekit.DeviceUtil3;
import com.huawei.appgallery.quicknotekit.DeviceUtils;
import com.huawei.appgallery.quicknotekit.Dimens;
import com.huawei.appgallery.quicknotekit.HonorMagicUtil;
import com.huawei.appgallery.quicknotekit.SystemPropertiesUtil;

import java.lang.reflect.InvocationTargetException;

/**
 * about ui util
 */
public class UiUtil {

    /**
     * get the max size of phone,pa,flat
     *
     * @param context context
     * @return max size
     */
    public static int getScreenLongSide(Context context) {
        // Reads the default display's metrics and returns the larger of width and height, so the
        // result does not depend on orientation.
        DisplayMetrics metrics = new DisplayMetrics();
        Display defaultDisplay = ((WindowManager) context.getSystemService("window")).getDefaultDisplay();
        defaultDisplay.getMetrics(metrics);
        int widthPixels = metrics.widthPixels;
        int heightPixels = metrics.heightPixels;
        if (widthPixels <= heightPixels) {
            widthPixels = heightPixels;
        }
        return widthPixels;
    }

    /**
     * Both paddings are read before the null check, so a null view still costs two resource
     * lookups. A magic API level of 21 or higher uses the 12dp value on start and end, otherwise
     * 8dp, with top and bottom set to 0.
     */
    public static void setHorizontalPadding(Context context, View view) {
        Resources resources = context.getResources();
        int paddingA = resources.getDimensionPixelSize(Dimens.search_padding_value_12_dp);
        int paddingB = resources.getDimensionPixelSize(Dimens.search_padding_value_8_dp);
        if (view == null) {
            return;
        }
        if (DeviceUtils.getMagicApiLevel() >= 21) {
            view.setPaddingRelative(paddingA, 0, paddingA, 0);
        } else {
            view.setPaddingRelative(paddingB, 0, paddingB, 0);
        }
    }

    /**
     * Check whether the device supports the tint effect.
     *
     * @return true on API levels above 28, or on API 28 when the tint system property is set; false otherwise.
     */
    public static boolean supportsTint() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            // On API 28 the result rests on a system property whose name depends on the Honor
            // Magic UI version.
            if (SystemPropertiesEx.getBoolean(HonorMagicUtil.isHonorMagicUi60OrLater() ? "msc.config.tint" : "ro.config.hw_tint",
                    false) || Build.VERSION.SDK_INT > Build.VERSION_CODES.P) {
                return true;
            }
        }
        return false;
    }

    /**
     * Smaller of width and height of the default display, the counterpart of getScreenLongSide.
     */
    public static int getScreenShortSide(Context context) {
        DisplayMetrics metrics = new DisplayMetrics();
        Display defaultDisplay = ((WindowManager) context.getSystemService("window")).getDefaultDisplay();
        defaultDisplay.getMetrics(metrics);
        int widthPixels = metrics.widthPixels;
        int heightPixels = metrics.heightPixels;
        if (widthPixels > heightPixels) {
            return heightPixels;
        }
        return widthPixels;
    }

    public static boolean isTablet() {
        // Compares the build characteristics property with "tablet", so a device reporting several
        // characteristics does not match.
        return "tablet".equals(SystemPropertiesUtil.get("ro.build.characteristics", ""));
    }

    /**
     * Calls Activity.isInMultiWindowMode by reflection; any of the caught exceptions is logged and
     * gives false.
     */
    public static boolean isInMultiWindow(Activity activity) {
        boolean invdoResult = false;
        try {
            invdoResult = (boolean) Class
                    .forName("android.app.Activity")
                    .getMethod("isInMultiWindowMode")
                    .invoke(activity);
        } catch (ClassNotFoundException e) {
            AppLog.error("UIUtil", "isInMultiWindow ClassNotFoundException :");
        } catch (NoSuchMethodException e) {
            AppLog.error("UIUtil", "isInMultiWindow NoSuchMethodException :");
        } catch (SecurityException e) {
            AppLog.error("UIUtil", "isInMultiWindow SecurityException :");
        } catch (IllegalAccessException e) {
            AppLog.error("UIUtil", "isInMultiWindow IllegalAccessException :");
        } catch (IllegalArgumentException e) {
            AppLog.error("UIUtil", "isInMultiWindow IllegalArgumentException :");
        } catch (InvocationTargetException e) {
            AppLog.error("UIUtil", "isInMultiWindow InvocationTargetException :");
        }
        return invdoResult;
    }

    public static int getStatusBarHeight(Context context) {
        if (context == null) {
            return 0;
        }
        Resources resources = context.getResources();
        // Looks up the framework's status_bar_height dimension; an identifier of 0 means it was
        // not found and the method returns 0.
        int identifier = resources.getIdentifier("status_bar_height", "dimen", "android");
        if (identifier > 0) {
            return resources.getDimensionPixelSize(identifier);
        }
        return 0;
    }

    /**
     * Returns whether the screen's long-to-short side ratio is at most 1.33.
     */
    public static boolean isNearSquareScreen(Context context) {
        if (context == null) {
            return false;
        }
        DisplayMetrics displayMetrics = DeviceUtil3.getDisplayMetrics(context);
        float widthPx = (float) displayMetrics.widthPixels;
        float heightPx = (float) displayMetrics.heightPixels;

        if (widthPx == 0 || heightPx == 0) {
            return false;
        }

        // The ratio is inverted when below 1 so it is always long side over short side. Example:
        // 1200 by 1600 gives 0.75, inverted to about 1.333, which is above 1.33, so a 4:3 screen
        // returns false; 1840 by 2200 gives about 1.196 and returns true.
        float ratio = heightPx / widthPx;
        if (ratio < 1.0f && ratio != 0.0f) {
            ratio = 1.0f / ratio;
        }
        if (ratio >= 1.0f && ratio <= 1.33f) {
            return true;
        }
        return false;
    }

    public static boolean isLandscape(Context context) {
        if (context == null) {
            return false;
        }
        Resources resources = context.getResources();
        if (resources == null) {
            return false;
        }
        Configuration configuration = resources.getConfiguration();
        // Uses the current configuration orientation, so square or undefined orientation returns
        // false.
        return configuration.orientation == Configuration.ORIENTATION_LANDSCAPE;
    }
}
