/*
 * Holds one RequestInfo behind the Protocol interface; RequestInfo carries a duration, a name and
 * a status as plain mutable fields.
 */
package com.huawei.appgallery.quicknotekit;

import com.huawei.appgallery.foundation.ui.framework.uikit.Protocol;

public class RequestHolder implements Protocol {
    /**
     * Null until setRequest runs; getRequest returns the stored reference itself.
     */
    private RequestInfo request;

    public void setRequest(RequestInfo request) {
        this.request = request;
    }

    public RequestInfo getRequest() {
        return this.request;
    }

    /**
     * Fields stay at 0, null and 0 until set, and no setter checks its value.
     */
    public static class RequestInfo implements RequestParams {
        private long duration;
        private String name;
        private int status;

        public long getDuration() {
            return this.duration;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public void setDuration(long duration) {
            this.duration = duration;
        }

        public void setName(String name) {
            this.name = name;
        }

        public int getStatus() {
            return this.status;
        }

        public String getName() {
            return this.name;
        }
    }
}
