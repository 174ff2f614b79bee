/*
 * Response bean for the live-record query: a page of members plus two counts, all filled from
 * fields marked with JsonFieldMarker.
 */
package com.huawei.onlinecourse.impl.service.liveroom.summary.client;

import com.huawei.appgallery.jsonkit.api.annotation.JsonFieldMarker;
import com.huawei.appgallery.serverreqkit.api.bean.BaseResponseBean;

import java.util.List;

public class LiveGetCourseLiveRecordResponse extends BaseResponseBean {

    /**
     * Stays null until parsing or setMembers assigns it, so check it before iterating.
     */
    @JsonFieldMarker
    private List<MembersBean> members;

    /**
     * totalCount is an int of its own and is not derived from the size of members.
     */
    @JsonFieldMarker
    private int totalCount;

    @JsonFieldMarker
    private int viewerCount;

    public List<MembersBean> getMembers() {
        return this.members;
    }

    public int getTotalCount() {
        return this.totalCount;
    }

    public int getViewerCount() {
        return this.viewerCount;
    }

    public void setMembers(List<MembersBean> members) {
        this.members = members;
    }

    public void setTotalCount(int totalCount) {
        this.totalCount = totalCount;
    }

    public void setViewerCount(int viewerCount) {
        this.viewerCount = viewerCount;
    }
}
