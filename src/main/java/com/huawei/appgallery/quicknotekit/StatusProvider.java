/*
 * Holds a count returned by getCount, alongside readiness and info accessors.
 */
package com.huawei.appgallery.quicknotekit;

public class StatusProvider {
    private int count;

    public boolean isReady() {
        throw null;
    }

    public Placeholder getInfo() {
        throw null;
    }

    public int getCount() {
        return count;
    }
}
