// Stand-in for the Huawei ID lite SDK's sign-in result: success (c()), the authorization code (a()) or the failure status (b()).
package com.huawei.hwidauth.api;

public class SignInResult {
    private final String authorizationCode;
    private final ResultStatus status;

    SignInResult(String authorizationCode, ResultStatus status) {
        this.authorizationCode = authorizationCode;
        this.status = status;
    }

    public boolean c() {
        return authorizationCode != null;
    }

    public String a() {
        return authorizationCode;
    }

    public ResultStatus b() {
        return status;
    }
}
