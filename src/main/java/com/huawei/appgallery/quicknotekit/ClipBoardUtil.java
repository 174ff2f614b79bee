/*
 * Writes and reads plain text on the system clipboard; each method reports a missing clipboard
 * service or a failed write as false or "" rather than throwing.
 */
package com.huawei.appgallery.quicknotekit;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.text.TextUtils;

public class ClipBoardUtil {
    public static boolean clearClipboard(Context context) {
        // Clearing replaces the primary clip with one that has an empty label and empty text, so a
        // clip is still present afterwards.
        return copyText(context, "", "");
    }

    /**
     * str becomes the clip's label and str2 its text; any exception from setPrimaryClip is caught
     * and reported as false.
     */
    public static boolean copyText(Context context, String str, String str2) {
        ClipboardManager clipboardManager = (ClipboardManager) context.getSystemService("clipboard");
        if (clipboardManager != null) {
            try {
                clipboardManager.setPrimaryClip(ClipData.newPlainText(str, str2));
                return true;
            } catch (Exception unused) {
                AppLogs.LOG.error("ClipBoardUtil", "can not set text to clipboard");
                return false;
            }
        }
        return false;
    }

    public static String getClipboardText(Context context) {
        ClipboardManager clipboardManager = (ClipboardManager) context.getSystemService("clipboard");
        // Only the first item of the primary clip is read; the warning below is logged also when
        // that text is empty, not only when the service is missing.
        if (clipboardManager != null && clipboardManager.hasPrimaryClip() && clipboardManager.getPrimaryClip().getItemCount() > 0) {
            // A clip item with null text is treated as empty text.
            CharSequence text = clipboardManager.getPrimaryClip().getItemAt(0).getText();
            String valueOf = text != null ? text.toString() : "";
            if (!TextUtils.isEmpty(valueOf)) {
                return valueOf;
            }
        }
        AppLogs.LOG.warn("ClipBoardUtil", "get ClipboardManager failed!");
        return "";
    }
}
