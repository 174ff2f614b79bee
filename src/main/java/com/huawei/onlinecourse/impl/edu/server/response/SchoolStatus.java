/*
 * Response carrying a single permit status integer, annotated at PRIVACY level and read through
 * getPermitStatus.
 */
package com.huawei.onlinecourse.impl.edu.server.response;

import com.huawei.appgallery.jsonkit.api.annotation.SecurityLevel;
import com.huawei.appgallery.jsonkit.api.annotation.SecurityAnnotation;
import com.huawei.appgallery.jsonkit.api.annotation.JsonFieldMarker;
import com.huawei.appgallery.serverreqkit.api.bean.BaseSecretResponse;

public class SchoolStatus extends BaseSecretResponse {
    @SecurityAnnotation(security = SecurityLevel.PRIVACY)
    @JsonFieldMarker
    private int permitStatus;

    public int getPermitStatus() {
        return this.permitStatus;
    }
}
