/*
 * Bundles what a join request needs: token, channel id, numeric user id, role, a big-conference
 * flag and a trace id. Code outside this package gets instances only through the nested builder,
 * because both constructors are package-private. Each builder setter stores one value and returns
 * the builder for chaining, and build copies the builder's current values into a param object that
 * exposes only getters. create presets five of the values and leaves the flag false.
 */
package com.huawei.cloudservice.mediasdk.capability.bean;

/**
 * Parameters for joining a conference.
 */
public class JoinRtcParam {
    private String token;
    private String channelId;
    private int uId;
    private int role;
    private boolean supportBigConference;
    private String traceId;

    JoinRtcParam(String token, String channelId, int uId, int role, boolean supportBigConference, String traceId) {
        this.token = token;
        this.channelId = channelId;
        this.uId = uId;
        this.role = role;
        this.supportBigConference = supportBigConference;
        this.traceId = traceId;
    }

    /**
     * Returns a builder, not a finished param, so the caller must still call build.
     * supportBigConference stays false unless setSupportBigConference is called first.
     */
    public static JoinRtcParamBuilder create(String token, String channelId, int uId, int role, String traceId) {
        JoinRtcParamBuilder builder = builder();
        builder.setToken(token);
        builder.setChannelId(channelId);
        builder.setUId(uId);
        builder.setRole(role);
        builder.setTraceId(traceId);
        return builder;
    }

    public static JoinRtcParamBuilder builder() {
        return new JoinRtcParamBuilder();
    }

    public String getChannelId() {
        return channelId;
    }

    public int getRole() {
        return role;
    }

    public String getToken() {
        return token;
    }

    public String getTraceId() {
        return traceId;
    }

    public int getUId() {
        return uId;
    }

    public boolean isSupportBigConference() {
        return supportBigConference;
    }

    public static class JoinRtcParamBuilder {
        private String token;
        private String channelId;
        private int uId;
        private int role;
        private boolean supportBigConference;
        private String traceId;

        /**
         * Package-private, so outside callers obtain a builder through builder() or create().
         */
        JoinRtcParamBuilder() {
        }

        public JoinRtcParamBuilder setRole(int role) {
            this.role = role;
            return this;
        }

        public JoinRtcParamBuilder setChannelId(String channel) {
            channelId = channel;
            return this;
        }

        public JoinRtcParamBuilder setSupportBigConference(boolean supportBigConference) {
            this.supportBigConference = supportBigConference;
            return this;
        }

        /**
         * Each call makes a new param from the builder's current values, so the builder can be
         * changed and built again without altering params already built.
         */
        public JoinRtcParam build() {
            return new JoinRtcParam(token, channelId, uId, role, supportBigConference, traceId);
        }

        public JoinRtcParamBuilder setUId(int uId) {
            this.uId = uId;
            return this;
        }

        public JoinRtcParamBuilder setToken(String token) {
            this.token = token;
            return this;
        }

        public JoinRtcParamBuilder setTraceId(String traceId) {
            this.traceId = traceId;
            return this;
        }

        @Override
        public String toString() {
            // Labels the flag isSupportBigConference rather than by its field name. Strings that
            // were never set print as null.
            return ("JoinRtcParam.JoinRtcParamBuilder(token="
                    + token
                    + ", channelId="
                    + channelId
                    + ", uId="
                    + uId
                    + ", role="
                    + role
                    + ", isSupportBigConference="
                    + supportBigConference
                    + ", traceId="
                    + traceId
                    + ")");
        }
    }
}
