/*
 * Implements the uikit Protocol by holding a RequestImpl, the nested request-params type, returned
 * through getRequest.
 */
package com.huawei.appgallery.quicknotekit;

import com.huawei.appgallery.foundation.ui.framework.uikit.Protocol;

public class RequestContainer implements Protocol {

    private RequestImpl request;

    public RequestImpl getRequest() {
        return request;
    }

    public static class RequestImpl implements Protocol.RequestParams {
        public int getRequestType() {
            throw null;
        }
    }
}
