// Stand-in for the WisePlayer SDK's DataSourceOptions (not served): the options of a WisePlayer source, here only its access token.
package com.huawei.wisevideo.entity;

public class DataSourceOptions {
    private final String accessToken;

    private DataSourceOptions(Builder builder) {
        this.accessToken = builder.accessToken;
    }

    public static class Builder {
        private String accessToken;

        public Builder setAccessToken(String accessToken) {
            this.accessToken = accessToken;
            return this;
        }

        public DataSourceOptions builder() {
            return new DataSourceOptions(this);
        }
    }
}
