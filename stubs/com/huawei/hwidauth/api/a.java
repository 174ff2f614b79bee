// Stand-in for the Huawei ID lite SDK's result of an account page (minified name api.a): whether it succeeded (b()) and its status (a()).
package com.huawei.hwidauth.api;

public class a {
    private final boolean success;
    private final ResultStatus status;

    a(boolean success, ResultStatus status) {
        this.success = success;
        this.status = status;
    }

    public boolean b() {
        return success;
    }

    public ResultStatus a() {
        return status;
    }
}
