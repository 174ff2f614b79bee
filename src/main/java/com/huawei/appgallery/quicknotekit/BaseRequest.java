package com.huawei.appgallery.quicknotekit;

/**
 * An HTTP request to a URL with a method ("GET", "POST", "PUT" ...), whose response is read as T.
 */
public abstract class BaseRequest<T> {
    protected String url;

    protected String method;
}
