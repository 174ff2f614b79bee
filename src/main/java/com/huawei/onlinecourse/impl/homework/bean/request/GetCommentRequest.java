/*
 * Carries the paging and language parameters of the request that lists simple remarks.
 * Construction fixes the API method and form encoding, and the caller fills in languageCode,
 * pageIndex and pageSize afterwards.
 */
package com.huawei.onlinecourse.impl.homework.bean.request;

import com.huawei.appgallery.jsonkit.api.annotation.JsonFieldMarker;
import com.huawei.appgallery.serverreqkit.api.bean.BaseSecretRequest;
import com.huawei.appgallery.serverreqkit.api.bean.RequestBean;

public class GetCommentRequest extends BaseSecretRequest {
    public static final String APIMETHOD = "client.listSimpleRemark";

    @JsonFieldMarker
    private String languageCode;
    /**
     * Both paging values are primitive ints that default to 0 when left unset, and nothing here
     * checks their range.
     */
    @JsonFieldMarker
    private int pageIndex;
    @JsonFieldMarker
    private int pageSize;

    public GetCommentRequest() {
        setMethod_(APIMETHOD);
        setReqContentType(RequestBean.ContentType.FORM);
    }

    public String getLanguageCode() {
        return this.languageCode;
    }

    public int getPageIndex() {
        return this.pageIndex;
    }

    public int getPageSize() {
        return this.pageSize;
    }

    public void setLanguageCode(String languageCode) {
        this.languageCode = languageCode;
    }

    public void setPageIndex(int pageIndex) {
        this.pageIndex = pageIndex;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }
}
