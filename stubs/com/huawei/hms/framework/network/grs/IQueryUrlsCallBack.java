// Stand-in for the HMS GRS SDK's IQueryUrlsCallBack: receives the URLs of a service, or a failure code.
package com.huawei.hms.framework.network.grs;

import java.util.Map;

public interface IQueryUrlsCallBack {
    void onCallBackSuccess(Map<String, String> urls);

    void onCallBackFail(int code);
}
