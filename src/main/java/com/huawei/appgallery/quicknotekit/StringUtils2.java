/*
 * Static string helpers for masking, formatting, building query strings, URL encoding and
 * decoding, path checks, null-safe comparison and converting full-width characters to half-width.
 * Most of them answer a null input with null, an empty string or a boolean. The URL helpers log
 * the error and return null when encoding or decoding fails.
 */
package com.huawei.appgallery.quicknotekit;

import android.text.TextUtils;

import com.huawei.hms.imsnssdk.im.util.log.LogX;
import com.huawei.secure.android.common.util.SafeString;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.Locale;
import java.util.Map;

public abstract class StringUtils2 {
    private static final String TAG = "StringUtils";

    public static String maskString(String original) {
        if (TextUtils.isEmpty(original)) {
            return original;
        }
        // Every odd index becomes '*' and the length stays the same. Example: 'abcde' becomes
        // 'a*c*e'.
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
        // Locale.ROOT keeps numbers formatted the same way whatever the device locale is.
        return String.format(Locale.ROOT, format, args);
    }

    public static String toQueryString(Map<String, String> map) {
        if (map == null) {
            return "";
        }
        // Keys come out in the map's own iteration order, and neither keys nor values are
        // URL-encoded. A null value is written as 'null'. Example: a map iterating a=1 then b=2
        // gives 'a=1&b=2'.
        String[] keyList = map.keySet().toArray(new String[0]);
        int keyListSize = keyList.length;
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < keyListSize; i++) {
            String key = keyList[i];
            String value = map.get(key);
            sb.append(key);
            sb.append('=');
            sb.append(value);
            // The '&' goes between pairs only, never after the last one. An empty map gives an
            // empty string.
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
        // Returns true when the path contains any of the listed sequences. A null path returns
        // false.
        if (filePath == null || (!filePath.contains("./") && !filePath.contains("../") && !filePath.contains(".\\.\\") && !filePath.contains("%00"))) {
            return false;
        }
        LogX.debugFormat(TAG, "filePath : %s", filePath);
        LogX.error(TAG, "verify filePath failed");
        return true;
    }

    public static boolean isNotNumeric(String str) {
        try {
            // Any input Long.parseLong rejects counts as not numeric. That includes null, an empty
            // string, a decimal and a number outside the long range.
            Long.parseLong(str);
            return false;
        } catch (NumberFormatException e) {
            return true;
        }
    }

    public static String decodeUtf8(String data) {
        if (data == null) {
            return null;
        }
        try {
            // A malformed escape such as a lone '%' throws IllegalArgumentException, which is
            // caught, so the caller gets null.
            return URLDecoder.decode(data, "UTF-8");
        } catch (UnsupportedEncodingException | IllegalArgumentException e) {
            AppStoreLogger.error("StringUtils", "decode4utf8 error", e);
            return null;
        }
    }

    public static boolean equalsNullSafe(String a, String b) {
        if (a == null && b == null) {
            return true;
        }
        // Reached when exactly one side is null, or when a differs from b. For an equals that is
        // symmetric, the reverse check then gives false, so the result matches Objects.equals.
        if (a == null || !a.equals(b)) {
            return b != null && b.equals(a);
        }
        return true;
    }

    public static String encodeUtf8(String data) {
        String str = null;
        if (data == null) {
            return str;
        }
        // The masked values '****' and '*' are returned unencoded, so masked text keeps its stars.
        if ("****".equals(data)) {
            return data;
        }
        if ("*".equals(data)) {
            return data;
        }
        try {
            // URLEncoder writes a space as '+' and leaves '*' literal. The replacements turn them
            // into %20 and %2A, and any literal '~' into %7E. Example: 'a b*' becomes 'a%20b%2A'.
            return SafeString.replace(SafeString.replace(SafeString.replace(URLEncoder.encode(data, "UTF-8"), "+", "%20"), "*", "%2A"), "~", "%7E");
        } catch (Exception e) {
            AppStoreLogger.error("StringUtils", "encode2utf8 error", e);
            return str;
        }
    }

    public static String trimOrEmpty(String str) {
        // The word 'null' in any letter case counts as empty, and other text is trimmed. The check
        // runs before trimming, so ' NULL ' is not matched and becomes 'NULL'.
        return (str == null || str.length() == 0 || "null".equalsIgnoreCase(str)) ? "" : str.trim();
    }

    public static boolean isBlank(String str) {
        return str == null || str.trim().length() == 0;
    }

    public static boolean isJsonObject(String data) {
        // Only the first and last non-blank characters are checked. This is a shape test, not a
        // parse, so '{ not json }' also passes.
        return data != null && data.trim().startsWith("{") && data.trim().endsWith("}");
    }

    public static String toHalfWidth(String content) {
        // Callers must pass a non-null string.
        char[] charArray = content.toCharArray();
        for (int i = 0; i < charArray.length; i++) {
            if (charArray[i] == 12288) {
                charArray[i] = ' ';
            } else if (charArray[i] > 65280 && charArray[i] < 65375) {
                charArray[i] = (char) (charArray[i] - 65248);
            }
        }
        return new StringBuilder().append(charArray).toString();
    }
}
