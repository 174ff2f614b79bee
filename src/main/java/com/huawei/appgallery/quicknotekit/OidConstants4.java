package com.huawei.appgallery.quicknotekit;

import org.bouncycastle.asn1.n;

public interface OidConstants4 {
    /**
     * Dotted-decimal strings that differ only in the second-to-last arc, 13 versus 14.
     */
    public static final n ossOidOne = new n("0.4.0.127.0.15.1.1.13.0");
    public static final n ossOidTwo = new n("0.4.0.127.0.15.1.1.14.0");
}
