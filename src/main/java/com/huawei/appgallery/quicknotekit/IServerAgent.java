package com.huawei.appgallery.quicknotekit;

import com.huawei.appgallery.serverreqkit.api.bean.BaseRequestBean;
import com.huawei.appgallery.serverreqkit.api.bean.ResponseBean;

/**
 * Unlike the invokeServer variants, requestSync returns the response itself rather than a StoreRequestTask and a
 * ServerResultListener callback.
 */
public interface IServerAgent {

    void clearCache();

    StoreRequestTask invokeServer(BaseRequestBean requestBean, ServerResultListener resultListener);

    StoreRequestTask invokeServerForList(BaseRequestBean requestBean, ServerResultListener resultListener);

    StoreRequestTask invokeServerByCountry(BaseRequestBean requestBean, ServerResultListener resultListener, String countryCode);

    StoreRequestTask invokeServerByUrl(BaseRequestBean requestBean, ServerResultListener resultListener, String url);

    ResponseBean requestSync(BaseRequestBean requestBean);
}
