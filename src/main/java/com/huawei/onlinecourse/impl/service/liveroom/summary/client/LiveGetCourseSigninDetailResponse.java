/*
 * Response bean for a sign-in detail page: the members on that page, the count of signed-in
 * members, and the total count.
 */
package com.huawei.onlinecourse.impl.service.liveroom.summary.client;

import com.huawei.appgallery.jsonkit.api.annotation.JsonFieldMarker;
import com.huawei.appgallery.serverreqkit.api.bean.BaseResponseBean;

import java.util.List;

public class LiveGetCourseSigninDetailResponse extends BaseResponseBean {
    /**
     * members shares the MembersBean type with the live-record response and is null until it is
     * set.
     */
    @JsonFieldMarker
    private List<MembersBean> members;

    @JsonFieldMarker
    private int signinCount;

    @JsonFieldMarker
    private int totalCount;

    public List<MembersBean> getMembers() {
        return this.members;
    }

    public int getSigninCount() {
        return this.signinCount;
    }

    public int getTotalCount() {
        return this.totalCount;
    }

    public void setMembers(List<MembersBean> members) {
        this.members = members;
    }

    public void setSigninCount(int signinCount) {
        this.signinCount = signinCount;
    }

    public void setTotalCount(int totalCount) {
        this.totalCount = totalCount;
    }
}
