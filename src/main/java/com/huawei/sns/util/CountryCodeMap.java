/*
 * Holds a fixed, process-wide table from small integer keys to two-letter region codes, filled
 * once when the class loads.
 */
package com.huawei.sns.util;

import java.util.HashMap;
import java.util.Map;

public class CountryCodeMap {
    private static Map<Integer, String> countryCodes;

    static {
        HashMap hashMap = new HashMap();
        countryCodes = hashMap;
        hashMap.put(1, "CN");
        countryCodes.put(5, "SG");
        countryCodes.put(7, "DE");
        countryCodes.put(8, "RU");
    }

    /**
     * Returns the field itself, not a copy, so a caller's change is seen by every other caller.
     */
    public static Map<Integer, String> getCountryCodes() {
        return countryCodes;
    }
}
