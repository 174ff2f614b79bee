/*
 * Thin wrappers: encode forwards to StringHelper.transformPrimary and decode to
 * transformSecondary, with no checks added.
 */
package com.huawei.cloudservice.appgallery.linknow.business.mediaserviceui.utils;

import com.huawei.appgallery.quicknotekit.StringHelper;

public class StringCipherUtils {
    public static String encode(String src) {
        return StringHelper.transformPrimary(src);
    }

    public static String decode(String src) {
        return StringHelper.transformSecondary(src);
    }
}
