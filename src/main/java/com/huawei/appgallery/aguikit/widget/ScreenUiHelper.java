/*
 * Static helpers that work out how an activity's window sits on screen and adjust views to match.
 * They read the vendor window mode, classify multi-window, floating, half-screen and small-window
 * states, measure top offsets from the status bar or drag bar, and add landscape side safe insets
 * to margins and padding. Most window checks build on getActivityWindowMode, with isInMultiWindow,
 * isFloatingWindow and isSmallScreenMode layered over it. Display metrics are cached in static
 * fields shared by all callers. refreshDisplayMetrics reloads both caches, while the getters
 * refetch whenever a cache is empty or metricsValid is false.
 */
package com.huawei.appgallery.aguikit.widget;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.res.Configuration;
import android.os.Build;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.hihonor.android.app.ActivityManagerEx;
import com.huawei.appgallery.aguikit.AgUikitLogger;
import com.huawei.appgallery.aguikit.device.DisplaySafeInsetsUtils;
import com.huawei.appgallery.aguikit.device.PcModeUtils;
import com.huawei.appgallery.quicknotekit.DimenResources;
import com.huawei.appgallery.quicknotekit.EmuiSupportUtil;
import com.huawei.appgallery.quicknotekit.SystemPropertiesUtil;
import com.huawei.appmarket.sdk.service.app.ApplicationWrapper;

import java.lang.reflect.Method;

public class ScreenUiHelper {
    /**
     * Cached results of fetchDisplayMetrics and fetchRealMetrics. The getters return these shared
     * instances themselves, so a caller that edits one changes it for every later caller.
     */
    private static DisplayMetrics displayMetrics;
    private static DisplayMetrics realDisplayMetrics;
    /**
     * While false, ensureDisplayMetrics and ensureRealDisplayMetrics refetch on every call instead
     * of reusing the caches.
     */
    private static boolean metricsValid;

    /**
     * Implemented by a context that keeps part of the display width for itself. getAvailableWidth
     * subtracts that width only when the passed context itself implements this, not when it merely
     * wraps one that does.
     */
    public interface ReservedWidthProvider {
        int getReservedWidth();
    }

    /**
     * Gets the window mode of the activity.
     * Returns 1 when the activity is null or the API level is below 24, and 0 when the mode cannot be read.
     */
    public static int getActivityWindowMode(Activity activity) {
        int mode;
        if (activity == null || Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            mode = 1;
            return mode;
        }

        // Magic API level 33 or above uses the com.hihonor ActivityManagerEx, and anything lower
        // uses the com.huawei one. Catching Throwable rather than Exception also turns errors such
        // as NoClassDefFoundError into the fallback 0.
        try {
            if (EmuiSupportUtil.getInstance().getMagicApiLevel() >= 33) {
                mode = ActivityManagerEx.getActivityWindowMode(activity);
            } else {
                mode = com.huawei.android.app.ActivityManagerEx.getActivityWindowMode(activity);
            }
            return mode;
        } catch (Throwable t) {
            AgUikitLogger.instance.warn(
                    "ScreenUiHelper",
                    "getActivityWindowMode error: " + t.getMessage());
            return 0;
        }
    }

    /**
     * The toolbar dimension plus the window's top offset; for example, a 56 px toolbar under an 80
     * px status bar gives 136 px.
     */
    public static int getToolbarHeight(Context context) {
        if (context == null) {
            return 0;
        }
        return context.getResources().getDimensionPixelSize(DimenResources.appgallery_hwtoolbar_height)
                + getWindowTopOffset(context);
    }

    /**
     * Acts only when a side inset exists on a supported system; elsewhere the view keeps its
     * margins. Each side is the column content margin plus that side's inset.
     */
    public static void applyColumnMargins(View view) {
        if (view == null) {
            return;
        }
        Context context = view.getContext();
        if (context == null || !hasSideInsets(context)) {
            return;
        }
        int leftPadding = getColumnStartMargin(context);
        int rightPadding = getColumnEndMargin(context);
        setMarginStartAndEnd(view, leftPadding, rightPadding);
    }

