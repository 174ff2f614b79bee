/*
 * Response to the member-detail request, wrapping a single server-side MemberDetailBean.
 */
package com.huawei.educenter.organization.impl.contact.model.datasource.server.bean;

import com.huawei.appgallery.jsonkit.api.annotation.JsonFieldMarker;
import com.huawei.appgallery.serverreqkit.api.bean.BaseResponseBean;

public class MemberDetailResponseBean extends BaseResponseBean {
    @JsonFieldMarker
    private MemberDetailBean orgMemberDetail;

    public MemberDetailBean getOrgMemberDetail() {
        return orgMemberDetail;
    }
}
