/*
 * Builds the request for one page of the app list: the constructor fixes the method name, target
 * server and form content type, the two setters pick the page, and the static block ties the
 * method name to GetAppListResponse as soon as the class is loaded, before any instance exists.
 */
package com.huawei.appgallery.deskcard.repository;

import com.huawei.appgallery.jsonkit.api.annotation.JsonFieldMarker;
import com.huawei.appgallery.quicknotekit.ResponseBeanRegistry;
import com.huawei.appgallery.serverreqkit.api.bean.BaseSecretRequest;
import com.huawei.appgallery.serverreqkit.api.bean.RequestBean;

/**
 * Asks for one page of the app center's app list; the answer is parsed into GetAppListResponse.
 */
public class GetAppListRequest extends BaseSecretRequest {
    public static final String API_METHOD = "client.getAppList";

    static {
        ResponseBeanRegistry.registerResponseBean(API_METHOD, GetAppListResponse.class);
    }

    @JsonFieldMarker
    private int pageIndex;

    @JsonFieldMarker
    private int pageSize;

    public GetAppListRequest() {
        setMethod_(API_METHOD);
        this.targetServer = "server.des";
        setReqContentType(RequestBean.ContentType.FORM);
    }

    public void setPageIndex(int pageIndex) {
        this.pageIndex = pageIndex;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }
}
