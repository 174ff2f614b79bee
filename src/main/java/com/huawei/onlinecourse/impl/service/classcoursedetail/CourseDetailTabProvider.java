/*
 * Protocol whose request parameters carry the tab list for a course detail page. Neither class
 * assigns its field here, so getRequest and getTabInfos return null unless the field is set in
 * some other way.
 */
package com.huawei.onlinecourse.impl.service.classcoursedetail;

import com.huawei.appgallery.foundation.ui.framework.uikit.Protocol;
import com.huawei.appgallery.serverreqkit.api.bean.startup.StartupResponse;

import java.util.List;

public class CourseDetailTabProvider implements Protocol {
    private TabInfoSource request;

    public TabInfoSource getRequest() {
        return this.request;
    }

    public static class TabInfoSource implements Protocol.RequestParams {
        private List<StartupResponse.TabInfo> tabInfos;

        /**
         * tabInfos.
         * @return List<TabInfo>
         */
        public List<StartupResponse.TabInfo> getTabInfos() {
            return tabInfos;
        }
    }
}
