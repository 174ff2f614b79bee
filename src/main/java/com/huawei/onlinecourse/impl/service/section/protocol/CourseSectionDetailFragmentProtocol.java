/*
 * Mutable parameter holder for CourseSectionDetailInnerFragment; that fragment pushes its
 * request's section info into its view model and uses it to load homework.
 */
package com.huawei.onlinecourse.impl.service.section.protocol;

import com.huawei.appgallery.foundation.ui.framework.uikit.Protocol;
import com.huawei.onlinecourse.impl.service.createcourse.client.SeriesDetailWithSectionDetailInfo;
import com.huawei.onlinecourse.impl.service.section.bean.SectionDetailInfo;

public class CourseSectionDetailFragmentProtocol implements Protocol {

    /**
     * Null until setRequest is called; the fragment treats a null request the same as having no
     * section.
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
         * The fragment reads this section's series id and id to load the first homework page. If
         * it is null, the fragment skips both seeding the section and the load.
         */
        private SectionDetailInfo sectionInfo;
        private SeriesDetailWithSectionDetailInfo seriesInfo;

        public SectionDetailInfo getSectionInfo() {
            return sectionInfo;
        }

        public SeriesDetailWithSectionDetailInfo getSeriesInfo() {
            return seriesInfo;
        }

        public String getUri() {
            return uri;
        }

        public void setSectionInfo(SectionDetailInfo sectionInfo) {
            this.sectionInfo = sectionInfo;
        }

        public void setSeriesInfo(SeriesDetailWithSectionDetailInfo seriesInfo) {
            this.seriesInfo = seriesInfo;
        }

        public void setUri(String uri) {
            this.uri = uri;
        }
    }
}
