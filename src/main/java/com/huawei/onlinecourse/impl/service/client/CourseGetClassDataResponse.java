/*
 * Reply bean for the class data request; beyond what BaseResponseBean holds it adds one string,
 * invitationText, exposed through a plain getter and setter.
 */
package com.huawei.onlinecourse.impl.service.client;

import com.huawei.appgallery.jsonkit.api.annotation.JsonFieldMarker;
import com.huawei.appgallery.serverreqkit.api.bean.BaseResponseBean;

/**
 * 邀请信息
 */
public class CourseGetClassDataResponse extends BaseResponseBean {
    @JsonFieldMarker
    private String invitationText;

    public String getInvitationText() {
        return invitationText;
    }

    public void setInvitationText(String invitationText) {
        this.invitationText = invitationText;
    }

}
