/*
 * Request with no parameters: the constructor alone sets the API method, the "server.des" target
 * key and form content type, and the class declares no body fields of its own.
 */
package com.huawei.onlinecourse.impl.service.client;

import com.huawei.appgallery.serverreqkit.api.bean.BaseSecretRequest;
import com.huawei.appgallery.serverreqkit.api.bean.RequestBean;

public class GetTrialDaysRequest extends BaseSecretRequest {
    public static final String APIMETHOD = "client.ecocs.getTrialDays";

    public GetTrialDaysRequest() {
        setMethod_(APIMETHOD);
        this.targetServer = "server.des";
        setReqContentType(RequestBean.ContentType.FORM);
    }
}