    /**
     * Acts only when the parent is a LinearLayout, RelativeLayout or FrameLayout; under any other
     * parent, or with no layout params, nothing changes. Setting the params back makes the edited
     * margin take effect.
     */
    public static void setMarginStart(View view, int startMargin) {
        if (view == null) {
            return;
        }
        ViewParent viewParent = view.getParent();
        ViewGroup.MarginLayoutParams lp = null;
        if (viewParent instanceof LinearLayout) {
            lp = (LinearLayout.LayoutParams) view.getLayoutParams();
        } else if (viewParent instanceof RelativeLayout) {
            lp = (RelativeLayout.LayoutParams) view.getLayoutParams();
        } else if (viewParent instanceof FrameLayout) {
            lp = (FrameLayout.LayoutParams) view.getLayoutParams();
        } else {
            return;
        }

        if (lp == null) {
            return;
        }
        lp.setMarginStart(startMargin);
        view.setLayoutParams(lp);
    }

    /**
     * Same parent rules as setMarginStart, but sets both margins with a single setLayoutParams
     * call.
     */
    public static void setMarginStartAndEnd(View view, int startMargin, int endMargin) {
        if (view == null) {
            return;
        }
        ViewParent viewParent = view.getParent();
        ViewGroup.MarginLayoutParams lp = null;
        if (viewParent instanceof LinearLayout) {
            lp = (LinearLayout.LayoutParams) view.getLayoutParams();
        } else if (viewParent instanceof RelativeLayout) {
            lp = (RelativeLayout.LayoutParams) view.getLayoutParams();
        } else if (viewParent instanceof FrameLayout) {
            lp = (FrameLayout.LayoutParams) view.getLayoutParams();
        } else {
            return;
        }

        if (lp == null) {
            return;
        }
        lp.setMarginStart(startMargin);
        lp.setMarginEnd(endMargin);
        view.setLayoutParams(lp);
    }

    /**
     * Optimized for multi-window development
     *
     * @return Optimized status
     */
    public static boolean isMultiWindowOptimized() {
        return SystemPropertiesUtil.getBoolean("ro.config.hw_multiwindow_optimization", false);
    }

    /**
     * Checks whether the app is currently in small-screen multi-window mode: only for scaled-down small windows
     *
     * @param activity Context Environment of the current activity
     * @return true: small-window mode; false: non-small-window mode
     */
    public static boolean isSmallWindow(Context landActivity, Activity activity) {
        // landActivity is the reference size, and isSmallScreenMode passes the application context
        // for it. The window counts as small only when both its width and height are strictly less
        // than the reference's, e.g. 700 x 1200 against 1080 x 2340. PC cast mode, or not being in
        // multi-window, gives false.
        if (landActivity == null || activity == null
                || PcModeUtils.getInstance().getPcCastMode() || !isInMultiWindow(activity)) {
            return false;
        }
        int landWidth = landActivity.getResources().getDisplayMetrics().widthPixels;
        int landHeight = landActivity.getResources().getDisplayMetrics().heightPixels;
        int activityWidth = activity.getResources().getDisplayMetrics().widthPixels;
        int activityHeight = activity.getResources().getDisplayMetrics().heightPixels;
        return (activityWidth < landWidth && activityHeight < landHeight);
    }

    /**
     * Obtain the top offset inhibited by the device for the current activity.
     *
     * @param context Activity
     * @return top offset value
     */
    public static int getActivityTopInset(Activity context) {
        // A floating multi-window gets the drag bar height, any other multi-window gets 0, and a
        // normal window gets the status bar height read from the activity's base context.
        int topOffset = 0;
        if (context == null) {
            return 0;
        }

        // In multi-window mode
        if (isInMultiWindow(context)) {
            // multi-window mode
            if (isFloatingWindow(context)) {
                topOffset += getMultiWindowDragBarHeight(context);
            }
        } else {
            // Non-multi-window mode
            topOffset += getStatusBarHeight(context.getBaseContext());
        }

        return topOffset;
    }

