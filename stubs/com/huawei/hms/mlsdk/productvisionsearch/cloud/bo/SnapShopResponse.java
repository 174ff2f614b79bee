// Stand-in for the HMS ML kit's SnapShopResponse: the reply of the cloud product vision search service (return code, message, results).
package com.huawei.hms.mlsdk.productvisionsearch.cloud.bo;

import java.util.List;

public class SnapShopResponse {
    private String retCode;

    private String retMsg;

    private List<SnapShopResult> results;

    public String getRetCode() {
        return retCode;
    }

    public String getRetMsg() {
        return retMsg;
    }

    public List<SnapShopResult> getResults() {
        return results;
    }
}
