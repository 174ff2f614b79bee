// Stand-in for the HiAnalytics SDK's SdkConfig: the global settings of the SDK.
package com.huawei.hianalytics;

public final class SdkConfig {
    private static final SdkConfig INSTANCE = new SdkConfig();

    public final GlobalConfig globalConfig = new GlobalConfig();

    public static final class GlobalConfig {
        public volatile String appId;
    }

    private SdkConfig() {
    }

    public static SdkConfig getInstance() {
        return INSTANCE;
    }
}
