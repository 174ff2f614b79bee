/*
 * Wraps text in direction marks for mixed left-to-right and right-to-left display, and reads
 * layout direction and language from a context's configuration locale.
 */
package com.huawei.sns.util;

import android.content.Context;
import android.text.TextUtils;

import androidx.core.text.TextUtilsCompat;
import androidx.core.text.BidiFormatter;

public final class LocaleTextUtil {
    public static CharSequence translateText(CharSequence charSequence) {
        if (TextUtils.isEmpty(charSequence)) {
            return charSequence;
        }
        // Null or empty input comes back unchanged; other text is wrapped so it keeps its own
        // direction inside surrounding text.
        return BidiFormatter.getInstance().unicodeWrap(charSequence.toString());
    }

    public static String translateString(String str) {
        if (TextUtils.isEmpty(str)) {
            return str;
        }
        return BidiFormatter.getInstance().unicodeWrap(str);
    }

    public static boolean isDefaultLocale(Context context) {
        // True when the locale lays out right to left, since 1 is the right-to-left direction
        // value.
        return TextUtilsCompat.getLayoutDirectionFromLocale(context.getResources().getConfiguration().locale) == 1;
    }

    public static boolean isChineseLanguage(Context context) {
        // Uses endsWith rather than equals, so any language code ending in zh matches.
        if (context.getResources().getConfiguration().locale.getLanguage().endsWith("zh")) {
            return true;
        }
        return false;
    }
}
