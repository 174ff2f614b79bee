/*
 * Callback pair for a server request: prePostResult and notifyResult both receive the request bean
 * and its response bean.
 */
package com.huawei.appgallery.quicknotekit;

import com.huawei.appgallery.serverreqkit.api.bean.RequestBean;
import com.huawei.appgallery.serverreqkit.api.bean.ResponseBean;

public interface ServerResultListener {
    void prePostResult(RequestBean requestBean, ResponseBean responseBean);

    void notifyResult(RequestBean requestBean, ResponseBean responseBean);
}
