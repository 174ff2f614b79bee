package com.huawei.appgallery.quicknotekit;

import com.huawei.appgallery.foundation.ui.framework.uikit.Protocol;

/**
 * Request holder for the class detail page ("classdetail"): the detail id (page uri) of the class to show.
 */
public class CourseClassDetailProtocol implements Protocol {

    private Request request;

    public Request getRequest() {
        return request;
    }

    public void setRequest(Request request) {
        this.request = request;
    }

    /**
     * uri stays null until set.
     */
    public static class Request implements Protocol.RequestParams {
        private String uri;

        public String getUri() {
            return uri;
        }

        public void setUri(String uri) {
            this.uri = uri;
        }
    }
}
