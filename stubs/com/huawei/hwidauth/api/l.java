// Stand-in for the Huawei ID lite SDK's account-opening result (minified name api.l): whether it succeeded (a()).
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
