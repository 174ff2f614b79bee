/*
 * Reads system UI metrics and applies action bar and navigation bar styling for activities. The
 * action bar height comes from the theme, and the status bar height comes from a framework
 * dimension. Each method is a standalone static helper. Lookups that can fail return 0, and
 * reflective vendor calls fall back to stock platform behaviour, so callers need no version
 * checks.
 */
package com.huawei.appgallery.common.media.photo.util;

import android.app.ActionBar;
import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.Log;
import android.util.TypedValue;
import android.view.Window;

import com.huawei.appgallery.quicknotekit.EmuiSupportUtil;
import com.huawei.appgallery.quicknotekit.HonorMagicUtil;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

public class UIUtil {

    /**
     * Returns 0 for a null context or when the theme does not resolve actionBarSize. Otherwise it
     * returns that attribute's dimension, converted to whole pixels for the current display
     * density.
     */
    public static int getActionBarHeight(Context context) {
        int unUseValue = 0;
        if (context == null) {
            return unUseValue;
        }
        int actionBarHeight = unUseValue;
        TypedValue typedValue = new TypedValue();
        if (context.getTheme().resolveAttribute(android.R.attr.actionBarSize, typedValue, true)) {
            actionBarHeight = TypedValue.complexToDimensionPixelSize(typedValue.data,
                    context.getResources().getDisplayMetrics());
        }
        return actionBarHeight;
    }

    public static int getStatusBarHeight(Context context) {
        if (context == null) {
            return 0;
        }
        int result = 0;
        // 获取status_bar_height资源的ID
        int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            // 根据资源ID获取响应的尺寸值
            result = context.getResources().getDimensionPixelSize(resourceId);
        }
        return result;
    }

    /**
     * ActionBar去分割线flag
     *
     * @return FLAG
     */
    public static int getNoSplitLineFlag() {
        int result = 0;
        try {
            // This constant exists only on some ActionBar builds. Where it is missing, getField
            // throws and the method returns 0, and OR-ing 0 into display options changes nothing.
            Field field = ActionBar.class.getField("DISPLAY_HW_NO_SPLIT_LINE");
            result = field.getInt(null);
        } catch (Exception e) {
            Log.i("UIUtil", "reflect get split_line error");
        }
        return result;
    }

    public static void setActionBarBackground(ActionBar actionBar, Drawable drawable) {
        // When the vendor UI version is positive, the static setAppbarBackground of an ActionBarEx
        // class is invoked with a null receiver. Which of the two class names is used depends on
        // the UI-version check.
        if (EmuiSupportUtil.getInstance().getEmuiVersion() > 0) {
            try {
                Class clazz = HonorMagicUtil.isHonorMagicUi60OrLater()
                        ? Class.forName("com.hihonor.android.widget.ActionBarEx")
                        : Class.forName("com.huawei.android.app.ActionBarEx");
                Method method = clazz.getMethod("setAppbarBackground", ActionBar.class, Drawable.class);
                method.invoke(null, actionBar, drawable);
                // Returning here stops the stock setBackgroundDrawable from also being applied.
                // Any failure in the class lookup or the invocation falls through to it instead.
                return;
            } catch (Throwable e) {
                Log.i("UIUtil", "setAppbarBackground error");
            }
        }
        actionBar.setBackgroundDrawable(drawable);
    }

    /**
     * 隐藏ActionBar
     *
     * @param activity 需要隐藏ActionBar的Activity
     */
    public static void hideActionBar(Activity activity) {
        if (activity == null) {
            return;
        }

        ActionBar actionBar = activity.getActionBar();
        if (actionBar != null) {
            actionBar.hide();
        }
    }

    /**
     * 显示ActionBar
     *
     * @param activity 需要显示ActionBar的Activity
     */
    public static void showActionBar(Activity activity) {
        if (activity == null) {
            return;
        }

        ActionBar actionBar = activity.getActionBar();
        if (actionBar != null) {
            actionBar.show();
        }
    }

    public static void setNavigationBarColor(Activity activity, int color) {
        if (activity == null) {
            return;
        }
        Window window = activity.getWindow();
        // color is a colour resource id, not an ARGB value; it is resolved through the activity's
        // resources before being applied.
        window.setNavigationBarColor(activity.getResources().getColor(color));
    }
}
