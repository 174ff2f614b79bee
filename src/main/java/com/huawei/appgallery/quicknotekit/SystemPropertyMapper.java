/*
 * Translates six fixed property names into replacement names through a static map, which is
 * private and written only in the static block at class load.
 */
package com.huawei.appgallery.quicknotekit;

import java.util.HashMap;

public class SystemPropertyMapper {
    private static final HashMap<String, String> propertyMap = new HashMap<>();

    static {
        propertyMap.put("ro.hw.vendor", "msc.sys.vendor");
        propertyMap.put("ro.hw.country", "msc.sys.country");
        propertyMap.put("ro.config.hw_optb", "msc.config.optb");
        propertyMap.put("hw.wifipro.dns_fail_count", "mscw.wifipro.dns_fail_count");
        propertyMap.put("hw.wifipro.uid_dns_fail_count", "mscw.wifipro.uid_dns_fail_count");
        propertyMap.put("ro.config.hw_tint", "msc.config.tint");
    }

    public static String mapProperty(String name) {
        // Lookup is exact and case-sensitive; any name not among the six keys gives null.
        return propertyMap.get(name);
    }
}
