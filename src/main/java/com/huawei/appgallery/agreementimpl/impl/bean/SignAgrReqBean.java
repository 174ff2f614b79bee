/*
 * Body of the agreement signing request, holding the list of SignAgrReqInfo entries. getSignInfo
 * returns the same list given to setSignInfo, or null if none was set.
 */
package com.huawei.appgallery.agreementimpl.impl.bean;

import com.huawei.appgallery.jsonkit.api.JsonBean;

import java.util.List;

public class SignAgrReqBean extends JsonBean {
    private List<SignAgrReqInfo> signInfo_;

    public List<SignAgrReqInfo> getSignInfo() {
        return this.signInfo_;
    }

    public void setSignInfo(List<SignAgrReqInfo> signInfo) {
        this.signInfo_ = signInfo;
    }
}
