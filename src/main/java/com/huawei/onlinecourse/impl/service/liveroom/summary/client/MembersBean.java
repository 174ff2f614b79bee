package com.huawei.onlinecourse.impl.service.liveroom.summary.client;

import com.huawei.appgallery.jsonkit.api.JsonBean;
import com.huawei.appgallery.jsonkit.api.annotation.JsonFieldMarker;
import com.huawei.appgallery.jsonkit.api.annotation.SecurityAnnotation;
import com.huawei.appgallery.jsonkit.api.annotation.SecurityLevel;

/**
 * One member of a live record or sign-in detail: the nickname and avatar URL shown in the viewer list.
 */
public class MembersBean extends JsonBean {

    @SecurityAnnotation(security = SecurityLevel.PRIVACY)
    @JsonFieldMarker
    private String nickName;

    @JsonFieldMarker
    private String avatar;

    public String getNickName() {
        return nickName;
    }

    public String getAvatar() {
        return avatar;
    }
}
