// Stand-in for the HiAnalytics SDK's minified instance implementation: an analytics instance made by the SDK itself
// for a tag, with its report configuration.
package com.huawei.hianalytics;

import com.huawei.hianalytics.process.HiAnalyticsInstance;

public final class a0 extends HiAnalyticsInstance {
    /** The log tag. */
    public static final String hij = "HiAnalyticsInstanceImpl";

    /** The instance's tag. */
    public final String lmn;

    /** Its report configurations. */
    public final Configs klm = new Configs();

    /** The report configurations of an instance. */
    public static final class Configs {
        /** Of operation events; null until set. */
        public volatile x klm;
    }

    public a0(String tag) {
        super(tag);
        this.lmn = tag;
    }
}
