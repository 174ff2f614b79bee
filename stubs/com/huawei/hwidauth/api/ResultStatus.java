// Stand-in for the Huawei ID lite SDK's status of a call: a code (a(), 0 for success), a message (b()) and whether it succeeded (c()).
package com.huawei.hwidauth.api;

public class ResultStatus {
    public static final int SUCCESS = 0;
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

    public boolean c() {
        return code == SUCCESS;
    }
}
