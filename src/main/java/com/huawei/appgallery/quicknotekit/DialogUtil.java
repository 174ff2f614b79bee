/*
 * Static helpers for dialogs. One works out the dialog side padding in pixels from the theme, and
 * one upper-cases an AlertDialog's buttons. A third colors a button red when its text matches a
 * listed string resource, and a fourth replaces a layout's children with one view. The only shared
 * state is redTextIds, which only colorRedButton reads.
 */
package com.huawei.appgallery.quicknotekit;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

public final class DialogUtil {
    /**
     * String resource ids whose text makes colorRedButton paint a button red; while the list is
     * empty, no button is recolored.
     */
    private static List<Integer> redTextIds = new ArrayList<>();

    /**
     * Starts from 16dp converted to pixels and returns that value below API 22, when no window
     * service is found, when the display is null, or when anything throws. Otherwise it resolves
     * the theme's dialogPreferredPadding and converts it to pixels with the default display's
     * metrics.
     */
    public static int getDialogPadding(Activity activity) {
        int dpToPx = UiHelper.dpToPx(activity, 16);
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1) {
                TypedValue typedValue = new TypedValue();
                DisplayMetrics displayMetrics = new DisplayMetrics();
                activity.getTheme().resolveAttribute(android.R.attr.dialogPreferredPadding, typedValue, true);
                if (activity.getSystemService("window") == null) {
                    AppStoreLogger.debug("DialogUtil", "getDilaogPadding error");
                    return dpToPx;
                }
                Display defaultDisplay = ((WindowManager) activity.getSystemService("window")).getDefaultDisplay();
                if (defaultDisplay != null) {
                    defaultDisplay.getMetrics(displayMetrics);
                    dpToPx = TypedValue.complexToDimensionPixelSize(typedValue.data, displayMetrics);
                }
            }
        } catch (Exception e) {
            AppStoreLogger.debug("DialogUtil", e.toString());
        }
        return dpToPx;
    }

    public static void setAllCapsButtons(Dialog dialog) {
        AlertDialog alertDialog = null;
        if (dialog instanceof AlertDialog) {
            alertDialog = (AlertDialog) dialog;
        }
        // A dialog that is not an AlertDialog is left unchanged.
        if (alertDialog != null) {
            // -1, -2 and -3 are the positive, negative and neutral button ids; a button the dialog
            // does not have comes back null and is skipped.
            Button button = alertDialog.getButton(-1);
            if (button != null) {
                button.setAllCaps(true);
            }
            Button button2 = alertDialog.getButton(-2);
            if (button2 != null) {
                button2.setAllCaps(true);
            }
            Button button3 = alertDialog.getButton(-3);
            if (button3 != null) {
                button3.setAllCaps(true);
            }
        }
    }

    /**
     * Compares str with the text of each listed resource and stops at the first match. A null or
     * empty str, or an empty list, leaves the button's color as it is.
     */
    public static void colorRedButton(Context context, Button button, String str) {
        if (!ListUtils.isListEmpty(redTextIds) && !TextUtils.isEmpty(str)) {
            for (Integer num : redTextIds) {
                if (str.equals(context.getString(num.intValue()))) {
                    button.setTextColor(context.getResources().getColor(AppColors.update_tips_red));
                    return;
                }
            }
        }
    }

    /**
     * Does nothing if either argument is null; otherwise the view becomes the layout's only child.
     */
    public static void setSingleView(LinearLayout linearLayout, View view) {
        if (linearLayout != null && view != null) {
            linearLayout.removeAllViews();
            linearLayout.addView(view);
        }
    }
}
