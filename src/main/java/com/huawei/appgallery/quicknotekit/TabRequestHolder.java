/*
 * Protocol object that carries tab request parameters, held as a TabRequest with a key, a title
 * and a list of tab descriptions from the startup response.
 */
package com.huawei.appgallery.quicknotekit;

import com.huawei.appgallery.foundation.ui.framework.uikit.Protocol;
import com.huawei.appgallery.serverreqkit.api.bean.startup.StartupResponse;

import java.util.ArrayList;
import java.util.List;

public class TabRequestHolder implements Protocol {

    private TabRequest request;

    public void setRequest(TabRequest request) {
        this.request = request;
    }

    public TabRequest getRequest() {
        return request;
    }

    public static class TabRequest implements Protocol.RequestParams {
        private String tabKey;
        private String tabTitle;
        /**
         * Starts as an empty list; setTabList replaces the reference with whatever is passed,
         * including null.
         */
        private List<StartupResponse.TabInfo> tabList = new ArrayList<>();

        public List<StartupResponse.TabInfo> getTabList() {
            return tabList;
        }

        public void setTabKey(String tabKey) {
            this.tabKey = tabKey;
        }

        public void setTabList(List<StartupResponse.TabInfo> tabList) {
            this.tabList = tabList;
        }

        public String getTabKey() {
            return tabKey;
        }

        public void setTabTitle(String tabTitle) {
            this.tabTitle = tabTitle;
        }

        public String getTabTitle() {
            return tabTitle;
        }
    }
}
