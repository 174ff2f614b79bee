// Stand-in for the HMS ML language kit's RestErrorResponse: the error body of a translation server reply.
package com.huawei.hms.ml.language.common.base;

public class RestErrorResponse {
    private String retCode;

    private String retMsg;

    public String getRetCode() {
        return retCode;
    }
}
