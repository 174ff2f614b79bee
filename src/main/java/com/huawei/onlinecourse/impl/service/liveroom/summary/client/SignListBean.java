/*
 * A plain holder for one sign-in entry: a name, a signinId and a display time string.
 */
package com.huawei.onlinecourse.impl.service.liveroom.summary.client;

import com.huawei.appgallery.jsonkit.api.annotation.SecurityLevel;
import com.huawei.appgallery.jsonkit.api.annotation.SecurityAnnotation;
import com.huawei.appgallery.jsonkit.api.annotation.JsonFieldMarker;

/**
 * Unlike Records, this class does not extend JsonBean.
 */
public class SignListBean {
    @SecurityAnnotation(security = SecurityLevel.PRIVACY)
    @JsonFieldMarker
    private String name;
    @SecurityAnnotation(security = SecurityLevel.PRIVACY)
    @JsonFieldMarker
    private long signinId;
    /**
     * time has no JsonFieldMarker, so unlike name and signinId it is not marked for the JSON kit
     * and is filled through setTime.
     */
    private String time;

    public String getName() {
        return this.name;
    }

    public long getSigninId() {
        return this.signinId;
    }

    public String getTime() {
        return this.time;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setSigninId(long signinId) {
        this.signinId = signinId;
    }

    public void setTime(String time) {
        this.time = time;
    }
}
