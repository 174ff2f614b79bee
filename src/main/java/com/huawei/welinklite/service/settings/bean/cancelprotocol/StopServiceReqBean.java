/*
 * Request bean for the client.stopservice server method; the method name is set before onSetValue
 * runs in the constructor.
 */
package com.huawei.welinklite.service.settings.bean.cancelprotocol;

import com.huawei.appgallery.serverreqkit.api.bean.BaseSecretRequest;

public class StopServiceReqBean extends BaseSecretRequest {
    public static final String APIMETHOD = "client.stopservice";

    public StopServiceReqBean() {
        setMethod_(APIMETHOD);
        onSetValue();
    }
}
