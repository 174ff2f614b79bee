package com.huawei.cloudservice.appgallery.linknow.business.mediaserviceui.utils;

import android.text.TextUtils;

/**
 * mask middle of String
 *
 */
public class MaskUtils {
    /**
     * mask the middle of String
     *
     * @param nameString string to mask
     * @return String
     */
    public static String maskMiddle(String nameString) {
        // nameString must be non-null. The result keeps the first two and last two characters:
        // "abcdef" gives "ab***ef". With 2 or 3 characters these overlap, so "abc" gives
        // "ab***bc". Shorter input gives "".
        int length = nameString.length();
        return TextUtils.isEmpty(nameString) || length < 2 ? "" : 
            nameString.substring(0, 2)
                + "***"
                + nameString.substring(length - 2, length);
    }
}
