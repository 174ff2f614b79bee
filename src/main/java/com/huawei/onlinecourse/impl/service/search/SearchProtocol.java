/*
 * Carries the search mode to CourseOrClassSearchActivity, which reads the request's params in
 * initProtocol and finishes if the protocol or request is null.
 */
package com.huawei.onlinecourse.impl.service.search;

import com.huawei.appgallery.foundation.ui.framework.uikit.Protocol;

/**
 * 搜索公共协议
 *
 */
public class SearchProtocol implements Protocol {

    private ProtocolRequest request;

    public ProtocolRequest getRequest() {
        return request;
    }

    public void setRequest(ProtocolRequest request) {
        this.request = request;
    }

    public static class ProtocolRequest implements Protocol.RequestParams {

        // The search type: "class" or "course".
        private String params;

        public String getParams() {
            return params;
        }

        public void setParams(String params) {
            this.params = params;
        }
    }
}
