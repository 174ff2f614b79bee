package com.huawei.appgallery.quicknotekit;

/**
 * A request with a body whose URL and method are fixed when it is made; the response is read as text.
 */
public abstract class BaseHttpRequest extends BodyRequest<String> {
    protected BaseHttpRequest(String url, String method) {
        this.url = url;
        this.method = method;
    }
}