    /**
     * Unwraps ContextWrapper layers recursively until an Activity is found, and returns null when
     * the chain ends without one.
     */
    private static Activity findActivity(Context context) {
        if (context instanceof Activity) {
            return (Activity) context;
        }

        if (context instanceof ContextWrapper) {
            return findActivity(((ContextWrapper) context).getBaseContext());
        }

        return null;
    }

    public static void applyPaddingInsets(View view) {
        if (view == null) {
            return;
        }
        Context ctx = view.getContext();
        if (ctx == null || !ScreenUiHelper.hasSideInsets(ctx)) {
            return;
        }
        int startInset = getStartInset(ctx);
        int endInset = getEndInset(ctx);
        // The insets are added to the existing padding, so every call shifts the content further;
        // 16 px of start padding with a 40 px start inset becomes 56 px.
        int startPadding = view.getPaddingStart() + startInset;
        int endPadding = view.getPaddingEnd() + endInset;
        view.setPaddingRelative(startPadding, view.getPaddingTop(), endPadding, view.getPaddingBottom());
    }

    public static void applyPaddingInsetsToChild(View view, int viewId) {
        if (view == null) {
            return;
        }
        View targetView = view.findViewById(viewId);
        if (targetView != null) {
            applyPaddingInsets(targetView);
        }
    }

    /**
     * Check whether the current application is in half-screen multi-window mode.
     */
    public static boolean isHalfScreen(Context landActivity, Activity activity) {
        // Half screen means exactly one dimension is smaller than the reference and the other is
        // equal: 1080 x 1170 against 1080 x 2340 is true. Being smaller on both sides is false
        // here but true in isSmallWindow.
        if (landActivity == null || activity == null
                || PcModeUtils.getInstance().getPcCastMode() || !isInMultiWindow(activity)) {
            return false;
        }
        int landWidth = landActivity.getResources().getDisplayMetrics().widthPixels;
        int landHeight = landActivity.getResources().getDisplayMetrics().heightPixels;
        int activityWidth = activity.getResources().getDisplayMetrics().widthPixels;
        int activityHeight = activity.getResources().getDisplayMetrics().heightPixels;
        return (activityWidth < landWidth && activityHeight == landHeight)
                || (activityHeight < landHeight && activityWidth == landWidth);
    }

    public static int getColumnEndMargin(Context context) {
        return context.getResources().getDimensionPixelSize(DimenResources.appgallery_column_system_content_margin)
                + getEndInset(context);
    }

    /**
     * This sets margins, not padding: each side is the max padding dimension plus that side's
     * inset, applied only when side insets exist.
     */
    public static void applyMaxPadding(View view) {
        if (view == null) {
            return;
        }
        Context ctx = view.getContext();
        if (ctx == null || !ScreenUiHelper.hasSideInsets(ctx)) {
            return;
        }
        int leftPadding = getMaxPaddingStart(ctx);
        int rightPadding = getMaxPaddingEnd(ctx);
        setMarginStartAndEnd(view, leftPadding, rightPadding);
    }

    /**
     * Only the start margin of the found child is set, through applyMaxStartMargin; an id that is
     * not found does nothing.
     */
    public static void applyMarginInsetsToChild(View view, int viewId) {
        if (view == null) {
            return;
        }

        View targetView = view.findViewById(viewId);
        if (targetView != null) {
            applyMaxStartMargin(targetView);
        }
    }

    /**
     * Check whether the current application is running in the small-screen mode of
     * the standard multi-window mode.
     *
     * @return true: small-window mode; false: non-small-window mode
     */
    public static boolean isSmallScreenMode(Activity activity) {
        // Small-screen when the window mode is 102, or when the window is smaller on both sides
        // than the application context's display.
        return 102 == getActivityWindowMode(activity)
                || isSmallWindow(ApplicationWrapper.getInstance().getContext(), activity);
    }

    public static int getColumnStartMargin(Context context) {
        return context.getResources().getDimensionPixelSize(DimenResources.appgallery_column_system_content_margin)
                + getStartInset(context);
    }

