/*
 * Form-encoded request bean for the client.reportUrlAndPolicy server method, carrying a business
 * type, a device type and a business type list as marked JSON fields. When the class first loads,
 * its static block registers ReportPolicyResBean as the response type for that method. The
 * constructor then sets the method name and the content type on each instance.
 */
package com.huawei.appgallery.foundation.report;

import com.huawei.appgallery.jsonkit.api.annotation.JsonFieldMarker;
import com.huawei.appgallery.quicknotekit.ResponseBeanRegistry;
import com.huawei.appgallery.serverreqkit.api.bean.BaseSecretRequest;
import com.huawei.appgallery.serverreqkit.api.bean.RequestBean;

public class ReortPolicyReqBean extends BaseSecretRequest {
    public static final String APIMETHOD = "client.reportUrlAndPolicy";

    @JsonFieldMarker
    private int businessType;

    @JsonFieldMarker
    private int deviceType;

    @JsonFieldMarker
    private String businessTypeList;

    static {
        // Runs once at class initialization, so the response mapping exists before the first
        // request object is built.
        ResponseBeanRegistry.registerResponseBean(APIMETHOD, ReportPolicyResBean.class);
    }

    public ReortPolicyReqBean() {
        setMethod_(APIMETHOD);
        setReqContentType(RequestBean.ContentType.FORM);
    }

    public void setBusinessType(int businessType) {
        this.businessType = businessType;
    }

    public void setBusinessTypeList(String businessTypeList) {
        this.businessTypeList = businessTypeList;
    }

    public void setDeviceType(int deviceType) {
        this.deviceType = deviceType;
    }
}
