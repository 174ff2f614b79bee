/*
 * Request bean for one page of sign-in details, selected by a section and a single sign-in id and
 * filtered by a status code. Its signinId is the value that
 * LiveGetCourseSigninListResponse.Records returns for each sign-in. The constructor fixes the
 * method, server key and form content type, and the caller then sets the paging, ids and status
 * before sending.
 */
package com.huawei.onlinecourse.impl.service.liveroom.summary.client;

import com.huawei.appgallery.jsonkit.api.annotation.SecurityLevel;
import com.huawei.appgallery.jsonkit.api.annotation.SecurityAnnotation;
import com.huawei.appgallery.jsonkit.api.annotation.JsonFieldMarker;
import com.huawei.appgallery.serverreqkit.api.bean.BaseSecretRequest;
import com.huawei.appgallery.serverreqkit.api.bean.RequestBean;

public class LiveGetCourseSigninDetailRequest extends BaseSecretRequest {

    public static final String API_METHOD = "client.ecocs.getSectionSignInDetail";
    /**
     * Both paging fields default to 0, and nothing here checks them against totalCount in the
     * response.
     */
    @JsonFieldMarker
    private int pageIndex;
    @JsonFieldMarker
    private int pageSize;
    /**
     * Unlike the other section requests, sectionId and signinId here carry the PRIVACY security
     * annotation.
     */
    @SecurityAnnotation(security = SecurityLevel.PRIVACY)
    @JsonFieldMarker
    private long sectionId;
    @SecurityAnnotation(security = SecurityLevel.PRIVACY)
    @JsonFieldMarker
    private long signinId;
    @JsonFieldMarker
    private int status;

    /**
     * Same fixed setup as the other requests in this package: API_METHOD, the server key and a
     * FORM body.
     */
    public LiveGetCourseSigninDetailRequest() {
        setMethod_(API_METHOD);
        targetServer = "server.des";
        setReqContentType(RequestBean.ContentType.FORM);
    }

    public int getPageIndex() {
        return this.pageIndex;
    }

    public int getPageSize() {
        return this.pageSize;
    }

    public long getSectionId() {
        return this.sectionId;
    }

    public long getSigninId() {
        return this.signinId;
    }

    public int getStatus() {
        return this.status;
    }

    public void setPageIndex(int pageIndex) {
        this.pageIndex = pageIndex;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public void setSectionId(long sectionId) {
        this.sectionId = sectionId;
    }

    public void setSigninId(long signinId) {
        this.signinId = signinId;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
