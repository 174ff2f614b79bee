/*
 * Request bean for the start-course call. The constructor sets the method name, target server and
 * form encoding. The caller supplies the display course id through setDisplayCourseId before
 * sending.
 */
package com.huawei.onlinecourse.impl.service.entrance.bean;

import com.huawei.appgallery.jsonkit.api.annotation.JsonFieldMarker;
import com.huawei.appgallery.jsonkit.api.annotation.SecurityAnnotation;
import com.huawei.appgallery.jsonkit.api.annotation.SecurityLevel;
import com.huawei.appgallery.serverreqkit.api.bean.BaseSecretRequest;
import com.huawei.appgallery.serverreqkit.api.bean.RequestBean;

public class StartCourseRequest extends BaseSecretRequest {
    /**
     * The string display id carries the PRIVACY security level. Until it is set it stays null.
     */
    @SecurityAnnotation(security = SecurityLevel.PRIVACY)
    @JsonFieldMarker
    private String displayCourseId;
    public static final String APIMETHOD = "client.ecocs.startCourse";

    public StartCourseRequest()
    {
        setMethod_("client.ecocs.startCourse");
        targetServer = "server.des";
        setReqContentType(RequestBean.ContentType.FORM);
    }

    public String getDisplayCourseId() {
        return this.displayCourseId;
    }

    public void setDisplayCourseId(String displayCourseId) {
        this.displayCourseId = displayCourseId;
    }
}
