/*
 * Request for the "client.faceValidate" method, whose answer is parsed as FaceResBean.
 */
package com.huawei.appgallery.accountservice.impl.store.face;

import com.huawei.appgallery.quicknotekit.ResponseBeanRegistry;
import com.huawei.appgallery.serverreqkit.api.bean.BaseSecretRequest;

public final class FaceReqBean extends BaseSecretRequest {
    public  final static String APIMETHOD = "client.faceValidate";

    static {
        // Runs once when the class loads, so the response mapping exists before the first instance
        // is built.
        ResponseBeanRegistry.registerResponseBean(APIMETHOD, FaceResBean.class);
    }

    public FaceReqBean() {
        setMethod_(APIMETHOD);
    }
}
