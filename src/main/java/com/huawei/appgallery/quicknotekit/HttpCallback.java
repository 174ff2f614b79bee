/*
 * Base class with empty hooks for each stage of an HTTP call, from request and headers through
 * success, errors and cancel to end, so subclasses override only the stages they need. CallFactory
 * produces one callback per RealCall.
 */
package com.huawei.appgallery.quicknotekit;

import java.io.IOException;

public abstract class HttpCallback {
    static {
        new HttpCallback() {
        };
    }

    public interface CallFactory {
        HttpCallback createCall(com.huawei.hms.framework.network.restclient.hwhttp.RealCall call);
    }

    public void onCancel() {
    }

    public void onEnd() {
    }

    public void onError(Exception exc) {
    }

    public void onHeaders(com.huawei.hms.framework.network.restclient.hwhttp.Response response) {
    }

    public void onIoError(IOException iOException) {
    }

    public void onRequest(com.huawei.hms.framework.network.restclient.hwhttp.Request request) {
    }

    public void onResponse(com.huawei.hms.framework.network.restclient.hwhttp.Request request,
            com.huawei.hms.framework.network.restclient.hwhttp.n result) {
    }

    public void onStart() {
    }

    public void onSuccess(com.huawei.hms.framework.network.restclient.hwhttp.Response response) {
    }
}
