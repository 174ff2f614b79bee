package com.huawei.appgallery.quicknotekit;

import com.huawei.hms.network.httpclient.Submit;
import com.huawei.hms.network.restclient.anno.Body;
import com.huawei.hms.network.restclient.anno.HeaderMap;
import com.huawei.hms.network.restclient.anno.POST;
import com.huawei.hms.network.restclient.anno.Url;

import java.util.HashMap;

public interface NetworkApi {

    /**
     * Posts queryBody to serveUrl with queryInfo as the request headers.
     */
    @POST
    Submit<String> fetch(@Url String serveUrl, @HeaderMap HashMap<String, String> queryInfo, @Body String queryBody);
}
