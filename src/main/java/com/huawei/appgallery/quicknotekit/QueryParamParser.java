package com.huawei.appgallery.quicknotekit;

import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * Parser for a QR code string and the key-value parameters that follow it.
 */
public class QueryParamParser {

    /**
     * Gets request parameters.
     */
	public static Map<String, String> parseQueryParams(String str) {
        Map<String, String> map = new HashMap<>();
        if (TextUtils.isEmpty(str)) {
            return map;
        }
        // Each segment after a '?' is one key=value pair, and '&' is not a separator. A lone "?"
        // splits to an empty array, hence the length check.
        String[] split = str.split("\\?");
        if (split.length > 0) {
            map.put("qrCode", split[0]);
        }
        for (int i = 1; i < split.length; i++) {
            String str3 = split[i];
            String[] split2 = str3.split("=");
            // Drops "a", "a=" and "a=b=c". A later key, even qrCode, overwrites an earlier one.
            if (split2.length == 2) {
                map.put(split2[0], split2[1]);
            }
        }
        return map;
    }
}
