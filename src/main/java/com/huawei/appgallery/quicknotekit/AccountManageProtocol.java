/*
 * Holds a request of two string values: the caller sets a RequestParams, and whoever receives the
 * protocol reads it back with getRequest.
 */
package com.huawei.appgallery.quicknotekit;

import com.huawei.appgallery.foundation.ui.framework.uikit.Protocol;

public final class AccountManageProtocol implements Protocol {
    private RequestParams request;

    public static final class RequestParams implements Protocol.RequestParams {
        private String firstValue;
        private String secondValue;

        public final String getFirstValue() {
            return firstValue;
        }

        public final void setFirstValue(String value) {
            this.firstValue = value;
        }

        public final String getSecondValue() {
            return secondValue;
        }

        public final void setSecondValue(String value) {
            this.secondValue = value;
        }
    }

    public final void setRequest(RequestParams requestParams) {
        this.request = requestParams;
    }

    public final RequestParams getRequest() {
        // Null until setRequest is called.
        return request;
    }
}
