/*
 * Constant Android resource ids for two SNS string resources.
 */
package com.huawei.appgallery.quicknotekit;

public final class ResourceIds25 {
    public static final int sns_grs_service_name = 2131955016;

    public static final int sns_im_host = 2131955027;
}
