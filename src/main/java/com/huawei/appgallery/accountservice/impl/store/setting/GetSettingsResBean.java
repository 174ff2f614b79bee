/*
 * Response to the settings request, holding a return code and description in private fields with
 * no accessors, so nothing outside the class can read them except through reflection.
 */
package com.huawei.appgallery.accountservice.impl.store.setting;

import com.huawei.appgallery.jsonkit.api.annotation.SecurityLevel;
import com.huawei.appgallery.jsonkit.api.annotation.SecurityAnnotation;
import com.huawei.appgallery.jsonkit.api.annotation.JsonFieldMarker;
import com.huawei.appgallery.serverreqkit.api.bean.BaseResponseBean;

public class GetSettingsResBean extends BaseResponseBean {

    @SecurityAnnotation(security = SecurityLevel.PRIVACY)
    @JsonFieldMarker
    private int rtnCode_;

    @SecurityAnnotation(security = SecurityLevel.PRIVACY)
    @JsonFieldMarker
    private String rtnDesc_;
}
