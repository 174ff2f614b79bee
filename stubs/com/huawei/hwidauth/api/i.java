// Stand-in for the Huawei ID lite SDK's result callback (minified name api.i).
package com.huawei.hwidauth.api;

public interface i<T> {
    void onResult(T result);
}
