package com.huawei.appgallery.quicknotekit;

import android.content.Context;

import com.huawei.hms.framework.network.restclient.RestClient;
import com.huawei.hms.framework.network.restclient.hwhttp.dns.DNManager;
import com.huawei.hms.imsnssdk.im.hianalytics.HianalyticsHelper;
import com.huawei.hms.imsnssdk.im.himp.connect.DefaultSSLSocketFactory;
import com.huawei.hms.imsnssdk.im.util.log.LogX;

import java.io.IOException;
import java.security.KeyManagementException;
import java.security.NoSuchAlgorithmException;
import java.util.HashMap;

/**
 * Process-wide singleton. Only the first getInstance call's context is used.
 */
public class HttpClientManager {
    private static HttpClientManager instance;
    private NetworkApi api;
    private HttpClientManager(Context context) {
        com.huawei.hms.framework.network.restclient.j restClientConfig = com.huawei.hms.framework.network.restclient.j.b();
        restClientConfig.a(HianalyticsHelper.c().a());
        restClientConfig.a(context);
        // If SSL setup throws, the failure is only logged. api stays null and this instance is
        // still cached.
        try {
            DNManager.j().a(context, com.huawei.hms.framework.network.restclient.dnkeeper.g.a(context));
            RestClient.Builder builder = new RestClient.Builder();
            com.huawei.hms.framework.network.restclient.hwhttp.f.a sslBuilder = new com.huawei.hms.framework.network.restclient.hwhttp.f.a();
            sslBuilder.a(new DefaultSSLSocketFactory(SecurityConfig.getSslSocketFactory()),
                SecurityConfig.getSslSocketFactory());
            sslBuilder.a(SecurityConfig.getHostnameVerifier());
            // The same value is used for the one timeout set here.
            int timeout = 30000;
            sslBuilder.b(timeout);

            builder.a(sslBuilder.a()).a(new com.huawei.hms.framework.network.restclient.o());
            RestClient client = builder.a();
            api = client.a(NetworkApi.class);
        } catch (KeyManagementException | NoSuchAlgorithmException e) {
            LogX.error("RestClientManager", "new HttpClient fail");
        }
    }

    /**
     * getInstance
     *
     * @param context context
     * @return HttpClientManager
     */

    public static HttpClientManager getInstance(Context context) {
        // Double-checked locking: the lock is taken only while no instance exists. Later calls
        // ignore their context argument.
        if (instance == null) {
            synchronized (HttpClientManager.class) {
                if (instance == null) {
                    instance = new HttpClientManager(context);
                }
            }
        }
        return instance;
    }

    /**
     *
     * @param url  url
     * @param headerMap headerMap
     * @param body body
     * @return i
     * @throws IOException IOException
     */

    public com.huawei.hms.framework.network.restclient.i<String> sendRequest(String url, HashMap<String, String> headerMap, String body) throws IOException {
        // Returns the response of one call built from url, headers and body. IOException from the
        // call reaches the caller.
        return api.fetch(url, headerMap, body).execute();
    }
}
