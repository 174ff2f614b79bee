// Stand-in for the HMS scan kit's com.huawei.hms.ml.scan.HmsScanBase (not served): the code types a scan
// looks for, as flags that can be combined.
package com.huawei.hms.ml.scan;

public class HmsScanBase {
    /** Every code type the scanner reads. */
    public static final int ALL_SCAN_TYPE = 0;

    public static final int QRCODE_SCAN_TYPE = 1;
}
