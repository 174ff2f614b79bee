/*
 * Request bean for the join-course call. The constructor fixes the method name, the target server
 * key and form encoding, so the caller only sets courseId before the request is sent.
 */
package com.huawei.onlinecourse.impl.service.entrance.bean;

import com.huawei.appgallery.jsonkit.api.annotation.JsonFieldMarker;
import com.huawei.appgallery.jsonkit.api.annotation.SecurityAnnotation;
import com.huawei.appgallery.jsonkit.api.annotation.SecurityLevel;
import com.huawei.appgallery.serverreqkit.api.bean.BaseSecretRequest;
import com.huawei.appgallery.serverreqkit.api.bean.RequestBean;

public class JoinCourseRequest extends BaseSecretRequest
{
    public static final String APIMETHOD = "client.ecocs.joinCourse";
    /**
     * The id carries the PRIVACY security level. If the caller never assigns it, Java leaves it at
     * 0.
     */
    @SecurityAnnotation(security=SecurityLevel.PRIVACY)
    @JsonFieldMarker
    public long courseId;

    public JoinCourseRequest()
    {
        setMethod_("client.ecocs.joinCourse");
        targetServer = "server.des";
        setReqContentType(RequestBean.ContentType.FORM);
    }
}
