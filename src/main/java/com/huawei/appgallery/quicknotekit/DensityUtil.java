/*
 * Converts between dp, px and font-scaled values using a context's display metrics, and measures
 * screen, status bar, action bar and navigation bar sizes for an activity. Every converter adds
 * 0.5 before casting to int, so non-negative results round half up. Each bar-height method starts
 * from a default, which is a dp value or 0. It keeps that default when the framework lookup fails,
 * and it logs a warning if a caught exception was the cause. getContentHeight builds on
 * getScreenHeight and getStatusBarHeight, and setMargins2 applies pixel margins to a view and then
 * asks for a new layout.
 */
package com.huawei.appgallery.quicknotekit;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;

import java.lang.reflect.Field;

public class DensityUtil {
    /**
     * Multiplies by display density and rounds: 10 dp at density 2.75 gives 27.5 + 0.5 = 28.0,
     * which is cast to 28. When Resources is null the scale is 0, so the result is 0.
     */
    public static int dp2px(Context context, float dpValue) {
        Resources resources = context.getResources();
        float scale = resources != null ? resources.getDisplayMetrics().density : 0.0F;
        return (int)(dpValue * scale + 0.5F);
    }

    /**
     * Divides by density and rounds: 100 px at density 3 gives 33.33 + 0.5, which is cast to 33.
     * When Resources is null the fallback scale is 1, so the value only gets rounded.
     */
    public static int px2dp(Context context, float pxValue) {
        Resources resources = context.getResources();
        float scale = resources != null ? resources.getDisplayMetrics().density : 1.0F;
        return (int)(pxValue / scale + 0.5F);
    }

    /**
     * Multiplies pxValue by scaledDensity, which follows the user's font-size setting, then rounds
     * half up.
     */
    public static int px2sp(Context context, float pxValue) {
        float fontScale = context.getResources().getDisplayMetrics().scaledDensity;
        return (int)(pxValue * fontScale + 0.5F);
    }

    /**
     * Splits the screen width into 12 columns with integer division: a width of 1080 px gives 90,
     * and any remainder is dropped.
     */
    public static int getGridUnit(Activity activity) {
        return getScreenWidth(activity) / 12;
    }

    public static int getScreenHeight(Activity activity) {
        DisplayMetrics dm = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
        return dm.heightPixels;
    }

    public static int getScreenWidth(Activity activity) {
        DisplayMetrics dm = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
        return dm.widthPixels;
    }

    /**
     * Subtracts getStatusBarHeight, so when its framework lookup fails the 24 dp default is
     * subtracted instead.
     */
    public static int getContentHeight(Activity activity) {
        return getScreenHeight(activity) - getStatusBarHeight(activity);
    }

    public static int getActionBarHeight(Activity activity) {
        if (activity == null) {
            return -1;
        }
        // The 48 dp default is kept whenever the theme does not resolve the attribute below; -1
        // above is returned only for a null activity.
        int heightPixels = dp2px(activity, 48.0F);
        TypedValue tv = new TypedValue();
        // With resolveRefs true the lookup follows references to a final value, and
        // complexToDimensionPixelSize turns the packed dimension in tv.data into pixels for this
        // display.
        if (activity.getTheme().resolveAttribute(16843499, tv, true)) {
            heightPixels = TypedValue.complexToDimensionPixelSize(tv.data, activity.getResources().getDisplayMetrics());
        }

        return heightPixels;
    }

    /**
     * Looks up the framework dimen navigation_bar_height by name. getIdentifier returns 0 for an
     * unknown name, and getDimensionPixelSize then throws NotFoundException, which leaves the 36
     * dp default in place. The parameter accepts any Context.
     */
    public static int getNavigationBarHeight(Context activity) {
        int p = dp2px(activity, 36.0F);
        String errorMsg = "";

        try {
            Resources resources = activity.getResources();
            int resourceId = resources.getIdentifier("navigation_bar_height", "dimen", "android");
            p = resources.getDimensionPixelSize(resourceId);
        } catch (Resources.NotFoundException e) {
            errorMsg = "DensityUtil getNavigationBarHeight error NotFoundException";
        } catch (Exception e) {
            errorMsg = "DensityUtil getNavigationBarHeight error";
        }

        // errorMsg stays empty unless a catch branch ran, so the warning is logged only on
        // failure.
        if (!TextUtils.isEmpty(errorMsg)) {
		    HwsnsLogger.warn("DensityUtil", errorMsg);
		}

        return p;
    }

