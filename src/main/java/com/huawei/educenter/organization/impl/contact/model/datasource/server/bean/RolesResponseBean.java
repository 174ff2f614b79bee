/*
 * Server reply to the member-role request, carrying its roles as a JSON-mapped list of
 * RoleResponseBean entries.
 */
package com.huawei.educenter.organization.impl.contact.model.datasource.server.bean;

import com.huawei.appgallery.jsonkit.api.annotation.JsonFieldMarker;
import com.huawei.appgallery.serverreqkit.api.bean.BaseResponseBean;

import java.util.List;

public class RolesResponseBean extends BaseResponseBean {

    @JsonFieldMarker
    private List<RoleResponseBean> orgMemberRoleList;
}
