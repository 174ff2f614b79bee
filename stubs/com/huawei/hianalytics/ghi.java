// Stand-in for the HiAnalytics SDK's minified AB-testing sync. The experiment server is not rebuilt, so a sync
// brings no new experiment data: it makes the data center ready with the experiments it holds and lowers the
// busy flag.
package com.huawei.hianalytics;

public final class ghi implements Runnable {
    @Override
    public void run() {
        new hij().run();
    }
}
