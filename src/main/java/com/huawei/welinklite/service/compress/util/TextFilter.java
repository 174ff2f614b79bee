package com.huawei.welinklite.service.compress.util;

import android.text.TextUtils;

import com.huawei.appgallery.quicknotekit.TextConverter;

public final class TextFilter {
    /**
     * Null or empty input is returned as is, without calling the converter.
     */
    public static CharSequence filter(CharSequence charSequence) {
        if (TextUtils.isEmpty(charSequence)) {
            return charSequence;
        }
        return TextConverter.getInstance().convert(charSequence.toString());
    }
}
