package com.huawei.appgallery.quicknotekit;

import java.util.Locale;

/**
 * 字符串辅助类
 *
 */
public final class StringUtils4 {

    /**
     * 字符串转小写形式
     *
     * @param str 要转换的字符串
     * @return 返回小写形式的字符串
     */
    public static String toLowerCase(String str) {
        if (str != null) {
            // Locale.ENGLISH keeps the result the same whatever the device locale is. Null gives
            // an empty string.
            return str.toLowerCase(Locale.ENGLISH);
        }
        return "";
    }

    /**
     * 字符串标准化
     *
     * @param str   要转换的字符串
     * @param strict 是否严格模式
     * @return 返回标准格式的字符串
     */
    public static String normalize(String str, boolean strict) {
        // strict skips the trim; both modes map null to "".
        return strict ? toLowerCase(str) : toTrimmedLowerCase(str);
    }

    /**
     * 字符串转去空格并小写形式
     *
     * @param str 要转换的字符串
     * @return 返回小写形式的字符串
     */
    public static String toTrimmedLowerCase(String str) {
        return toLowerCase(str).trim();
    }
}
