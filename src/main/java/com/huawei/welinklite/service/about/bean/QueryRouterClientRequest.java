/*
 * Builds the secret request for the client.routerList API. The static block registers
 * AboutResponBean for that method name once, when the class loads, so the mapping exists before
 * any instance is sent. The constructor fixes the method, form encoding and store API, and
 * businessTypeList is the one marked field.
 */
package com.huawei.welinklite.service.about.bean;

import com.huawei.appgallery.jsonkit.api.annotation.JsonFieldMarker;
import com.huawei.appgallery.quicknotekit.ResponseBeanRegistry;
import com.huawei.appgallery.serverreqkit.api.bean.BaseSecretRequest;
import com.huawei.appgallery.serverreqkit.api.bean.RequestBean;

public class QueryRouterClientRequest extends BaseSecretRequest {
    public static final String APIMETHOD = "client.routerList";
    @JsonFieldMarker
    private String businessTypeList;

    static {
        ResponseBeanRegistry.registerResponseBean(APIMETHOD, AboutResponBean.class);
    }

    public QueryRouterClientRequest() {
        setMethod_(APIMETHOD);
        setReqContentType(RequestBean.ContentType.FORM);
        setStoreApi("clientApi");
    }

    public void setBusinessTypeList(String businessTypeList) {
        this.businessTypeList = businessTypeList;
    }
}
