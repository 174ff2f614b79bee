/*
 * Exposes two boolean resource ids from R under constant names.
 */
package com.huawei.appgallery.quicknotekit;

public final class SnsConfigIds {
    public static final int sns_im_domain_follow_trs = R.bool.sns_im_domain_follow_trs;
    public static final int sns_is_release = R.bool.sns_is_release;
}
