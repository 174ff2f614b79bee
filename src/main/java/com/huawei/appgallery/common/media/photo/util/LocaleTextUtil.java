package com.huawei.appgallery.common.media.photo.util;

import android.content.Context;
import android.text.TextUtils;

import com.huawei.appgallery.quicknotekit.LocaleUtils;
import com.huawei.appgallery.quicknotekit.TextLocalizer;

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
        return TextLocalizer.getInstance().localize(pSrc);
    }

    /**
     * isRightToLeft
     *
     * @param context context
     * @return boolean
     */
    public static boolean isRightToLeft(Context context)
    {
        return LocaleUtils.getLayoutDirection(context.getResources().getConfiguration().locale) == 1;
    }

}
