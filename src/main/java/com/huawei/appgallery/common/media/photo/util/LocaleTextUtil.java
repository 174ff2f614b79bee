package com.huawei.appgallery.common.media.photo.util;

import android.content.Context;
import android.text.TextUtils;

import androidx.core.text.TextUtilsCompat;
import androidx.core.text.BidiFormatter;

/**
 * LocaleTextUtil
 */
public final class LocaleTextUtil
{
    /**
     * Localizes the given text. Empty input is returned unchanged.
     *
     * @param pSrc pSrc
     * @return pSrc
     */
    public static String localizeText(String pSrc)
    {
        if (TextUtils.isEmpty(pSrc))
        {
            return pSrc;
        }
        return BidiFormatter.getInstance().unicodeWrap(pSrc);
    }

    /**
     * isRightToLeft
     *
     * @param context context
     * @return boolean
     */
    public static boolean isRightToLeft(Context context)
    {
        return TextUtilsCompat.getLayoutDirectionFromLocale(context.getResources().getConfiguration().locale) == 1;
    }

}
