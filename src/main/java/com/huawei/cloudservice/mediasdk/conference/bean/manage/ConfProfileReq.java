/*
 * A request that carries the local version strings for the conference module and for the link-now
 * component, on top of BaseReq's fields. Both strings stay null until they are set.
 */
package com.huawei.cloudservice.mediasdk.conference.bean.manage;

import com.huawei.cloudservice.mediasdk.common.bean.base.BaseReq;

/**
 * 携带本地sdk版本信息的请求
 *
 */
public class ConfProfileReq extends BaseReq {
    private String confModuleVer;

    private String linkNowVer;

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
