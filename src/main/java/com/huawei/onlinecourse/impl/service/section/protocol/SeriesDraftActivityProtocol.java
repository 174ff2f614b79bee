package com.huawei.onlinecourse.impl.service.section.protocol;

import com.huawei.appgallery.foundation.ui.framework.uikit.Protocol;

/**
 * Request holder for the series draft page ("class.course.create.draft.activity"): the series to open and how it
 * was opened ("draft" for a saved draft, "course" for a copy of a course).
 */
public class SeriesDraftActivityProtocol implements Protocol {

    private Request request;

    public Request getRequest() {
        return request;
    }

    public void setRequest(Request request) {
        this.request = request;
    }

    /**
     * seriesId is 0 and type null until set.
     */
    public static class Request implements Protocol.RequestParams {
        private long seriesId;

        private String type;

        public long getSeriesId() {
            return seriesId;
        }

        public void setSeriesId(long seriesId) {
            this.seriesId = seriesId;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }
    }
}
