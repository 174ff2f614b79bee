// Stand-in for the HMS GRS SDK's GrsClient: route lookups for one set of lookup facts.
package com.huawei.hms.framework.network.grs;

import android.content.Context;

import java.util.Map;

public class GrsClient {
    private final GrsBaseInfo baseInfo;

    public GrsClient(Context context, GrsBaseInfo baseInfo) {
        this.baseInfo = baseInfo;
    }

    public String synGetGrsUrl(String serviceName, String key) {
        return GrsRoutes.url(serviceName, key);
    }

    public Map<String, String> synGetGrsUrls(String serviceName) {
        return GrsRoutes.urls(serviceName);
    }

    public void ayncGetGrsUrls(String serviceName, IQueryUrlsCallBack callBack) {
        GrsApi.ayncGetGrsUrls(serviceName, callBack);
    }
}
