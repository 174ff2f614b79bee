/*
 * A server profile response that adds an extension object, a default resolution and a join lead
 * time to the common profile fields.
 */
package com.huawei.cloudservice.mediasdk.conference.bean.manage;

public class ConfProfileRsp extends CommonProfile {
    private static final int DEFAULT_JOIN_TIME = 30;

    private ProfileExtension extension;

    private DefaultResolution defaultResolution;

    private Integer aheadJoinTime;

    public Integer getAheadJoinTime() {
        // Falls back to 30 when no value was set, so this getter never returns null even though
        // the field can be null.
        return aheadJoinTime == null ? DEFAULT_JOIN_TIME : aheadJoinTime;
    }

    public DefaultResolution getDefaultResolution() {
        return defaultResolution;
    }

    public ProfileExtension getExtension() {
        return extension;
    }

    public void setAheadJoinTime(Integer aheadJoinTime) {
        this.aheadJoinTime = aheadJoinTime;
    }

    public void setDefaultResolution(DefaultResolution defaultResolution) {
        this.defaultResolution = defaultResolution;
    }

    public void setExtension(ProfileExtension extension) {
        this.extension = extension;
    }
}
