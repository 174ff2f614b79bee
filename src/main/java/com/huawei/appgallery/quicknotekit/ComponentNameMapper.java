/*
 * Fixed lookup table that translates a few activity class names and intent actions from one name
 * prefix to another.
 */
package com.huawei.appgallery.quicknotekit;

import java.util.HashMap;

public class ComponentNameMapper {
    private static final HashMap<String, String> mappings = new HashMap<>();
    static {
        mappings.put("com.huawei.scanner.view.ScannerActivity", "com.hihonor.scanner.view.ScannerActivity");
        mappings.put("huawei.intent.action.HSM_STORAGE_CLEANER",
                "hihonor.intent.action.HSM_STORAGE_CLEANER");
        mappings.put("com.huawei.trustspace.ACTION_ADD_TO_TRUSTSPACE",
                "com.hihonor.trustspace.ACTION_ADD_TO_TRUSTSPACE");
        mappings.put("com.huawei.intent.action.app_info_report_ext",
                "com.hihonor.intent.action.app_info_report_ext");
    }

    /**
     * Returns null for any name not in the table. It never returns the input unchanged, so callers
     * must handle null themselves.
     */
    public static String getMappedName(String oldName) {
        return mappings.get(oldName);
    }
}
