/*
 * Picks dialog themes, button styling, a text-color highlight and the dialog padding, branching on
 * StatusBarColor.isHuaweiStatusBar(). When that flag is true, the builder keeps the context's
 * default theme and the padding comes from the theme's dialogPreferredPadding. Otherwise a
 * device-default alert theme is chosen by night mode, and the padding is a fixed 24 dp from
 * DisplayUtil.dpToPx.
 */
package com.huawei.appgallery.videokit.impl.util

import android.app.AlertDialog
import android.app.Dialog
import android.content.Context
import android.content.res.Configuration
import android.os.Build
import android.text.TextUtils
import android.util.DisplayMetrics
import android.util.TypedValue
import android.view.WindowManager
import android.widget.Button

import com.huawei.appgallery.quicknotekit.VideoKitLog
import com.huawei.appgallery.quicknotekit.VideoKitColors

object DialogUtil {
    /**
     * String resource ids whose text marks a button for the red highlight; an empty list leaves
     * every button unchanged.
     */
    private val resIds = ArrayList<Int>()
    
    fun createAlertDialogBuilder(context: Context?): AlertDialog.Builder {
        return if (StatusBarColor.isHuaweiStatusBar()) {
            AlertDialog.Builder(context)
        } else {
            // A null context yields a null uiMode, which falls through to the light theme.
            val uiMode = context?.resources?.configuration?.uiMode?.and(Configuration.UI_MODE_NIGHT_MASK)
            // The dark alert theme is used only on API 29 or later; night mode on older releases
            // still gets the light theme.
            if (uiMode == Configuration.UI_MODE_NIGHT_YES && Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                AlertDialog.Builder(context, android.R.style.Theme_DeviceDefault_Dialog_Alert)
            } else {
                AlertDialog.Builder(context, android.R.style.Theme_DeviceDefault_Light_Dialog_Alert)
            }
        }
    }

    fun applyAllCapsToButtons(dialog: Dialog?) {
        when (dialog) {
            null -> {
                return
            }
            is AlertDialog -> {
                // getButton returns null until the dialog has been created, so the safe calls skip
                // buttons that do not exist yet.
                dialog.getButton(AlertDialog.BUTTON_POSITIVE)?.isAllCaps = true
                dialog.getButton(AlertDialog.BUTTON_NEGATIVE)?.isAllCaps = true
                dialog.getButton(AlertDialog.BUTTON_NEUTRAL)?.isAllCaps = true
            }
        }
    }

    fun highlightMatchingButton(mContext: Context, button: Button, text: String) {
        if (resIds.isNotEmpty() && !TextUtils.isEmpty(text)) {
            for (id in resIds) {
                val string = mContext.getString(id)
                // Only the first matching resource string is applied, because the loop returns
                // right after coloring.
                if (text == string) {
                    button.setTextColor(mContext.resources.getColor(VideoKitColors.videokit_update_tips_red))
                    return
                }
            }
        }
    }

    fun getDialogPaddingPx(context: Context?): Int {
        var dialogPaddingPx = DisplayUtil.dpToPx(context, 24)
        if (!StatusBarColor.isHuaweiStatusBar()) {
            return dialogPaddingPx ?: 0
        }
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1) {
                val typedValue = TypedValue()
                val displayMetrics = DisplayMetrics()
                context?.theme?.resolveAttribute(android.R.attr.dialogPreferredPadding, typedValue, true)
                // A null context makes this cast throw, which the catch below turns into a log
                // line and the 24 dp default.
                val defaultDisplay = (context?.getSystemService(Context.WINDOW_SERVICE) as WindowManager).defaultDisplay
                if (defaultDisplay != null) {
                    defaultDisplay.getMetrics(displayMetrics)
                    dialogPaddingPx =
                        TypedValue.complexToDimensionPixelSize(typedValue.data, displayMetrics)
                }
            }
        } catch (e: Exception) {
            VideoKitLog.error("DialogUtil", "Exception")
        }
        return dialogPaddingPx ?: 0
    }
}
