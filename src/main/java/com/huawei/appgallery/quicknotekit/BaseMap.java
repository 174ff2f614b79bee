package com.huawei.appgallery.quicknotekit;

/**
 * Stub whose URL accessors are not implemented and always throw.
 *
 */
public abstract class BaseMap extends com.huawei.hms.im.util.login.http.AbstractHttpRequest {
    public void setUrl(String url) {
        // throw null raises a NullPointerException on every call.
        throw null;
    }

    public String getUrl() {
        throw null;
    }
}
