/*
 * Wraps a Retrofit instance and returns implementations of service interfaces built by it.
 */
package com.huawei.hms.mlsdk.translate.remote;

import retrofit2.Retrofit;

/**
 * REST client
 */
public class RestClient {

    private Retrofit retrofit;

    public RestClient(Retrofit retrofit) {
        this.retrofit = retrofit;
    }

    public <T> T create(Class<T> service) {
        return retrofit.create(service);
    }
}
