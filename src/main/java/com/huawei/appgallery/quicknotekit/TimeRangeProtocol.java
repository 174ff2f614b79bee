/*
 * Page protocol that carries a Request of start time, end time and an integer type. getRequest
 * returns null until setRequest is called. A Request's fields read 0 until set.
 */
package com.huawei.appgallery.quicknotekit;

import com.huawei.appgallery.foundation.ui.framework.uikit.Protocol;

public class TimeRangeProtocol implements Protocol {

    /**
     * 请求参数Bean
     */
    private Request request;

    /**
     * 请求参数Bean
     */
    public static class Request implements Protocol.RequestParams {

        private long startTime;
        private long endTime;
        private int type;

        public long getStartTime() {
            return startTime;
        }

        public void setType(int type) {
            this.type = type;
        }

        public void setStartTime(long startTime) {
            this.startTime = startTime;
        }

        public int getType() {
            return type;
        }

        public void setEndTime(long endTime) {
            this.endTime = endTime;
        }

        public long getEndTime() {
            return endTime;
        }
    }

    /**
     * 保存请求参数
     */
    public void setRequest(Request request) {
        this.request = request;
    }

    /**
     * 获取请求参数
     */
    public Request getRequest() {
        return request;
    }
}
