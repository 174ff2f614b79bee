/*
 * Extracts text from a TextView's current layout, either the first N lines or one single 1-based
 * line. Out-of-range requests are clamped, and unlaid or empty text gives "". It also returns hint
 * and tip string ids that depend on the home country, trims one trailing line ending and splits
 * text by a regex.
 */
package com.huawei.appgallery.quicknotekit;

import android.text.TextUtils;
import android.widget.TextView;

import com.huawei.secure.android.common.util.SafeString;
import com.huawei.welinknow.R;

public abstract class TextViewLineUtil {
    public static String getFirstLinesText(int requestedLines, TextView textView) {
        if (requestedLines <= 0) {
            return "";
        }
        // TextView reports 0 lines while it has no layout, so passing this check means getLayout
        // is non-null below.
        int lineCount = textView.getLineCount();
        if (lineCount <= 0) {
            return "";
        }
        String charSequence = textView.getText().toString();
        if (TextUtils.isEmpty(charSequence)) {
            return "";
        }
        if (requestedLines > lineCount) {
            requestedLines = lineCount;
        }
        // getLineEnd(n-1) is the exclusive end offset of line n. For "ab\ncd" laid out as two
        // lines, a request for 5 lines clamps to 2 and gives end offset 5, which is the whole
        // text.
        return SafeString.substring(charSequence, 0, textView.getLayout().getLineEnd(requestedLines - 1));
    }

    public static int getDefaultHintResId() {
        return R.string.b85;
    }

    public static String getLineText(int lineNumber, TextView textView, String tag) {
        if (lineNumber <= 0) {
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
        int lineIndex = lineNumber - 1;
        int lineStart = 0;
        if (lineIndex >= lineCount) {
            lineIndex = lineCount - 1;
        }
        int previousLineIndex = lineIndex - 1;
        try {
            if (previousLineIndex >= 0) {
                lineStart = textView.getLayout().getLineEnd(previousLineIndex);
            }
            return SafeString.substring(charSequence, lineStart, textView.getLayout().getLineEnd(lineIndex));
        } catch (IndexOutOfBoundsException e) {
            AppStoreLogger.logException(tag, "getLineString error", e);
            return "";
        }
    }

    public static int getSecondaryHintResId() {
        // The home country selects between two resource variants; getTipResId uses the same rule.
        return HomeCountryUtils.isChinaHomeCountry() ? R.string.b8_ : R.string.b89;
    }

    public static int getTipResId() {
        return HomeCountryUtils.isChinaHomeCountry() ? R.string.b8d : R.string.b8c;
    }

    /**
     * The text must be non-null. It strips one "\r\n" and then one "\n", so "a\n\r\n" becomes "a",
     * while "x\n\n" only loses its last "\n".
     */
    public static String trimLineEnding(String text) {
        if (text.endsWith("\r\n")) {
            text = SafeString.substring(text, 0, text.length() - 2);
        }
        if (text.endsWith("\n")) {
            return SafeString.substring(text, 0, text.length() - 1);
        }
        return text;
    }

    public static String[] splitText(String text, String regex) {
        if (TextUtils.isEmpty(text) || TextUtils.isEmpty(regex)) {
            return new String[0];
        }
        // split takes a regular expression, and drops trailing empty pieces.
        return text.split(regex);
    }
}
