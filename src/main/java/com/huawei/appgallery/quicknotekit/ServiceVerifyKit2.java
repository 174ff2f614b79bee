/*
 * Eagerly creates the single ServiceVerifyKit2 instance; the name it gives BaseKit is
 * "ServiceVerifyKit", without the 2.
 */
package com.huawei.appgallery.quicknotekit;

public class ServiceVerifyKit2 extends BaseKit {
    public static final ServiceVerifyKit2 instance;

    static {
        instance = new ServiceVerifyKit2();
    }

    private ServiceVerifyKit2() {
        super("ServiceVerifyKit", 1);
    }
}
