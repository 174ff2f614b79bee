// Stand-in for the HiAnalytics SDK's minified experiment record: the value of one experiment parameter and the
// group the user is in.
package com.huawei.hianalytics;

public final class ijk {
    public final String lmn;

    public final String klm;

    public ijk(String value, String groupId) {
        this.lmn = value;
        this.klm = groupId;
    }
}
