// Stand-in for the Huawei ID lite SDK's result of the account page (minified name api.l): whether the user signed out there (a()).
package com.huawei.hwidauth.api;

public class l {
    private final boolean success;

    l(boolean success) {
        this.success = success;
    }

    public boolean a() {
        return success;
    }
}
