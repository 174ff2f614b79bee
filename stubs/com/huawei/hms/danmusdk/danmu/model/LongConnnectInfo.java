// Stand-in for the HMS danmu SDK's LongConnnectInfo: where and how a danmu client connects.
package com.huawei.hms.danmusdk.danmu.model;

import com.huawei.hms.danmusdk.danmu.netty.LongConnect;

public final class LongConnnectInfo {
    private final String cdnLink;
    private final String jwt;
    private final String sslPath;
    private final LongConnect.Type type;
    private final String appid;

    private LongConnnectInfo(Builder builder) {
        this.cdnLink = builder.cdnLink;
        this.jwt = builder.jwt;
        this.sslPath = builder.sslPath;
        this.type = builder.type;
        this.appid = builder.appid;
    }

    public static final class Builder {
        private String cdnLink;
        private String jwt;
        private String sslPath;
        private LongConnect.Type type;
        private String appid;

        public Builder setCdnLink(String cdnLink) {
            this.cdnLink = cdnLink;
            return this;
        }

        public Builder setJwt(String jwt) {
            this.jwt = jwt;
            return this;
        }

        public Builder setSslPath(String sslPath) {
            this.sslPath = sslPath;
            return this;
        }

        public Builder setType(LongConnect.Type type) {
            this.type = type;
            return this;
        }

        public Builder setAppid(String appid) {
            this.appid = appid;
            return this;
        }

        public LongConnnectInfo build() {
            return new LongConnnectInfo(this);
        }
    }
}
