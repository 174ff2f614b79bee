/*
 * Request bean for getLastCallRoll; its constructor sets only the method name, target and form
 * content type, and it adds no fields.
 */
package com.huawei.onlinecourse.impl.service.liveroom.bean;

import com.huawei.appgallery.serverreqkit.api.bean.BaseSecretRequest;
import com.huawei.appgallery.serverreqkit.api.bean.RequestBean;

public class GetLastCallRollRequest extends BaseSecretRequest {
    public static final String APIMETHOD = "client.ecocs.getLastCallRoll";

    public GetLastCallRollRequest() {
        super();
        setMethod_(APIMETHOD);
        targetServer = "server.des";
        setReqContentType(RequestBean.ContentType.FORM);
    }
}
