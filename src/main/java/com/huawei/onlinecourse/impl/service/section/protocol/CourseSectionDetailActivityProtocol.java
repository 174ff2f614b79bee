/*
 * Mutable parameter holder for opening the course section detail activity; its Request carries a
 * URI, a section id and a LogicDetailInfo, each stored as given.
 */
package com.huawei.onlinecourse.impl.service.section.protocol;

import com.huawei.appgallery.foundation.ui.framework.uikit.Protocol;
import com.huawei.onlinecourse.impl.edu.server.response.LogicDetailInfo;

public class CourseSectionDetailActivityProtocol implements Protocol {

    /**
     * Null until setRequest is called, and getRequest then returns null.
     */
    private Request request;

    public Request getRequest() {
        return request;
    }

    public void setRequest(Request request) {
        this.request = request;
    }

    public static class Request implements Protocol.RequestParams {
        private String uri;
        /**
         * A primitive long, so an id that is never set reads as 0.
         */
        private long sectionId;
        private LogicDetailInfo detailInfo;

        public LogicDetailInfo getDetailInfo() {
            return detailInfo;
        }

        public long getSectionId() {
            return sectionId;
        }

        public String getUri() {
            return uri;
        }

        public void setDetailInfo(LogicDetailInfo detailInfo) {
            this.detailInfo = detailInfo;
        }

        public void setSectionId(long sectionId) {
            this.sectionId = sectionId;
        }

        public void setUri(String uri) {
            this.uri = uri;
        }
    }

}
