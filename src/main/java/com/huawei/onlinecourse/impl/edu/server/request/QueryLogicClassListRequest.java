/*
 * Carries a paged query for logic classes: status, page index and size, a query string, a
 * series-and-section detail flag and a request id. The constructor sets the method, form content
 * type and target server.
 */
package com.huawei.onlinecourse.impl.edu.server.request;

import com.huawei.appgallery.jsonkit.api.annotation.JsonFieldMarker;
import com.huawei.appgallery.serverreqkit.api.bean.BaseSecretRequest;
import com.huawei.appgallery.serverreqkit.api.bean.RequestBean;

public class QueryLogicClassListRequest extends BaseSecretRequest {
    public static final String API_METHOD = "client.ecocs.queryLogicClassList";

    @JsonFieldMarker
    private int logicClassStatus;

    /**
     * Both page fields are primitive ints that stay 0 until setPageIndex and setPageSize are
     * called; nothing here checks their range.
     */
    @JsonFieldMarker
    private int pageIndex;

    @JsonFieldMarker
    private int pageSize;

    @JsonFieldMarker
    private String query;

    @JsonFieldMarker
    private String requestId;

    @JsonFieldMarker
    private int showSeriesAndSectionDetail;

    public QueryLogicClassListRequest() {
        setMethod_(API_METHOD);
        setReqContentType(RequestBean.ContentType.FORM);
        this.targetServer = "server.des";
    }

    public void setLogicClassStatus(int logicClassStatus) {
        this.logicClassStatus = logicClassStatus;
    }

    public void setShowSeriesAndSectionDetail(int showSeriesAndSectionDetail) {
        this.showSeriesAndSectionDetail = showSeriesAndSectionDetail;
    }

    /**
     * Overrides the base request-id accessors to use this marked field.
     */
    @Override
    public String getRequestId() {
        return this.requestId;
    }

    public void setPageIndex(int pageIndex) {
        this.pageIndex = pageIndex;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    @Override
    public void setRequestId(String requestId) {
        this.requestId = requestId;
    }
}
