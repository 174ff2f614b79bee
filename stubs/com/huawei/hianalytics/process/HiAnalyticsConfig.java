// Stand-in for the HiAnalytics SDK's HiAnalyticsConfig: where and with which device identifiers an instance reports.
package com.huawei.hianalytics.process;

public class HiAnalyticsConfig {
    final String collectUrl;
    /** The collect URL, by the name the SDK's own classes read it. */
    public final String lmn;
    final boolean enableUdid;
    final boolean enableSn;
    final boolean enableImei;
    final boolean enableUuid;
    final String udid;

    private HiAnalyticsConfig(Builder builder) {
        this.collectUrl = builder.collectUrl;
        this.lmn = builder.collectUrl;
        this.enableUdid = builder.enableUdid;
        this.enableSn = builder.enableSn;
        this.enableImei = builder.enableImei;
        this.enableUuid = builder.enableUuid;
        this.udid = builder.udid;
    }

    public String getCollectURL() {
        return collectUrl;
    }

    public static class Builder {
        private String collectUrl;
        private boolean enableUdid;
        private boolean enableSn;
        private boolean enableImei;
        private boolean enableUuid;
        private String udid;

        public Builder setCollectURL(String collectUrl) {
            this.collectUrl = collectUrl;
            return this;
        }

        public Builder setEnableUDID(boolean enable) {
            this.enableUdid = enable;
            return this;
        }

        public Builder setEnableSN(boolean enable) {
            this.enableSn = enable;
            return this;
        }

        public Builder setEnableImei(boolean enable) {
            this.enableImei = enable;
            return this;
        }

        public Builder setEnableUUID(boolean enable) {
            this.enableUuid = enable;
            return this;
        }

        /** The device's UDID, reported in place of one the SDK would read itself. */
        public Builder setUdid(String udid) {
            this.udid = udid;
            return this;
        }

        public HiAnalyticsConfig build() {
            return new HiAnalyticsConfig(this);
        }
    }
}
