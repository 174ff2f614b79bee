/*
 * Translates a fully qualified class name to its counterpart under another package root, using a
 * fixed lookup table built once in a static initializer. Entries cover system-extension classes,
 * telephony managers, view and window helpers, and a few activities. Nested classes use the binary
 * "$" form, so a nested LayoutParamsEx must be asked for as WindowManagerEx$LayoutParamsEx to
 * match.
 */
package com.huawei.appgallery.quicknotekit;

import java.util.HashMap;

public class HonorClassMapping {
    /**
     * Keys are the source class names and values are the names to use in their place. Two keys map
     * to the same telephony manager name, so the mapping cannot be inverted one to one.
     */
    private static final HashMap<String, String> classMap;

    static {
        classMap=new HashMap<>();
        classMap.put("com.huawei.android.pgmng.plug.PowerKit", "com.hihonor.android.pgmng.plug.PowerKit");
        classMap.put("com.huawei.android.os.BuildEx$VERSION", "com.hihonor.android.os.Build$VERSION");
        classMap.put("com.huawei.android.os.BuildEx", "com.hihonor.android.os.Build");
        classMap.put("com.huawei.telephony.HuaweiTelephonyManager", "com.hihonor.android.telephony.HwTelephonyManager");
        classMap.put("com.huawei.android.app.PackageManagerEx", "com.hihonor.android.app.PackageManagerEx");
        classMap.put("com.huawei.android.app.LocaleHelperEx", "com.hihonor.android.app.LocaleHelperEx");
        classMap.put("com.huawei.security.keystore.HwUniversalKeyStoreProvider", "com.hihonor.android.security.keystore.HwUniversalKeyStoreProvider");
        classMap.put("com.huawei.cust.HwCfgFilePolicy", "com.hihonor.android.cust.HwCfgFilePolicy");
        classMap.put("com.huawei.android.net.wifi.WifiManagerCommonEx", "com.hihonor.android.net.wifi.WifiManagerCommonEx");
        classMap.put("android.telephony.HwTelephonyManager", "com.hihonor.android.telephony.HwTelephonyManager");
        classMap.put("android.telephony.MSimTelephonyManager", "com.hihonor.android.telephony.MSimTelephonyManager");
        classMap.put("com.huawei.android.view.LayoutParamsEx", "com.hihonor.android.view.LayoutParamsEx");
        classMap.put("com.huawei.android.view.ExtDisplaySizeUtilEx", "com.hihonor.android.view.ExtDisplaySizeUtilEx");
        classMap.put("com.huawei.android.view.WindowManagerEx$LayoutParamsEx", "com.hihonor.android.view.WindowManagerEx$LayoutParamsEx");
        classMap.put("com.huawei.android.app.ActionBarEx", "com.hihonor.android.app.ActionBarEx");
        classMap.put("com.huawei.parentcontrol.ui.activity.ConfirmPasswordActivity", "com.hihonor.parentcontrol.ui.activity.ConfirmPasswordActivity");
        classMap.put("com.huawei.dataprivacycenter.MainActivity", "com.hihonor.dataprivacycenter.MainActivity");
        classMap.put("com.huawei.parentcontrol.ui.activity.HomeActivity", "com.hihonor.parentcontrol.ui.activity.HomeActivity");
    }

    // huawei class     ->  honor class
    //com.huawei.dataprivacycenter.MainActivity  ->  com.hihonor.dataprivacycenter.MainActivity
    public static String getHonorClassName(String str) {
        // Exact-match lookup that returns null for any name not in the table, including null and
        // the dotted form of a nested class name.
        return classMap.get(str);
    }
}
