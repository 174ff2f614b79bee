// Stand-in for the HiAnalytics SDK's minified AB-testing start without a sync: makes the data center ready with
// the experiments it holds.
package com.huawei.hianalytics;

import java.util.concurrent.ConcurrentHashMap;

public final class hij implements Runnable {
    @Override
    public void run() {
        ikl dataCenter = ikl.hij;
        synchronized (dataCenter) {
            if (dataCenter.lmn == null) {
                dataCenter.lmn = new ConcurrentHashMap<>();
            }
            dataCenter.ikl = true;
            dataCenter.klm = false;
        }
    }
}
