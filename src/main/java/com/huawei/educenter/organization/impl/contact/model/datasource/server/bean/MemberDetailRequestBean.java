/*
 * Request for one organization member's details, identified by user id. Loading this class
 * registers MemberDetailResponseBean as the response type.
 */
package com.huawei.educenter.organization.impl.contact.model.datasource.server.bean;

import com.huawei.appgallery.jsonkit.api.annotation.JsonFieldMarker;
import com.huawei.appgallery.jsonkit.api.annotation.SecurityAnnotation;
import com.huawei.appgallery.jsonkit.api.annotation.SecurityLevel;
import com.huawei.appgallery.quicknotekit.ResponseBeanRegistry;
import com.huawei.appgallery.serverreqkit.api.bean.BaseSecretRequest;

public class MemberDetailRequestBean extends BaseSecretRequest {
    private static final String API_METHOD = "client.getOrgMemberDetail";

    static {
        ResponseBeanRegistry.registerResponseBean(API_METHOD, MemberDetailResponseBean.class);
    }

    @SecurityAnnotation(security = SecurityLevel.PRIVACY)
    @JsonFieldMarker
    private Long memberUserId;

    public MemberDetailRequestBean() {
        setMethod_(API_METHOD);
    }

    public void setMemberUserId(Long memberUserId) {
        this.memberUserId = memberUserId;
    }
}
