package com.huawei.appgallery.quicknotekit;

public class StatusProvider {
    public boolean isReady() {
        throw null;
    }

    public Placeholder getInfo() {
        throw null;
    }

    public int getCount() {
        throw null;
    }
}
