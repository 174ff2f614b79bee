/*
 * Static helpers for FAQ screens that convert dip and sp to pixels, read int fields by reflection,
 * and adjust view padding and width for tablet layouts. clearHorizontalPadding depends on
 * isSplitActivity, which reads intent flags reflectively and returns false on any failure.
 * applyColumnWidth sizes a view from the column system's minimum width, while the theme and
 * direction checks read a color resource and the configuration locale.
 */
package com.huawei.phoneservice.faq.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.text.TextUtilsCompat;
import com.huawei.phoneservice.faq.base.ColorResources;
import com.huawei.phoneservice.faq.base.util.FaqCommonUtils;
import com.huawei.phoneservice.faq.base.util.FaqLogger;
import com.huawei.uikit.hwcolumnsystem.widget.HwColumnSystem;

import java.lang.reflect.AccessibleObject;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;

public class UiUtils {

    public static int dipToPx(Context context, float dip) {
        // Adding 0.5 before the int cast rounds positive values to nearest; e.g. 3 dip at density
        // 1.5 gives 4.5 + 0.5 = 5.0, so 5.
        return (int) (dip * context.getResources().getDisplayMetrics().density + 0.5F);
    }

    public static int getIntField(Object object, Class<?> clazz, String fieldName) {
        // -1 is returned when clazz is null or the field lookup or read fails, and cannot be told
        // apart from a stored -1.
        int i = -1;
        if (clazz != null) {
            try {
                // getDeclaredField finds only fields declared directly on clazz, not inherited
                // ones.
                Field declaredField = clazz.getDeclaredField(fieldName);
                setAccessibleSafely(declaredField, true);
                return declaredField.getInt(object);
            } catch (IllegalAccessException | NoSuchFieldException e) {
                FaqLogger.e("UiUtils", "getIntFiled failed because of " + e.getMessage());
            }
        }
        return i;
    }

    public static void clearHorizontalPadding(Activity activity, int[] resIds) {

        // Padding is cleared only on pads outside split mode; a null or empty id array does
        // nothing.
        if (resIds == null || resIds.length <= 0 || isSplitActivity(activity) || !FaqCommonUtils.isPad()) {
            return;
        }

        for (int id : resIds) {
            View view = activity.findViewById(id);
            if (view != null) {
                // Only left and right padding are zeroed; top and bottom are kept.
                view.setPadding(0, view.getPaddingTop(), 0, view.getPaddingBottom());
            }
        }

    }

    public static void applyColumnWidth(Context context, View view) {
        if (context == null || view == null) {
            return;
        }

        HwColumnSystem hwColumnSystem = new HwColumnSystem(context);
        hwColumnSystem.setColumnType(1);
        // The view must already carry layout params, since setViewWidth writes into them directly.
        setViewWidth(view, hwColumnSystem.getMinColumnWidth());
    }

    private static void setViewWidth(View view, int width) {
        ViewGroup.LayoutParams params = view.getLayoutParams();
        params.width = width;
        // Setting the params back makes the view request a new layout with the changed width.
        view.setLayoutParams(params);
    }

    public static void setAccessibleSafely(AccessibleObject accessibleObject, boolean open) {
        if (accessibleObject != null) {
            accessibleObject.setAccessible(open);
        }

    }

    public static boolean isSplitActivity(Activity activity) {
        String str = "isSplitActivity Exception";

        int i = 0;
        try {
            Class<?> cls = Class.forName("android.content.Intent");
            // On a device without getHwFlags, NoSuchMethodException is caught and the method
            // returns false.
            i = (Integer) cls.getMethod("getHwFlags").invoke(activity.getIntent());
            // bit 4 of the Huawei intent flags marks a split activity
            return (i & 4) != 0;
        } catch (ClassNotFoundException e) {
            str = "isSplitActivity ClassNotFoundException";
        } catch (NoSuchMethodException e) {
            str = "isSplitActivity NoSuchMethodException";
        } catch (IllegalAccessException e) {
            str = "isSplitActivity IllegalAccessException";
        } catch (IllegalArgumentException e) {
            str = "isSplitActivity IllegalArgumentException";
        } catch (InvocationTargetException e) {
            str = "isSplitActivity InvocationTargetException";
        } catch (RuntimeException e) {
            str = "isSplitActivity RuntimeException";
        } catch (Exception e) {

        }
        // Only failures reach this log, and the message names the caught exception type.
        FaqLogger.i("UiUtils", str);


        return false;
    }

    public static boolean isBlackTheme(Context context) {
        if (context == null) return false;

        int blackColor = Color.parseColor("#000000");
        int onlineColor = context.getResources().getColor(ColorResources.faq_sdk_online_them);
        // The theme counts as black only when the online theme color is exactly opaque black.
        return blackColor == onlineColor;
    }

    public static int spToPx(Context context, float sp) {
        // scaledDensity includes the user's font scale, so sizes follow text settings; rounding is
        // as in dipToPx.
        return (int) (sp * context.getResources().getDisplayMetrics().scaledDensity + 0.5f);
    }

    /**
     * check is right to left display.
     *
     * @param context the context
     * @return true if it is right to left , otherwise false.
     */
    public static boolean isRightToLeft(Context context) {

        int layoutDirection = TextUtilsCompat.getLayoutDirectionFromLocale(context.getResources().getConfiguration().locale);

        // 1 is the RTL layout direction constant.
        return layoutDirection == 1;
    }


}
