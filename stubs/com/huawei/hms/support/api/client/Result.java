// Stand-in for the HMS base SDK's Result: the outcome of an HMS API call, with its status code.
package com.huawei.hms.support.api.client;

public class Result {
    private final int statusCode;

    public Result(int statusCode) {
        this.statusCode = statusCode;
    }

    public int getStatusCode() {
        return statusCode;
    }

    public boolean isSuccess() {
        return statusCode == 0;
    }
}
