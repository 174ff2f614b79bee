// Stand-in for the HiAnalytics SDK's HiAnalyticsInstanceEx: the extended global instance.
package com.huawei.hianalytics.process;

import android.content.Context;

public class HiAnalyticsInstanceEx extends HiAnalyticsInstance {

    public HiAnalyticsInstanceEx(Context context) {
        super(context, "_instance_ex_tag");
    }
}
