// Stand-in for the Huawei ID lite SDK's status of a failed call: a code (a()) and a message (b()).
package com.huawei.hwidauth.api;

public class ResultStatus {
    private final int code;
    private final String message;

    public ResultStatus(int code, String message) {
        this.code = code;
        this.message = message;
    }

    public int a() {
        return code;
    }

    public String b() {
        return message;
    }
}
