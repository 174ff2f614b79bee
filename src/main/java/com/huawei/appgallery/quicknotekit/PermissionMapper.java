/*
 * Maps three permission names from one vendor prefix to the equivalent name under another. The
 * fixed table is filled once when the class loads.
 */
package com.huawei.appgallery.quicknotekit;

import java.util.HashMap;

public class PermissionMapper {
    private static final HashMap<String, String> PERMISSION_MAP = new HashMap<>();

    public static String mapPermission(String permission) {
        // Returns null for any name not in the table, including null itself, since HashMap.get
        // accepts a null key.
        return PERMISSION_MAP.get(permission);
    }

    static {
        PERMISSION_MAP.put("com.huawei.android.permission.GET_CHR_DATA", "com.hihonor.android.permission.GET_CHR_DATA");
        PERMISSION_MAP.put("com.huawei.permission.READ_INSTALLER_FILE", "com.hihonor.permission.READ_INSTALLER_FILE");
        PERMISSION_MAP.put("com.huawei.permission.INSTALL_APP_DISABLE_VERIFY", "com.hihonor.permission.INSTALL_APP_DISABLE_VERIFY");
    }
}
