// Stand-in for the HMS ML translate kit's cloud translation service interface, under the name CacheLocator the translator code gives it.
package com.huawei.hms.mlsdk.translate.remote;

import java.util.Map;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.HeaderMap;
import retrofit2.http.POST;
import retrofit2.http.Url;

public interface CacheLocator {
    @POST
    Call<String> translate(@Url String url, @HeaderMap Map<String, String> headers, @Body String body);
}
