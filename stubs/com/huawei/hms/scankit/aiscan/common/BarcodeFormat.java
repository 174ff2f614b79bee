// Stand-in for the HMS scan kit's com.huawei.hms.scankit.aiscan.common.BarcodeFormat (not served): the kinds of
// code a decode looks for, named as ZXing names them.
package com.huawei.hms.scankit.aiscan.common;

public enum BarcodeFormat {
    QR_CODE
}
