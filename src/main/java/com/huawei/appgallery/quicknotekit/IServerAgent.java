package com.huawei.appgallery.quicknotekit;

import com.huawei.appgallery.serverreqkit.api.bean.BaseRequestBean;
import com.huawei.appgallery.serverreqkit.api.bean.ResponseBean;

/**
 * Unlike the send variants, requestSync returns the response itself rather than a ServerCall and a
 * ResultListener2 callback.
 */
public interface IServerAgent {

    void cancel();

    ServerCall send(BaseRequestBean requestBean, ResultListener2 resultListener);

    ServerCall sendCacheOnly(BaseRequestBean requestBean, ResultListener2 resultListener);

    ServerCall sendCacheOnlyWithKey(BaseRequestBean requestBean, ResultListener2 resultListener, String str);

    ServerCall sendWithCacheKey(BaseRequestBean requestBean, ResultListener2 resultListener, String str);

    ResponseBean requestSync(BaseRequestBean requestBean);
}
