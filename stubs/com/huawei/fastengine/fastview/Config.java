// Stand-in for the quick-app engine SDK's Config: names the separately installed engine app that serves its AIDL calls.
package com.huawei.fastengine.fastview;

public final class Config {
    // The engine app, as FastSDKEngine opens it.
    private static final String ENGINE_PACKAGE = "com.huawei.fastapp";

    private Config() {
    }

    public static String getPackageName() {
        return ENGINE_PACKAGE;
    }
}
