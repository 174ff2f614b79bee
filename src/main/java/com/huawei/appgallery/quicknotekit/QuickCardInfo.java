/*
 * Returns fixed identifying constants: platform id 1001, a package name, and a version name with
 * its matching version code.
 */
package com.huawei.appgallery.quicknotekit;

public class QuickCardInfo {

    /**
     * 返回平台类型信息
     */
    public static int getPlatformId() {
        return 1001;
    }

    /**
     * 返回包名
     */
    public static String getPackageName() {
        return "com.huawei.quickcard";
    }

    /**
     * 返回版本名称
     */
    public static String getVersionName() {
        return "11.6.1.102";
    }

    /**
     * 返回版本号
     */
    public static int getVersionCode() {
        return 110601102;
    }
}
