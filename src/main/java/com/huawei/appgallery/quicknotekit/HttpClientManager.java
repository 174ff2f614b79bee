/*
 * Holds one lazily created client for a NetworkApi interface generated by RestClient. getInstance
 * uses double-checked locking on a volatile field, so the first caller's Context builds the
 * instance and later Contexts are ignored. The constructor passes a SecureX509TrustManager to both
 * the socket factory and the trust check, and adds a strict hostname verifier and a connect
 * timeout of 30000. If building fails the error is only logged and api stays null, so every
 * sendRequest then throws IOException.
 */
package com.huawei.appgallery.quicknotekit;

import android.content.Context;

import com.huawei.hms.imsnssdk.im.himp.connect.DefaultSSLSocketFactory;
import com.huawei.hms.imsnssdk.im.util.log.LogX;
import com.huawei.hms.network.httpclient.HttpClient;
import com.huawei.hms.network.httpclient.Response;
import com.huawei.hms.network.restclient.RestClient;
import com.huawei.secure.android.common.ssl.SecureX509TrustManager;
import com.huawei.secure.android.common.ssl.hostname.StrictHostnameVerifier;

import java.io.IOException;
import java.security.GeneralSecurityException;
import java.util.HashMap;

import javax.net.ssl.X509TrustManager;

public class HttpClientManager {
    /**
     * Volatile, so a thread that skips the lock still sees a fully constructed instance.
     */
    private static volatile HttpClientManager instance;
    private NetworkApi api;
    private HttpClientManager(Context context) {
        try {
            X509TrustManager trustManager = new SecureX509TrustManager(context);
            int timeout = 30000;
            HttpClient httpClient = new HttpClient.Builder()
                    .sslSocketFactory(new DefaultSSLSocketFactory(trustManager), trustManager)
                    .hostnameVerifier(new StrictHostnameVerifier())
                    .connectTimeout(timeout)
                    .build();
            RestClient client = new RestClient.Builder().httpClient(httpClient).build();
            api = client.create(NetworkApi.class);
        } catch (IOException | GeneralSecurityException e) {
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
     * @return the response, its body as text
     * @throws IOException IOException
     */

    public Response<String> sendRequest(String url, HashMap<String, String> headerMap, String body) throws IOException {
        if (api == null) {
            throw new IOException("http client not initialized");
        }
        // url, headerMap and body go to NetworkApi.fetch as given.
        return api.fetch(url, headerMap, body).execute();
    }
}
