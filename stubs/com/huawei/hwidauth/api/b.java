// Stand-in for the Huawei ID lite SDK's sign-out result (minified name api.b): whether it succeeded (b()) and its status (a()).
package com.huawei.hwidauth.api;

public class b extends a {

    b(boolean success, ResultStatus status) {
        super(success, status);
    }
}
