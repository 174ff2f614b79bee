/*
 * Response to the organization-member request. It holds one page of server-side MemberDetailBean
 * entries plus a total count.
 */
package com.huawei.educenter.organization.impl.contact.model.datasource.server.bean;

import com.huawei.appgallery.jsonkit.api.annotation.JsonFieldMarker;
import com.huawei.appgallery.serverreqkit.api.bean.BaseResponseBean;

import java.util.List;

public class OrganizationMembersResponseBean extends BaseResponseBean {
    @JsonFieldMarker
    private List<MemberDetailBean> memberList;

    public List<MemberDetailBean> getMemberList() {
        return memberList;
    }

    public void setMemberList(List<MemberDetailBean> memberList) {
        this.memberList = memberList;
    }

    @JsonFieldMarker
    private long total;

    /**
     * Reported separately from the list, so it can exceed memberList's size when more pages
     * remain.
     */
    public long getTotal() {
        return total;
    }
}
