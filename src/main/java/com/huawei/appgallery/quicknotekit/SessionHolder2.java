/*
 * A request subclass that exposes a MapStore session and a URL through getters. Its constructor
 * passes null for all three arguments of the parent constructor.
 */
package com.huawei.appgallery.quicknotekit;

public class SessionHolder2 extends ImRequest {
    private MapStore session;

    private String url;

    public MapStore getSession() {
        return this.session;
    }

    public String getUrl() {
        return this.url;
    }

    protected SessionHolder2() {
        super(null, null, null);
    }
}
