// Stand-in for the HiAnalytics SDK's minified AB-testing data center: the experiments by parameter key, the
// settings, and whether the data is ready (ikl) and a sync is running (klm), both read and written under its lock.
package com.huawei.hianalytics;

import java.util.concurrent.ConcurrentHashMap;

public final class ikl {
    public static final ikl hij = new ikl();

    public boolean ikl;

    public boolean klm;

    public volatile ConcurrentHashMap<String, ijk> lmn;

    public volatile klm ijk;

    private ikl() {
    }
}
