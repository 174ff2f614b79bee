/*
 * Response that wraps one AddGroupMemberRsp behind a getter and setter. The wrapped object is null
 * until it is set.
 */
package com.huawei.appgallery.teamservice.api.bean;

import com.huawei.appgallery.jsonkit.api.annotation.JsonFieldMarker;
import com.huawei.appgallery.serverreqkit.api.bean.BaseResponseBean;

public class TeamAddGrpMembersResponseBean extends BaseResponseBean {
    public AddGroupMemberRsp getAddGroupMemberRsp() {
        return addGroupMemberRsp;
    }

    public void setAddGroupMemberRsp(AddGroupMemberRsp addGroupMemberRsp) {
        this.addGroupMemberRsp = addGroupMemberRsp;
    }

    /**
     * This field is private but carries the marker, and code reads it only through the accessors
     * above.
     */
    @JsonFieldMarker
    private AddGroupMemberRsp addGroupMemberRsp;
}
