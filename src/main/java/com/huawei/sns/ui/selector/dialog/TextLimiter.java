/*
 * Cuts outgoing text to the configured maximum length and shows a toast stating the limit whenever
 * cutting happens.
 */
package com.huawei.sns.ui.selector.dialog;

import android.content.Context;

import com.huawei.appgallery.quicknotekit.AppContext2;
import com.huawei.appgallery.quicknotekit.ParamManager;
import com.huawei.appgallery.quicknotekit.SnsStringResIds;
import com.huawei.appgallery.quicknotekit.ToastUtils2;

public class TextLimiter {
    public static String truncateText(String sourceText) {
        // Null becomes an empty string, so callers always get a non-null result.
        if (sourceText == null) {
            return "";
        }
        int maxLength = ParamManager.getInstance().getLimit();
        // Text of exactly the limit passes unchanged. With a limit of 100, a 101-character text
        // keeps its first 100 characters and triggers the toast.
        if (sourceText.length() <= maxLength) {
            return sourceText;
        }
        String originText = sourceText.substring(0, maxLength);
        Context context = AppContext2.getAppContext();
        ToastUtils2.showToast(context,
                context.getResources().getQuantityString(SnsStringResIds.sns_share_textmsg_too_long,
                        maxLength, Integer.valueOf(maxLength)));
        return originText;
    }
}
