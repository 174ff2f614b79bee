// Stand-in for the HMS ML kit's RemoteRequestService: the ML cloud services' recognition call, a JSON body posted to a path of the service's address.
package com.huawei.hms.mlsdk.cloud;

import java.util.Map;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.HeaderMap;
import retrofit2.http.POST;
import retrofit2.http.Url;

public interface RemoteRequestService {
    @POST
    Call<String> detect(@Url String path, @HeaderMap Map<String, String> headers, @Body String body);
}
