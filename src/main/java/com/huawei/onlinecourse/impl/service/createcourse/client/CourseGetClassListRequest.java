/*
 * Request for the class list of the current user, sent as a form to server.des. The constructor
 * reads the user id from UserSession once, so the id reflects whoever is signed in when the
 * request is built, not when it is sent. orgId is optional and has to be set separately.
 */
package com.huawei.onlinecourse.impl.service.createcourse.client;

import com.huawei.appgallery.foundation.account.bean.UserSession;
import com.huawei.appgallery.jsonkit.api.annotation.SecurityLevel;
import com.huawei.appgallery.jsonkit.api.annotation.SecurityAnnotation;
import com.huawei.appgallery.jsonkit.api.annotation.JsonFieldMarker;
import com.huawei.appgallery.serverreqkit.api.bean.BaseSecretRequest;
import com.huawei.appgallery.serverreqkit.api.bean.RequestBean;

public class CourseGetClassListRequest extends  BaseSecretRequest
{
    public static final String APIMETHOD = "client.ecocs.getClassList";

    @SecurityAnnotation(security = SecurityLevel.PRIVACY)
    @JsonFieldMarker
    private String userId;

    /**
     * Boxed Long, so it stays null rather than 0 until setOrgId is called.
     */
    @JsonFieldMarker
    private Long orgId;

    public CourseGetClassListRequest()
    {
        setMethod_(APIMETHOD);
        userId = UserSession.getInstance().getUserId();
        targetServer = "server.des";
        setReqContentType(RequestBean.ContentType.FORM);

    }

    public Long getOrgId()
    {
        return orgId;
    }

    public String getUserId()
    {
        return userId;
    }

    public void setOrgId(Long orgId)
    {
        this.orgId = orgId;
    }

    public void setUserId(String userId)
    {
        this.userId = userId;
    }
}
