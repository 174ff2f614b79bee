// Stand-in for the HMS ML translate kit's cloud language query service, under the minified name
// com.huawei.hms.mlsdk.translate.remote.c the translate code gives it: asks the service which languages it
// supports, named in a given language, for a given service type.
package com.huawei.hms.mlsdk.translate.remote;

import java.util.Map;

import retrofit2.Call;
import retrofit2.http.HeaderMap;
import retrofit2.http.POST;
import retrofit2.http.Query;
import retrofit2.http.Url;

public interface c {
    @POST
    Call<String> a(@Url String path, @HeaderMap Map<String, String> headers, @Query("backTLocal") String backTLocal,
            @Query("serviceType") String serviceType);
}
