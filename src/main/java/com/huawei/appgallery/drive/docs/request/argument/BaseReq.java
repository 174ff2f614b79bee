/*
 * Base request holder carrying two mutable string fields, at and svc, which subclasses can read
 * directly through protected access or through the getters and setters.
 */
package com.huawei.appgallery.drive.docs.request.argument;

/**
 * the base class of requests
 */
public class BaseReq {
    protected String at;

    protected String svc;

    public String getAt() {
        return at;
    }

    public void setAt(String at) {
        this.at = at;
    }

    public String getSvc() {
        return svc;
    }

    public void setSvc(String svc) {
        this.svc = svc;
    }
}
