// Stand-in for the HiAnalytics SDK's minified report configuration of an instance: where its operation events
// are collected.
package com.huawei.hianalytics;

public final class x {
    public final String collectUrl;

    public x(String collectUrl) {
        this.collectUrl = collectUrl;
    }
}
