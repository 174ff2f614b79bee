/*
 * Wraps non-empty text in BidiFormatter direction marks so right-to-left and left-to-right runs
 * display correctly beside surrounding text; null or empty input comes back unchanged.
 */
package com.huawei.welinklite.service.compress.util;

import android.text.TextUtils;

import androidx.core.text.BidiFormatter;

public final class TextFilter {
    public static CharSequence filter(CharSequence charSequence) {
        if (TextUtils.isEmpty(charSequence)) {
            return charSequence;
        }
        return BidiFormatter.getInstance().unicodeWrap(charSequence.toString());
    }
}
