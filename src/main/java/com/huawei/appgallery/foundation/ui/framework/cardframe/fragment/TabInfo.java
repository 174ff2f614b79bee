/*
 * Immutable holder of the three tab reporting fields, filled through the nested builder, whose
 * setters return the builder so calls can be chained. A field that is never set stays null, and
 * TabBIReporter then leaves it out of its map.
 */
package com.huawei.appgallery.foundation.ui.framework.cardframe.fragment;

/**
 * tab上报信息：tabId、tabName、serviceType
 */

public class TabInfo {
    private String tabId;
    private String tabName;
    private String serviceType;

    /**
     * The constructor is private, so instances come only from TabInfoBuilder.build. It copies the
     * builder's current values, so later setter calls do not change a TabInfo already built.
     */
    private TabInfo(TabInfoBuilder builder) {
        this.tabId = builder.tabId;
        this.tabName = builder.tabName;
        this.serviceType = builder.serviceType;
    }

    public String getServiceType() {
        return serviceType;
    }

    public String getTabId() {
        return tabId;
    }

    public String getTabName() {
        return tabName;
    }

    public static class TabInfoBuilder {
        private String tabId;
        private String tabName;
        private String serviceType;

        public TabInfoBuilder setServiceType(String serviceType) {
            this.serviceType = serviceType;
            return this;
        }

        public TabInfoBuilder setTabId(String tabId) {
            this.tabId = tabId;
            return this;
        }

        public TabInfoBuilder setTabName(String tabName) {
            this.tabName = tabName;
            return this;
        }

        public TabInfo build() {
            return new TabInfo(this);
        }
    }

}
