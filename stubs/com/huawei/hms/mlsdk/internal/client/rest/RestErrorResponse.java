// Stand-in for the HMS ML kit's RestErrorResponse of the vision services: the error body of a cloud recognition reply.
package com.huawei.hms.mlsdk.internal.client.rest;

public class RestErrorResponse {
    private String retCode;

    public String getRetCode() {
        return retCode;
    }
}
