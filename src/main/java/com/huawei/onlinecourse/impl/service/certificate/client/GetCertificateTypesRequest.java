/*
 * Request for the client API method that lists certificate types. It uses the same "server.des"
 * target and form content type as the teacher application request.
 */
package com.huawei.onlinecourse.impl.service.certificate.client;

import com.huawei.appgallery.serverreqkit.api.bean.BaseSecretRequest;
import com.huawei.appgallery.serverreqkit.api.bean.RequestBean;

public class GetCertificateTypesRequest extends BaseSecretRequest {
    public static final String APIMETHOD = "client.ecocs.getCertificateTypes";

    public GetCertificateTypesRequest() {
        setMethod_(APIMETHOD);
        targetServer = "server.des";
        setReqContentType(RequestBean.ContentType.FORM);
    }
}
