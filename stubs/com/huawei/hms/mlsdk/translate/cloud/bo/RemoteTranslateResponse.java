// Stand-in for the HMS ML translate kit's RemoteTranslateResponse: the body of the cloud translation reply.
package com.huawei.hms.mlsdk.translate.cloud.bo;

public class RemoteTranslateResponse {
    private String retCode;

    private RemoteTranslatedResultData data;

    public String getRetCode() {
        return retCode;
    }

    public RemoteTranslatedResultData getData() {
        return data;
    }
}
