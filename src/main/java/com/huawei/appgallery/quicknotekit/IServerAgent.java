package com.huawei.appgallery.quicknotekit;

import com.huawei.appgallery.serverreqkit.api.bean.BaseRequestBean;
import com.huawei.appgallery.serverreqkit.api.bean.ResponseBean;

/**
 * Unlike the invokeServer variants, requestSync returns the response itself rather than a StoreRequestTask and a
 * ResultListener2 callback.
 */
public interface IServerAgent {

    void cancel();

    StoreRequestTask invokeServer(BaseRequestBean requestBean, ResultListener2 resultListener);

    StoreRequestTask invokeServerForList(BaseRequestBean requestBean, ResultListener2 resultListener);

    StoreRequestTask invokeServerByCountry(BaseRequestBean requestBean, ResultListener2 resultListener, String countryCode);

    StoreRequestTask invokeServerByUrl(BaseRequestBean requestBean, ResultListener2 resultListener, String url);

    ResponseBean requestSync(BaseRequestBean requestBean);
}
