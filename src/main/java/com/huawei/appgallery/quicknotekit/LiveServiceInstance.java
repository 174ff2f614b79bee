package com.huawei.appgallery.quicknotekit;

public class LiveServiceInstance extends BaseKit {
    /**
     * The only instance; the constructor is private.
     */
    public static final LiveServiceInstance INSTANCE = new LiveServiceInstance();

    private LiveServiceInstance() {
        super("LiveService", 1);
    }
}
