/*
 * Request for the client.setSettings method carrying the experience-plan switch value and a client
 * id, both marked as privacy-level JSON fields. Loading the class runs the static block, which
 * registers UserExpeSwitchResBean as the response type for this method.
 */
package com.huawei.welinklite.service.settings.bean.cancelprotocol;

import com.huawei.appgallery.jsonkit.api.annotation.SecurityLevel;
import com.huawei.appgallery.jsonkit.api.annotation.SecurityAnnotation;
import com.huawei.appgallery.jsonkit.api.annotation.JsonFieldMarker;
import com.huawei.appgallery.quicknotekit.ServerRequestHelper;
import com.huawei.appgallery.serverreqkit.api.bean.BaseSecretRequest;

/**
 * 用户体验计划开关
 */
public class UserExpeSwitchReqBean extends BaseSecretRequest {
    public static final String APIMETHOD = "client.setSettings";

    static {
        // 注册远程请求对应响应bean的类型
        ServerRequestHelper.registerType(APIMETHOD, UserExpeSwitchResBean.class);
    }

    /**
     * Boxed Integer, so it stays null until setBiSwitch is called; the int setter autoboxes its
     * argument.
     */
    @SecurityAnnotation(security = SecurityLevel.PRIVACY)
    @JsonFieldMarker
    private Integer biSwitch;

    @SecurityAnnotation(security = SecurityLevel.PRIVACY)
    @JsonFieldMarker
    public String clientId;

    /**
     * Sets the method name, then calls onSetValue, as StopServiceReqBean and UserSwitchReqBean
     * also do.
     */
    public UserExpeSwitchReqBean() {
        setMethod_(APIMETHOD);
        onSetValue();
    }

    public void setBiSwitch(int biSwitch) {
        this.biSwitch = biSwitch;
    }

    public void setClientId(String clientId) {
        this.clientId = clientId;
    }
}
