/*
 * Response to the department-member request. It holds one page of server-side MemberDetailBean
 * entries plus a total count.
 */
package com.huawei.educenter.organization.impl.contact.model.datasource.server.bean;

import com.huawei.appgallery.jsonkit.api.annotation.JsonFieldMarker;
import com.huawei.appgallery.serverreqkit.api.bean.BaseResponseBean;

import java.util.List;

public class DepartmentMembersResponseBean extends BaseResponseBean {
    @JsonFieldMarker
    private List<MemberDetailBean> departmentMemberList;

    /**
     * total is reported separately from the list, so it can exceed the number of entries in this
     * page.
     */
    @JsonFieldMarker
    private long total;

    public List<MemberDetailBean> getDepartmentMemberList() {
        return departmentMemberList;
    }

    public void setDepartmentMemberList(List<MemberDetailBean> departmentMemberList) {
        this.departmentMemberList = departmentMemberList;
    }

    public long getTotal() {
        return total;
    }
}
