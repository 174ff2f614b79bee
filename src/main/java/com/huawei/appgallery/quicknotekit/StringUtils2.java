package com.huawei.appgallery.quicknotekit;

import android.text.TextUtils;

import com.huawei.hms.imsnssdk.im.util.log.LogX;

import java.util.Locale;
import java.util.Map;

public abstract class StringUtils2 {
    private static final String TAG = "StringUtils";

    /**
     * Masks every odd index, so "abcde" becomes "a*c*e". Null or empty input is returned as is.
     */
    public static String maskString(String original) {
        if (TextUtils.isEmpty(original)) {
            return original;
        }
        char[] charArray = original.toCharArray();
        int index = 0;
        while (index < charArray.length) {
            if (index % 2 != 0) {
                charArray[index] = '*';
            }
            index++;
        }
        return new String(charArray);
    }

    public static String format(String format, Object... args) {
        if (format == null) {
            return "";
        }
        // Locale.ROOT keeps digits and separators the same whatever the device locale.
        return String.format(Locale.ROOT, format, args);
    }

    /**
     * Values are not URL-encoded and a null value is written as "null". Pair order follows the
     * map's key iteration, so {a=1, b=2} in an ordered map gives "a=1&b=2".
     */
    public static String toQueryString(Map<String, String> map) {
        if (map == null) {
            return "";
        }
        String[] keyList = map.keySet().toArray(new String[0]);
        int keyListSize = keyList.length;
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < keyListSize; i++) {
            String key = keyList[i];
            String value = map.get(key);
            sb.append(key);
            sb.append('=');
            sb.append(value);
            if (i != keyListSize - 1) {
                sb.append('&');
            }
        }
        return sb.toString();
    }

    public static boolean isEmpty(String str) {
        return str == null || str.length() == 0;
    }

    public static boolean isInvalidFilePath(String filePath) {
        // A null path is treated as valid. Only these traversal and null-byte fragments flag a
        // path.
        if (filePath == null || (!filePath.contains("./") && !filePath.contains("../") && !filePath.contains(".\\.\\") && !filePath.contains("%00"))) {
            return false;
        }
        LogX.b(TAG, "filePath : %s", filePath);
        LogX.c(TAG, "verify filePath failed");
        return true;
    }

    /**
     * Null, blank, decimal ("1.5") and out-of-range ("9223372036854775808") inputs all count as
     * not numeric.
     */
    public static boolean isNotNumeric(String str) {
        try {
            Long.parseLong(str);
            return false;
        } catch (NumberFormatException e) {
            return true;
        }
    }
}
