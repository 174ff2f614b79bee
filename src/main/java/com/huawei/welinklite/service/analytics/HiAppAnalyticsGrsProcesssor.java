/*
 * Supplies a constant GRS service name and key to AbstractGrsProcesssor, which reads the name in
 * its constructor and the key on each URL query.
 */
package com.huawei.welinklite.service.analytics;

import android.content.Context;

/**
 * HiApp analytics GRS处理类
 */
public class HiAppAnalyticsGrsProcesssor extends AbstractGrsProcesssor {
    public HiAppAnalyticsGrsProcesssor(Context context) {
        super(context);
    }

    @Override
    public String getGrsServiceName() {
        return "welinknow";
    }

    @Override
    public String getGrsKey() {
        return "com.huawei.cloud.hianalytics.aspg";
    }
}
