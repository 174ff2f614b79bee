/*
 * Bean for a user's display data, an image URL and a nickname, both annotated at PRIVACY level and
 * read through plain getters. It extends BaseSecretResponse like the response classes, yet it
 * appears nested inside LogicDetailInfo as ownerInfo.
 */
package com.huawei.onlinecourse.impl.edu.server.response;

import com.huawei.appgallery.jsonkit.api.annotation.SecurityLevel;
import com.huawei.appgallery.jsonkit.api.annotation.SecurityAnnotation;
import com.huawei.appgallery.jsonkit.api.annotation.JsonFieldMarker;
import com.huawei.appgallery.serverreqkit.api.bean.BaseSecretResponse;

public class UserBaseInfo extends BaseSecretResponse {
    @SecurityAnnotation(security = SecurityLevel.PRIVACY)
    @JsonFieldMarker
    private String imageURL;
    @SecurityAnnotation(security = SecurityLevel.PRIVACY)
    @JsonFieldMarker
    private String userNickname;

    public String getImageURL() {
        return this.imageURL;
    }

    public String getUserNickname() {
        return this.userNickname;
    }
}
