// Stand-in for the HiAnalytics SDK's TagInstance: the registered instance of one tag.
package com.huawei.hianalytics;

import com.huawei.hianalytics.process.HiAnalyticsInstance;

public final class TagInstance {
    public final HiAnalyticsInstance dataInstance;

    public TagInstance(HiAnalyticsInstance dataInstance) {
        this.dataInstance = dataInstance;
    }
}
