/*
 * Describes the common-config call: the constructor fixes the API method name, sends it to the
 * "server.des" target and encodes the body as a form.
 */
package com.huawei.onlinecourse.impl.service.createcourse.request;

import com.huawei.appgallery.serverreqkit.api.bean.BaseSecretRequest;
import com.huawei.appgallery.serverreqkit.api.bean.RequestBean;

public class CommonConfigRequest extends BaseSecretRequest {
    public static final String APIMETHOD = "client.ecocs.getCommonConfig";

    public CommonConfigRequest(){
        setMethod_(APIMETHOD);
        this.targetServer = "server.des";
        setReqContentType(RequestBean.ContentType.FORM);
    }
}