    public static void applyMaxStartMargin(View view) {
        if (view == null) {
            return;
        }
        Context ctx = view.getContext();
        if (ctx == null || !ScreenUiHelper.hasSideInsets(ctx)) {
            return;
        }
        int leftPadding = ScreenUiHelper.getMaxPaddingStart(ctx);
        ScreenUiHelper.setMarginStart(view, leftPadding);
    }

    /**
     * Check whether the current application is in multi-window mode. In Android N and later versions,
     * you can use the API isInMultiWindowMode() in the Activity class to check whether the
     * current Activity is in multi-window mode.
     *
     * @param activity the running activity/.
     * @return true: multi-window mode; false: non-multi-window mode
     */
    public static boolean isInMultiWindow(Activity activity) {
        if (activity == null || Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            return false;
        }

        int windowMode = ScreenUiHelper.getActivityWindowMode(activity);
        if (1 == windowMode) {
            return false;
        } else if (0 == windowMode) {
            // Mode could not be read; fall back to the framework check.
            return activity.isInMultiWindowMode();
        } else {
            // The activity is in multi-window mode.
            return true;
        }
    }

    /**
     * Returns the shared cached instance, fetching first when the cache is empty or metricsValid
     * is false.
     */
    public static DisplayMetrics getDisplayMetrics(Context context) {
        ensureDisplayMetrics(context);
        return displayMetrics;
    }

    /**
     * Check whether the current application is in suspension or split screen mode.
     *
     * @return true is in split or float window mode, false otherwise.
     */
    public static boolean isFloatingWindow(Activity activity) {
        // Modes 100 and 101 count as floating outright; otherwise the half-screen size comparison
        // against the application context decides.
        int mode = getActivityWindowMode(activity);
        return 100 == mode || 101 == mode
                || ScreenUiHelper.isHalfScreen(ApplicationWrapper.getInstance().getContext(), activity);
    }

    public static DisplayMetrics getRealDisplayMetrics(Context context) {
        ensureRealDisplayMetrics(context);
        return realDisplayMetrics;
    }

    /**
     * Display.getRealMetrics is called through reflection. If it fails, the error is logged and
     * the metrics keep their default zero fields, as they also do for a null context or window
     * manager.
     */
    private static DisplayMetrics fetchRealMetrics(Context context) {
        DisplayMetrics dm = new DisplayMetrics();
        if (context == null) {
            return dm;
        }

        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        if (wm == null) {
            return dm;
        }

        Display display = wm.getDefaultDisplay();
        try {
            Class c = Class.forName("android.view.Display");
            Method method = c.getMethod("getRealMetrics", DisplayMetrics.class);
            method.invoke(display, dm);
        } catch (Exception ex) {
            AgUikitLogger.instance.warn("ScreenUiHelper",
                    "get full display metrics error!" + ex.toString());
        }
        return dm;
    }

    /**
     * Uses getMetrics rather than getRealMetrics, so it reports the app's usable area rather than
     * the full physical display. A null context, window manager or display leaves the metrics
     * empty.
     */
    private static DisplayMetrics fetchDisplayMetrics(Context context) {
        DisplayMetrics dm = new DisplayMetrics();
        if (context != null) {
            WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
            if (wm != null) {
                Display display = wm.getDefaultDisplay();
                if (display != null) {
                    display.getMetrics(dm);
                }
            }
        }
        return dm;
    }

    /**
     * Gets the insets of the end margin.
     *
     * @return the insets.
     */
    public static int getEndInset(Context context) {
        // The inset is 0 when there are no safe insets or in portrait.
        int inset = 0;
        if (DisplaySafeInsetsUtils.getInstance().hasSafeInsets()) {
            inset = context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT
                    ? 0 : DisplaySafeInsetsUtils.getInstance().getSafeInsetRight();
        }
        return inset;
    }

    public static int getStartInset(Context context) {
        int inset = 0;
        // Mirrors getEndInset using the left safe inset: 0 without safe insets or in portrait.
        // Start is always taken as left, whatever the layout direction.
        if (DisplaySafeInsetsUtils.getInstance().hasSafeInsets()) {
            inset = context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT
                    ? 0 : DisplaySafeInsetsUtils.getInstance().getSafeInsetLeft();
        }
        return inset;
    }

