/*
 * Request bean for the client.getSchoolInfo method. The constructor fixes the method name, form
 * content type and target server, and the caller then supplies the organisation id through
 * setOrgId before the request is sent.
 */
package com.huawei.onlinecourse.impl.edu.courselist.api;

import com.huawei.appgallery.jsonkit.api.annotation.SecurityLevel;
import com.huawei.appgallery.jsonkit.api.annotation.SecurityAnnotation;
import com.huawei.appgallery.jsonkit.api.annotation.JsonFieldMarker;
import com.huawei.appgallery.serverreqkit.api.bean.BaseSecretRequest;
import com.huawei.appgallery.serverreqkit.api.bean.RequestBean;

/**
 * 获取学校信息请求
 */

public class GetSchoolInfoRequest extends BaseSecretRequest {

    public static final String API_METHOD = "client.getSchoolInfo";

    /**
     * Marked for JSON serialisation at PRIVACY security level; it stays 0 unless setOrgId is
     * called.
     */
    @SecurityAnnotation(security = SecurityLevel.PRIVACY)
    @JsonFieldMarker
    private long orgId;

    public GetSchoolInfoRequest()
    {
        setMethod_(API_METHOD);
        setReqContentType(RequestBean.ContentType.FORM);
        targetServer = "server.des";
    }

    public void setOrgId(long orgId)
    {
        this.orgId = orgId;
    }
}
