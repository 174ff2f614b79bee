/*
 * Integer constants kept as public static fields so that other code can refer to them by name.
 */
package com.huawei.appgallery.quicknotekit;

public final class DomainRes {
    public static final int spec_ip_0 = 2131955446;
    public static final int spec_ip_1 = 2131955447;
    public static final int spec_ip_2 = 2131955448;
    public static final int aimodule_exclude_domain = 2131951681;
    public static final int networkkit_httpdns_domain = 2131954497;

}
