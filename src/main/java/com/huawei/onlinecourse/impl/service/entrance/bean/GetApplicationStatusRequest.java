package com.huawei.onlinecourse.impl.service.entrance.bean;

import com.huawei.appgallery.serverreqkit.api.bean.BaseSecretRequest;
import com.huawei.appgallery.serverreqkit.api.bean.RequestBean;

/**
 * Carries no body fields. Only the method name, the target server and the form content type are
 * set.
 */
public class GetApplicationStatusRequest extends BaseSecretRequest {
    public static final String APIMETHOD = "client.ecocs.getTeacherStatus";

    public GetApplicationStatusRequest() {
        setMethod_(APIMETHOD);
        this.targetServer = "server.des";
        this.setReqContentType(RequestBean.ContentType.FORM);
    }

}
