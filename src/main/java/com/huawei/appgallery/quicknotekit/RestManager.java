/*
 * Holds a process-wide singleton that builds REST API proxies over one shared HttpClient carrying
 * device-header and gzip interceptors. The constructor initialises the network kit, resolves the
 * base URL through GrsUtil and builds a default RestClient, which getMainRequest and the
 * no-argument getBaseRequest use. The siteId getters build a separate RestClient per site from
 * that site's conference URL and cache each proxy in a per-API map, so each site and API pair is
 * created once. The getters are synchronized on the instance, which guards the lazy fields and the
 * plain HashMaps. checkBaseUrl fires an asynchronous request at the base URL and only logs whether
 * it connected.
 */
package com.huawei.appgallery.quicknotekit;

import android.content.Context;
import android.text.TextUtils;

import com.huawei.cloudservice.mediasdk.common.Logger;
import com.huawei.cloudservice.mediasdk.common.util.GrsUtil;
import com.huawei.hms.framework.network.restclient.dnkeeper.DefaultDNKeeper;
import com.huawei.hms.network.NetworkKit;
import com.huawei.hms.network.httpclient.Callback;
import com.huawei.hms.network.httpclient.HttpClient;
import com.huawei.hms.network.httpclient.Request;
import com.huawei.hms.network.httpclient.Response;
import com.huawei.hms.network.httpclient.ResponseBody;
import com.huawei.hms.network.httpclient.Submit;
import com.huawei.hms.network.restclient.RestClient;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

/**
 * RestClient封装
 */
public class RestManager {
    /**
     * Volatile so the double-checked read in getInstance sees a fully constructed instance.
     */
    private static volatile RestManager instance;
    /**
     * Static and shared by every RestClient built here; release() does not reset it.
     */
    private static volatile HttpClient httpClient;

    private volatile RestClient restClient;
    private volatile MediaCallApi baseRequest; // getBaseRequest()
    /**
     * Keyed by siteId; each siteId getter fills its own map of this kind.
     */
    private volatile Map<String, MediaCallApi> baseRequests = new HashMap<>(); // getBaseRequest()

    private volatile Map<String, ConferenceTokenApi> channelRequests = new HashMap<>(); // getChannelRequest()
    private volatile ConferenceManageApi mainRequest; // getMainRequest()
    private volatile Map<String, ConferenceUserInfoApi> userRequests = new HashMap<>(); // getUserRequest()

    private volatile Map<String, LiveUserInfoApi> liveCastUserRequests = new HashMap<>(); // getLiveCastUserRequest()
    private volatile Map<String, LiveRoomApi> liveRestRequests = new HashMap<>(); // getLiveRestRequest()

    private RestManager(Context context) {
        NetworkKit.init(context, null);
        DefaultDNKeeper.getInstance(context);
        String baseUrl = GrsUtil.getInstance().getBaseUrl();
        // an invalid base url is logged by its scheme only and replaced by a placeholder
        if (!UrlValidator.isValid(baseUrl)) {
            String urlTitle;
            if (baseUrl.startsWith("https")) {
                urlTitle = "baseUrl startsWith https";
            } else if (baseUrl.length() >= 3) {
                urlTitle = "baseUrl startsWith " + baseUrl.substring(0, 3);
            } else {
                urlTitle = "unknow";
            }
            Logger.e("RestManager", urlTitle);
            // Building goes ahead with this placeholder, so the default-client getters still
            // return proxies when the resolved URL was rejected.
            baseUrl = "http://";
        }
        restClient = new RestClient.Builder()
                .httpClient(getHttpClient())
                .baseUrl(baseUrl)
                .addConverterFactory(ResponseConverterFactory.create())
                .build();
    }

    /**
     * The context only matters on the call that creates the instance; later calls ignore their
     * argument.
     */
    public static RestManager getInstance(Context context) {
        if (instance == null) {
            synchronized (RestManager.class) {
                if (instance == null) {
                    instance = new RestManager(context);
                }
            }
        }
        return instance;
    }

    /**
     * Static synchronized, so it locks on the class; the client is built once and then reused.
     */
    private static synchronized HttpClient getHttpClient() {
        if (httpClient == null) {
            HttpClient.Builder builder = new HttpClient.Builder();
            builder.addInterceptor(new DeviceHeaderInterceptor());
            builder.addInterceptor(new GzipResponseInterceptor());
            httpClient = builder.build();
        }
        return httpClient;
    }

    /**
     * The next getInstance builds a new instance and reads the base URL again; the cached proxies
     * stay with the old instance.
     */
    public static void release() {
        if (instance != null) {
            instance.restClient = null;
        }
        instance = null;
    }

