package com.huawei.appgallery.quicknotekit;

import java.util.HashMap;
import java.util.Map;

/**
 * Rtn Code specialized toast
 *
 */
public class SpecialToastRegistry {
    /**
     * Shared by the whole process. For each code, the last replacement registered wins.
     */
    private static final Map<Integer, RtnCode.RtnCodeEntry[]> replacements = new HashMap<>();

    /**
     * Returns the live map, so changes through it affect every caller.
     */
    public static Map<Integer, RtnCode.RtnCodeEntry[]> getReplacements() {
        return replacements;
    }

    /**
     * Replace an RtnCode with a new toast
     *
     * @param target       RtnCode Need replace
     * @param replacements New RtnCodeEntry
     */
    public static void replaceToast(int target, RtnCode.RtnCodeEntry... replacements) {
        // Registering the same code again overwrites the earlier entries and only logs that it
        // did.
        if (SpecialToastRegistry.replacements.containsKey(target)) {
            AppLogs.LOG.info("RtnCodeSpecialToast", "rtnCode [" + target + "] toast has been replaced");
        }
        SpecialToastRegistry.replacements.put(target, replacements);
    }
}
