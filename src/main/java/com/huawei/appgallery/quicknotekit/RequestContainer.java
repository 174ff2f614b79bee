package com.huawei.appgallery.quicknotekit;

import com.huawei.appgallery.foundation.ui.framework.uikit.Protocol2;

/**
 * Holds a single RequestImpl exposed through getRequest; no setter is declared here.
 */
public class RequestContainer implements Protocol2 {

    private RequestImpl request;

    public RequestImpl getRequest() {
        return request;
    }

    public static class RequestImpl implements Protocol2.RequestParams {
        public int getRequestType() {
            throw null;
        }
    }
}