    /**
     * Unlike the constructor, this does not validate the URL; a site URL reaches the builder as
     * resolved.
     */
    private static RestClient buildRestClient(String baseUrl) {
        return new RestClient.Builder()
                .httpClient(getHttpClient())
                .baseUrl(baseUrl)
                .addConverterFactory(ResponseConverterFactory.create())
                .build();
    }

    /**
     * Checks the cache first. On a miss it resolves the site's conference URL, builds a client for
     * it and stores the proxy. Example: two calls with "a" return the same proxy, while "b" builds
     * another.
     */
    public synchronized MediaCallApi getBaseRequest(String siteId) {
        MediaCallApi rest = baseRequests.get(siteId);
        if (rest == null) {
            String url = GrsUtil.getInstance().getUConferenceUrl(siteId);
            rest = buildRestClient(url).create(MediaCallApi.class);
            baseRequests.put(siteId, rest);
        }
        return rest;
    }

    /**
     * Same cache pattern as getBaseRequest(String), but it logs the resolved URL on a miss.
     */
    public synchronized ConferenceTokenApi getChannelRequest(String siteId) {
        ConferenceTokenApi request = channelRequests.get(siteId);
        if (request == null) {
            String url = GrsUtil.getInstance().getUConferenceUrl(siteId);
            Logger.i("RestManager", "siteId " + siteId + " conf channel url " + url);
            request = buildRestClient(url).create(ConferenceTokenApi.class);
            channelRequests.put(siteId, request);
        }
        return request;
    }

    /**
     * Uses the constructor's default client, so it targets the base URL rather than a site URL.
     */
    public synchronized ConferenceManageApi getMainRequest() {
        if (mainRequest == null) {
            mainRequest = restClient.create(ConferenceManageApi.class);
        }
        return mainRequest;
    }

    public synchronized ConferenceUserInfoApi getUserRequest(String siteId) {
        ConferenceUserInfoApi request = userRequests.get(siteId);
        if (request == null) {
            String url = GrsUtil.getInstance().getUConferenceUrl(siteId);
            Logger.i("RestManager", "siteId " + siteId + " conf user url " + url);
            request = buildRestClient(url).create(ConferenceUserInfoApi.class);
            userRequests.put(siteId, request);
        }
        return request;
    }

    public synchronized MediaCallApi getBaseRequest() {
        if (baseRequest == null) {
            baseRequest = restClient.create(MediaCallApi.class);
        }
        return baseRequest;
    }

    /**
     * Logs every call, cache hits included, before the lookup.
     */
    public synchronized LiveUserInfoApi getLiveCastUserRequest(String siteId) {
        Logger.i("RestManager", "getLiveCastUserRequest, siteId:%s", siteId);
        LiveUserInfoApi request = liveCastUserRequests.get(siteId);
        if (request == null) {
            request = buildRestClient(GrsUtil.getInstance().getUConferenceUrl(siteId)).create(LiveUserInfoApi.class);
            liveCastUserRequests.put(siteId, request);
        }
        return request;
    }

    /**
     * Returns at once for a null or empty base URL. Otherwise the request runs asynchronously and
     * its outcome only reaches the log.
     */
    public void checkBaseUrl() {
        String baseUrl = GrsUtil.getInstance().getBaseUrl();
        if (TextUtils.isEmpty(baseUrl)) {
            return;
        }
        getHttpClient().newSubmit(new Request.Builder().url(baseUrl).build()).enqueue(new ConnectionCallback());
    }

    /**
     * Any response counts as a successful connect, since the status is not inspected; the body is
     * closed so the connection is released.
     */
    private static class ConnectionCallback extends Callback<ResponseBody> {
        @Override
        public void onResponse(Submit<ResponseBody> submit, Response<ResponseBody> response) {
            Logger.i("RestManager", "https connect, success");
            ResponseBody body = response.getBody();
            if (body != null) {
                try {
                    body.close();
                } catch (IOException e) {
                    Logger.e("RestManager", "close response body failed");
                }
            }
        }

        @Override
        public void onFailure(Submit<ResponseBody> submit, Throwable throwable) {
            Logger.i("RestManager", "https connect, failed");
        }
    }

    /**
     * Same per-site cache pattern, here for LiveRoomApi.
     */
    public synchronized LiveRoomApi getLiveRestRequest(String siteId) {
        Logger.i("RestManager", "getLiveRestRequest, siteId:%s", siteId);
        LiveRoomApi request = liveRestRequests.get(siteId);
        if (request == null) {
            request = buildRestClient(GrsUtil.getInstance().getUConferenceUrl(siteId)).create(LiveRoomApi.class);
            liveRestRequests.put(siteId, request);
        }
        return request;
    }
}
