package com.huawei.appgallery.common.media.photo.util;

import android.text.TextUtils;
import android.util.Log;

import java.text.NumberFormat;
import java.util.regex.Pattern;

/**
 * StringUtil return String
 */
public class StringUtil
{
    /**
     * formatLocalized
     *
     * @param value int
     * @return String
     */
    public static String formatLocalized(int value)
    {
        try
        {
            NumberFormat format = NumberFormat.getInstance();
            return format.format((double) value);
        }
        catch (Exception exception)
        {
            Log.e("StringUtil", "NumLocalization exception");
        }
        return null;
    }

    /**
     * @param str String
     * @return boolean
     */
    private static boolean isBlank(String str)
    {
        return (str == null || str.trim().length() == 0);
    }

    /**
     * @param testing str
     * @param regex regex
     * @return boolean
     */
    private static boolean matchesRegex(String testing, String regex)
    {
        if (TextUtils.isEmpty(testing) || TextUtils.isEmpty(regex))
        {
            return false;
        }
        Pattern pattern = Pattern.compile(regex);
        return pattern.matcher(testing).matches();
    }

    /**
     * formatBadgeCount
     *
     * @param value int
     * @return String
     */
    public static String formatBadgeCount(int value)
    {
        try
        {
            int limit = 99;
            NumberFormat formate = NumberFormat.getInstance();
            if (value > limit)
            {
                return formate.format(limit) + "+";
            }
            else
            {
                return formate.format((double) value);
            }
        }
        catch (Exception exp)
        {
            Log.e("StringUtil", "NumLocalization exception");
        }
        return null;
    }

    /**
     * Whether the string is not blank and all digits
     *
     * @param str String
     * @return boolean
     */
    public static boolean hasContent(String str)
    {
        if (isBlank(str))
        {
            return false;
        }
        else
        {
            return matchesRegex(str, "[0-9]+");
        }
    }
}
