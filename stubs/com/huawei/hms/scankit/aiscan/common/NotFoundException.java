// Stand-in for the HMS scan kit's com.huawei.hms.scankit.aiscan.common.NotFoundException (not served): no code
// was found in the picture.
package com.huawei.hms.scankit.aiscan.common;

public final class NotFoundException extends Exception {
    private static final NotFoundException INSTANCE = new NotFoundException();

    private NotFoundException() {
        super(null, null, false, false);
    }

    public static NotFoundException getNotFoundInstance() {
        return INSTANCE;
    }
}
