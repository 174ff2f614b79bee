// Stand-in for the cloud base SDK's JsonError: the error object of a failed JSON request.
package com.huawei.cloud.base.json;

public class JsonError extends GenericJson {
    private int code;
    private String message;

    public JsonError(int code, String message) {
        this.code = code;
        this.message = message;
    }

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }
}
