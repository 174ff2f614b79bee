/*
 * Service lookup methods that each throw a NullPointerException through throw null, so none
 * returns a DnsResult or EmptyHolder.
 */
package com.huawei.appgallery.quicknotekit;

public class StubProvider {
    public StubProvider() {
    }

    public DnsResult findService(String name) {
        throw null;
    }

    public EmptyHolder getDefaultService() {
        throw null;
    }

    public DnsResult findFallbackService(String name) {
        throw null;
    }
}
