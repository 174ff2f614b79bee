/*
 * Request body that adds two version strings to the BaseReq fields, with plain getters and
 * setters.
 */
package com.huawei.cloudservice.mediasdk.mediacall.bean;

import com.huawei.cloudservice.mediasdk.common.bean.base.BaseReq;

public class ProfileReq extends BaseReq {
    private String linkNowVer;
    private String confModuleVer;

    public String getConfModuleVer() {
        return confModuleVer;
    }

    public String getLinkNowVer() {
        return linkNowVer;
    }

    public void setConfModuleVer(String confModuleVer) {
        this.confModuleVer = confModuleVer;
    }

    public void setLinkNowVer(String linkNowVer) {
        this.linkNowVer = linkNowVer;
    }
}
