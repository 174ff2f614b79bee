package com.huawei.appgallery.quicknotekit;

public class SessionHolder3 {
    /**
     * The single instance is created eagerly. cached stays null until setCached is called.
     */
    private static SessionHolder3 sharedInstance = new SessionHolder3();

    private CachedMessage cached = null;

    static SessionHolder3 getInstance() {
        return sharedInstance;
    }

    public CachedMessage getCached() {
        return cached;
    }

    public void setCached(CachedMessage cached) {
        this.cached = cached;
    }
}