    /**
     * Does the same lookup as getNavigationBarHeight but falls back to 0 instead of 36 dp, so
     * callers can tell a failed lookup from a real height.
     */
    public static int getActivityNavigationBarHeight(Activity activity) {
        int Height = 0;
        String errorMsg = "";

        try {
            Resources resources = activity.getResources();
            int resourceId = resources.getIdentifier("navigation_bar_height", "dimen", "android");
            Height = resources.getDimensionPixelSize(resourceId);
        } catch (Resources.NotFoundException e) {
            errorMsg = "DensityUtil getNavigationBarHeight error NotFoundException";
        } catch (Exception e) {
            errorMsg = "DensityUtil getNavigationBarHeight error";
        }

        if (!TextUtils.isEmpty(errorMsg)) {
		     HwsnsLogger.warn("DensityUtil", errorMsg);
        }

        return Height;
    }

    public static int getStatusBarHeight(Activity activity) {
        // The 24 dp default is returned when any of the five caught exceptions occurs; unchecked
        // exceptions of other types are not caught and reach the caller.
        int statusBarHeight = dp2px(activity, 24.0F);
        String errorMsg = "";

        try {
            // The status bar height lives in the hidden framework dimen class
            Resources resources = activity.getResources();
            Class<?> c = Class.forName("com.android.internal.R$dimen");
            Object obj = c.newInstance();
            Field field = c.getField("status_bar_height");
            // The int read from the field is a resource id, which getDimensionPixelSize converts
            // to pixels for this display.
            int x = (Integer)field.get(obj);
            statusBarHeight = resources.getDimensionPixelSize(x);
        } catch (Resources.NotFoundException e) {
            errorMsg = "getStatusBarHeight getStatusBarHeight error";
        } catch (IllegalAccessException e) {
            errorMsg = "getStatusBarHeight IllegalAccessException error";
        } catch (InstantiationException e) {
            errorMsg = "getStatusBarHeight InstantiationException error";
        } catch (NoSuchFieldException e) {
            errorMsg = "getStatusBarHeight NoSuchFieldException error";
        } catch (ClassNotFoundException e) {
            errorMsg = "getStatusBarHeight ClassNotFoundException error";
        }

        if (!TextUtils.isEmpty(errorMsg)) {
		     HwsnsLogger.warn("DensityUtil", errorMsg);
		}

        return statusBarHeight;
    }

    /**
     * Uses the same reflective lookup as getStatusBarHeight, but returns 0 on failure instead of
     * the 24 dp default.
     */
    public static int getStatusBarHeightOrZero(Activity activity) {
        int statusBarHeight = 0;
        String errorMsg = "";

        try {
            Resources resources = activity.getResources();
            Class<?> c = Class.forName("com.android.internal.R$dimen");
            Object obj = c.newInstance();
            Field field = c.getField("status_bar_height");
            int x = (Integer)field.get(obj);
            statusBarHeight = resources.getDimensionPixelSize(x);
        } catch (Resources.NotFoundException e) {
            errorMsg = "getStatusBarHeight getStatusBarHeight error";
        } catch (IllegalAccessException e) {
            errorMsg = "getStatusBarHeight IllegalAccessException error";
        } catch (InstantiationException e) {
            errorMsg = "getStatusBarHeight InstantiationException error";
        } catch (NoSuchFieldException e) {
            errorMsg = "getStatusBarHeight NoSuchFieldException error";
        } catch (ClassNotFoundException e) {
            errorMsg = "getStatusBarHeight ClassNotFoundException error";
        }

        if (!TextUtils.isEmpty(errorMsg)) {
		     HwsnsLogger.warn("DensityUtil", errorMsg);
        }

        return statusBarHeight;
    }

    /**
     * Margins are given in pixels and replace all four existing values. A view whose layout params
     * are null or do not support margins gets an info log and no layout request.
     */
    public static void setMargins2(View v, int l, int t, int r, int b) {
        if (v.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
            ViewGroup.MarginLayoutParams p = (ViewGroup.MarginLayoutParams)v.getLayoutParams();
            p.setMargins(l, t, r, b);
        } else if (v.getLayoutParams() instanceof android.widget.LinearLayout.LayoutParams) {
            android.widget.LinearLayout.LayoutParams p2 = (android.widget.LinearLayout.LayoutParams)v.getLayoutParams();
            p2.setMargins(l, t, r, b);
        } else if (v.getLayoutParams() instanceof android.widget.RelativeLayout.LayoutParams) {
            android.widget.RelativeLayout.LayoutParams p3 = (android.widget.RelativeLayout.LayoutParams)v.getLayoutParams();
            p3.setMargins(l, t, r, b);
        } else {
            HwsnsLogger.info("DensityUtil", "setMargins method error");
            return;
        }

        // Editing the params object in place does not start a measure and layout pass by itself,
        // so requestLayout is needed for the new margins to show.
        v.requestLayout();
    }
}
