package com.huawei.appgallery.quicknotekit;

import android.text.TextUtils;
import android.widget.TextView;

import com.huawei.secure.android.common.util.SafeString;
import com.huawei.welinknow.R;

/**
 * Helpers that cut a TextView's text along its laid-out lines; the line arguments count from 1.
 */
public abstract class TextViewLineUtil {
    public static String getFirstLinesText(int i, TextView textView) {
        if (i <= 0) {
            return "";
        }
        int lineCount = textView.getLineCount();
        if (lineCount <= 0) {
            return "";
        }
        String charSequence = textView.getText().toString();
        if (TextUtils.isEmpty(charSequence)) {
            return "";
        }
        if (i > lineCount) {
            i = lineCount;
        }
        // Asking for more lines than exist returns the whole laid-out text; for 5 requested over 3
        // lines, the cut ends at getLineEnd(2).
        return SafeString.substring(charSequence, 0, textView.getLayout().getLineEnd(i - 1));
    }

    public static int getDefaultHintResId() {
        return R.string.b85;
    }

    public static String getLineText(int i, TextView textView, String str) {
        if (i <= 0) {
            return "";
        }
        int lineCount = textView.getLineCount();
        if (lineCount <= 0) {
            return "";
        }
        String charSequence = textView.getText().toString();
        if (TextUtils.isEmpty(charSequence)) {
            return "";
        }
        int i2 = i - 1;
        int i3 = 0;
        if (i2 >= lineCount) {
            i2 = lineCount - 1;
        }
        int i4 = i2 - 1;
        try {
            if (i4 >= 0) {
                i3 = textView.getLayout().getLineEnd(i4);
            }
            return SafeString.substring(charSequence, i3, textView.getLayout().getLineEnd(i2));
        } catch (IndexOutOfBoundsException e) {
            AppStoreLogger.logException(str, "getLineString error", e);
            return "";
        }
    }

    public static int getSecondaryHintResId() {
        return HomeCountryUtils.isChinaHomeCountry() ? R.string.b8_ : R.string.b89;
    }

    public static int getTipResId() {
        return HomeCountryUtils.isChinaHomeCountry() ? R.string.b8d : R.string.b8c;
    }

    /**
     * Removes at most one "\r\n" and then one "\n", so "a\n\r\n" becomes "a".
     */
    public static String trimLineEnding(String str) {
        if (str.endsWith("\r\n")) {
            str = SafeString.substring(str, 0, str.length() - 2);
        }
        if (str.endsWith("\n")) {
            return SafeString.substring(str, 0, str.length() - 1);
        }
        return str;
    }

    public static String[] splitText(String str, String str2) {
        if (TextUtils.isEmpty(str) || TextUtils.isEmpty(str2)) {
            return new String[0];
        }
        // str2 is a regular expression, and trailing empty pieces are dropped.
        return str.split(str2);
    }
}
