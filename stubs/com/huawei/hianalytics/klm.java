// Stand-in for the HiAnalytics SDK's minified AB-testing settings: the experiment server URL, the user the
// experiments are for, the key the server gave the app, and the sync interval in minutes.
package com.huawei.hianalytics;

public final class klm {
    public final String ikl;

    public final String ijk;

    public final String lmn;

    public final int klm;

    public klm(String url, String userId, String secretKey, int syncIntervalMinutes) {
        this.ikl = url;
        this.ijk = userId;
        this.lmn = secretKey;
        this.klm = syncIntervalMinutes;
    }
}
