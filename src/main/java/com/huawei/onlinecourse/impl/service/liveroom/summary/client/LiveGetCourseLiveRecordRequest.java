/*
 * Request bean for a paged query of live-room records for one section, sent as the API method in
 * API_METHOD. A caller creates it, sets the four fields marked with JsonFieldMarker, and hands it
 * to the request kit. The answer is read back into LiveGetCourseLiveRecordResponse.
 */
package com.huawei.onlinecourse.impl.service.liveroom.summary.client;

import com.huawei.appgallery.jsonkit.api.annotation.JsonFieldMarker;
import com.huawei.appgallery.serverreqkit.api.bean.BaseSecretRequest;
import com.huawei.appgallery.serverreqkit.api.bean.RequestBean;

public class LiveGetCourseLiveRecordRequest extends BaseSecretRequest {

    public static final String API_METHOD = "client.ecocs.getSectionLiveRecord";
    /**
     * pageIndex and pageSize stay 0 until set, and this bean does no range or sign check on them.
     */
    @JsonFieldMarker
    private int pageIndex;
    @JsonFieldMarker
    private int pageSize;
    @JsonFieldMarker
    private long sectionId;
    @JsonFieldMarker
    private int status;

    /**
     * Every instance gets the same method name, target server key and FORM content type, so
     * callers only set the query fields.
     */
    public LiveGetCourseLiveRecordRequest() {
        setMethod_(API_METHOD);
        targetServer = "server.des";
        setReqContentType(RequestBean.ContentType.FORM);
    }

    public int getPageIndex() {
        return pageIndex;
    }

    public int getPageSize() {
        return pageSize;
    }

    public long getSectionId() {
        return sectionId;
    }

    public int getStatus() {
        return status;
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

    public void setStatus(int status) {
        this.status = status;
    }
}