    public static int getMultiWindowDragBarHeight(Context context) {
        if (context == null) {
            return 0;
        }
        try {
            // The vendor dimen hw_multiwindow_height_of_drag_bar in the androidhwext package gives
            // the drag bar height. When that resource is absent or the lookup throws, the status
            // bar height is used instead.
            int resId = context.getResources().getIdentifier(
                    "hw_multiwindow_height_of_drag_bar",
                    "dimen",
                    "androidhwext");
            if (resId > 0) {
                return context.getResources().getDimensionPixelSize(resId);
            }
        } catch (Exception ex) {
            AgUikitLogger.instance.error(
                    "ScreenUiHelper",
                    "getMultiWindowDragBarHeight exception: " + ex.getMessage());
        }
        return getStatusBarHeight(context);
    }

    /**
     * The max end padding dimension plus the end inset; applyMaxPadding uses it as a margin.
     */
    public static int getMaxPaddingEnd(Context context) {
        return context.getResources().getDimensionPixelSize(DimenResources.appgallery_max_padding_end)
                + getEndInset(context);
    }

    public static int getMaxPaddingStart(Context context) {
        return context.getResources().getDimensionPixelSize(DimenResources.appgallery_max_padding_start)
                + getStartInset(context);
    }

    /**
     * The cached display width minus any reserved width, e.g. 1080 - 200 = 880 px.
     */
    public static int getAvailableWidth(Context context) {
        int reservedWidth = 0;
        if (context instanceof ReservedWidthProvider) {
            reservedWidth = ((ReservedWidthProvider) context).getReservedWidth();
        }

        return getDisplayMetrics(context).widthPixels - reservedWidth;
    }

    /**
     * Reads the platform status_bar_height dimen by name; gives 0 when the resource is not found.
     */
    public static int getStatusBarHeight(Context context) {
        if (context == null) {
            return 0;
        }
        int resourceId = context.getResources().getIdentifier(
                "status_bar_height",
                "dimen",
                "android");

        int height = 0;
        if (resourceId > 0) {
            height = context.getResources().getDimensionPixelSize(resourceId);
        }
        return height;
    }

    public static int getWindowTopOffset(Context context) {
        if(context == null) {
            return 0;
        }

        // A context with no Activity in its wrapper chain yields null, which getActivityTopInset
        // turns into 0.
        Activity activity = findActivity(context);
        return ScreenUiHelper.getActivityTopInset(activity);
    }

    private static void ensureDisplayMetrics(Context context) {
        if (displayMetrics == null || !metricsValid) {
            displayMetrics = ScreenUiHelper.fetchDisplayMetrics(context);
        }
    }

    private static void ensureRealDisplayMetrics(Context context) {
        if (realDisplayMetrics == null || !metricsValid) {
            realDisplayMetrics = fetchRealMetrics(context);
        }
    }

    /**
     * True only when at least one side inset is positive, which needs safe insets and a
     * non-portrait orientation, and the system also reports EMUI version 21 or above or Magic API
     * level 33 or above.
     */
    public static boolean hasSideInsets(Context context) {
        return (ScreenUiHelper.getStartInset(context) > 0 || ScreenUiHelper.getEndInset(context) > 0)
                && (EmuiSupportUtil.getInstance().getEmuiVersion() >= 21
                || EmuiSupportUtil.getInstance().getMagicApiLevel() >= 33);
    }

    /**
     * True in landscape (orientation 2).
     */
    public static boolean isLandscape(Context context) {
        return context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
    }

    /**
     * Refreshes the cached screen metrics.
     *
     * @param context the activity context.
     */
    public static void refreshDisplayMetrics(Context context) {
        // Reloads both caches unconditionally, whatever metricsValid holds, and leaves that flag
        // unchanged.
        displayMetrics = ScreenUiHelper.fetchDisplayMetrics(context);
        realDisplayMetrics = ScreenUiHelper.fetchRealMetrics(context);
    }
}
