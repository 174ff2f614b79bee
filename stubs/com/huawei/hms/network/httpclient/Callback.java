// Stand-in for the HMS NetworkKit Callback: the outcome of an enqueued Submit.
package com.huawei.hms.network.httpclient;

public abstract class Callback<T> {

    public abstract void onResponse(Submit<T> submit, Response<T> response);

    public abstract void onFailure(Submit<T> submit, Throwable throwable);
}
