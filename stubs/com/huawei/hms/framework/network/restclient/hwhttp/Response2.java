// Stand-in for the HMS network framework's HTTP response (named Response2 in the code): status code and body.
package com.huawei.hms.framework.network.restclient.hwhttp;

public class Response2 {
    private final int code;
    private final ResponseBody body;

    public Response2(int code, ResponseBody body) {
        this.code = code;
        this.body = body;
    }

    public int getCode() {
        return code;
    }

    public ResponseBody getBody() {
        return body;
    }
}
