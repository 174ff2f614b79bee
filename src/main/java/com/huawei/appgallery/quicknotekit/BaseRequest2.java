/*
 * Describes a service call in the abstract: subclasses supply the service and method names, a body
 * typed to an AccountInfoBase subtype, and the session and device ids.
 */
package com.huawei.appgallery.quicknotekit;

public abstract class BaseRequest2<T extends AccountInfoBase> {

    public abstract String getServiceName();

    public abstract String getMethodName();

    public abstract T getBody();

    public abstract String getSessionId();

    public abstract String getDeviceId();

}
