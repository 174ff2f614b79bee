/*
 * Response to the logout request, holding one PRIVACY-tagged integer user state, which is zero if
 * never assigned, by Java's default for int fields.
 */
package com.huawei.appgallery.accountservice.impl.store.logout;

import com.huawei.appgallery.jsonkit.api.annotation.SecurityLevel;
import com.huawei.appgallery.jsonkit.api.annotation.SecurityAnnotation;
import com.huawei.appgallery.jsonkit.api.annotation.JsonFieldMarker;
import com.huawei.appgallery.serverreqkit.api.bean.BaseResponseBean;

public class LogoutResBean extends BaseResponseBean {

    @SecurityAnnotation(security = SecurityLevel.PRIVACY)
    @JsonFieldMarker
    public int userState;
}
