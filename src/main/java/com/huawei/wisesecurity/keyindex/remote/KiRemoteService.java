/*
 * Declares GET, PUT and POST calls for a REST client. Each takes the full request URL and a header
 * map, and PUT and POST also send a string body.
 */
package com.huawei.wisesecurity.keyindex.remote;

import com.huawei.hms.network.httpclient.Submit;
import com.huawei.hms.network.restclient.anno.Body;
import com.huawei.hms.network.restclient.anno.GET;
import com.huawei.hms.network.restclient.anno.HeaderMap;
import com.huawei.hms.network.restclient.anno.POST;
import com.huawei.hms.network.restclient.anno.PUT;
import com.huawei.hms.network.restclient.anno.Url;

import java.util.Map;

public interface KiRemoteService {

    /**
     * Each call returns a Submit typed to a String response.
     */
    @GET
    Submit<String> get(@Url String path, @HeaderMap Map<String, String> headers);

    @PUT
    Submit<String> put(@Url String path, @HeaderMap Map<String, String> headers, @Body String data);

    @POST
    Submit<String> post(@Url String path, @HeaderMap Map<String, String> headers, @Body String data);

}
