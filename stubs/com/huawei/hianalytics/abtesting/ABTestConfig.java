// Stand-in for the HiAnalytics SDK's ABTestConfig: the AB-testing settings and the analytics configuration its
// events are reported with.
package com.huawei.hianalytics.abtesting;

import com.huawei.hianalytics.klm;
import com.huawei.hianalytics.process.HiAnalyticsConfig;

public final class ABTestConfig {
    private final klm abConfig;

    private final HiAnalyticsConfig config;

    public ABTestConfig(klm abConfig, HiAnalyticsConfig config) {
        this.abConfig = abConfig;
        this.config = config;
    }

    public klm getAbConfig() {
        return abConfig;
    }

    public HiAnalyticsConfig getConfig() {
        return config;
    }
}
