package com.huawei.cloudservice.mediasdk;

public final class BuildConfig {
    public static final String BUILD_TIME = "2022-06-30 11:08:11";
    public static final String BUILD_TYPE = "release";
    public static final boolean DEBUG = false;
    public static final String FLAVOR = "phone";
    public static final String LIBRARY_PACKAGE_NAME = "com.huawei.cloudservice.mediasdk";
    public static final String MODULE_VERSION = "1.1.1.340";
    public static final int VERSION_CODE = -1;
    public static final String VERSION_NAME = "";
    public static final String flavorcfg = "";
}
