package com.huawei.appgallery.quicknotekit;

/**
 * Resource ids of strings, each the R field of the same name.
 */
public final class ScanResource {
    public static final int scanserv_tip_network_error = R.string.scanserv_tip_network_error;
    public static final int scanserv_tip_network_lost = R.string.scanserv_tip_network_lost;
    public static final int scanserv_tip_parse_fail = R.string.scanserv_tip_parse_fail;
}
