package com.huawei.cloudservice.mediasdkphone;

public final class BuildConfig {
    public static final boolean DEBUG = false;
    public static final String BUILD_TYPE = "release";
    public static final String LIBRARY_PACKAGE_NAME = "com.huawei.cloudservice.mediasdkphone";
    public static final String GRS_ENV = "online";
    public static final String MODULE_VERSION = "1.1.1.340";
    public static final String VERSION_NAME = "";
    public static final int VERSION_CODE = -1;
}
