/*
 * Holds three initialisation settings: a channel profile, a service id and an app id.
 */
package com.huawei.cloudservice.mediasdk.capability.whiteboard.bean;

public class InitConfig {

    private int channelProfile;
    private String serviceId;
    private String appId;

    public String getAppId() {
        return appId;
    }

    public int getChannelProfile() {
        return channelProfile;
    }

    public String getServiceId() {
        return serviceId;
    }

    /**
     * Each setter returns this so calls can chain, for example new
     * InitConfig().setAppId(a).setServiceId(s); a channel profile that is never set stays 0.
     */
    public InitConfig setAppId(String appId) {
        this.appId = appId;
        return this;
    }

    public InitConfig setChannelProfile(int channelProfile) {
        this.channelProfile = channelProfile;
        return this;
    }

    public InitConfig setServiceId(String serviceId) {
        this.serviceId = serviceId;
        return this;
    }
}
