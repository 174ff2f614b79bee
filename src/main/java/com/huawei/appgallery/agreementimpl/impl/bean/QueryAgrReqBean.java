/*
 * Body of the agreement query request, holding the list of QueryAgrReqInfo entries. getAgrInfo
 * returns the same list passed to setAgrInfo.
 */
package com.huawei.appgallery.agreementimpl.impl.bean;

import com.huawei.appgallery.jsonkit.api.JsonBean;

import java.util.List;

public class QueryAgrReqBean extends JsonBean {
    private List<QueryAgrReqInfo> agrInfo_;

    public List<QueryAgrReqInfo> getAgrInfo() {
        return this.agrInfo_;
    }

    public void setAgrInfo(List<QueryAgrReqInfo> agrInfo) {
        this.agrInfo_ = agrInfo;
    }
}
