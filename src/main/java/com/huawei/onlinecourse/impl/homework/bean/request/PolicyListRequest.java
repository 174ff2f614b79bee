/*
 * Builds a form-encoded request for the client.policyList method, carrying one page index and one
 * page size that the caller sets.
 */
package com.huawei.onlinecourse.impl.homework.bean.request;

import com.huawei.appgallery.jsonkit.api.annotation.JsonFieldMarker;
import com.huawei.appgallery.serverreqkit.api.bean.BaseSecretRequest;
import com.huawei.appgallery.serverreqkit.api.bean.RequestBean;

/**
 * One page of grading policies; the answer is a PolicyListResponse.
 */
public class PolicyListRequest extends BaseSecretRequest {
    public static final String APIMETHOD = "client.policyList";

    @JsonFieldMarker
    private int pageIndex;

    @JsonFieldMarker
    private int pageSize;

    /**
     * The constructor fixes the method name and the content type, so a caller only sets the paging
     * fields before sending; a field left unset stays 0.
     */
    public PolicyListRequest() {
        setMethod_(APIMETHOD);
        setReqContentType(RequestBean.ContentType.FORM);
    }

    public void setPageIndex(int pageIndex) {
        this.pageIndex = pageIndex;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }
}
