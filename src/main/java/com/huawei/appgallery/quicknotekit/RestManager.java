package com.huawei.appgallery.quicknotekit;

import android.content.Context;
import android.text.TextUtils;

import com.huawei.cloudservice.mediasdk.common.Logger;
import com.huawei.cloudservice.mediasdk.common.util.h;
import com.huawei.hms.framework.network.restclient.RestClient;
import com.huawei.hms.framework.network.restclient.i;
import com.huawei.hms.framework.network.restclient.j;
import com.huawei.hms.framework.network.restclient.k;
import com.huawei.hms.framework.network.restclient.dnkeeper.g;
import com.huawei.hms.framework.network.restclient.hwhttp.dns.DNManager;

import java.util.HashMap;
import java.util.Map;

/**
 * RestClient封装
 */
public class RestManager {
    /**
     * Lazily built singleton. release() clears it, so the next getInstance call builds a new one
     * and reads the base url again.
     */
    private static volatile RestManager instance;
    /**
     * One HTTP client, created once under the class lock, shared by the base-url client and every
     * per-site client.
     */
    private static volatile com.huawei.hms.framework.network.restclient.hwhttp.f httpClient;

    private volatile RestClient restClient;
    private volatile MediaCallApi baseRequest; // getBaseRequest()
    /**
     * Per-site caches: the first request for a siteId builds an API from that site's url, and
     * later requests reuse it.
     */
    private volatile Map<String, MediaCallApi> baseRequests = new HashMap<>(); // getBaseRequest()

    private volatile Map<String, ConferenceTokenApi> channelRequests = new HashMap<>(); // getChannelRequest()
    private volatile ConferenceManageApi mainRequest; // getMainRequest()
    private volatile Map<String, ConferenceUserInfoApi> userRequests = new HashMap<>(); // getUserRequest()

    private volatile Map<String, LiveUserInfoApi> liveCastUserRequests = new HashMap<>(); // getLiveCastUserRequest()
    private volatile Map<String, LiveRoomApi> liveRestRequests = new HashMap<>(); // getLiveRestRequest()

    /**
     * The context-dependent setup calls run before the base url is read and the client is built.
     */
    private RestManager(Context context) {
        j.b().a(context);
        DNManager.j().a(context, g.a(context));
        String baseUrl = h.k().d();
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
            baseUrl = "http://";
        }
        restClient = new RestClient.Builder()
                .a(getHttpClient())
                .a(baseUrl)
                .a(ResponseConverterFactory.create())
                .a();
    }

    /**
     * Double-checked locking. The volatile field keeps a half-built instance from being seen. Only
     * the first caller's context is used; later contexts are ignored.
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
     * Interceptors are added in this order: device header first, then gzip.
     */
    private static synchronized com.huawei.hms.framework.network.restclient.hwhttp.f getHttpClient() {
        if (httpClient == null) {
            com.huawei.hms.framework.network.restclient.hwhttp.f.a builder = new com.huawei.hms.framework.network.restclient.hwhttp.f.a();
            builder.b(new DeviceHeaderInterceptor());
            builder.b(new GzipResponseInterceptor());
            httpClient = builder.a();
        }
        return httpClient;
    }

    /**
     * Cached APIs belong to the instance, so a rebuilt instance starts with empty caches.
     */
    public static void release() {
        if (instance != null) {
            instance.restClient = null;
        }
        instance = null;
    }

    private static RestClient buildRestClient(String baseUrl) {
        return new RestClient.Builder()
                .a(getHttpClient())
                .a(baseUrl)
                .a(ResponseConverterFactory.create())
                .a();
    }

    public MediaCallApi getBaseRequest(String siteId) {
        MediaCallApi rest = baseRequests.get(siteId);
        if (rest == null) {
            String url = h.k().a(siteId);
            rest = buildRestClient(url).a(MediaCallApi.class);
            baseRequests.put(siteId, rest);
        }
        return rest;
    }

    public ConferenceTokenApi getChannelRequest(String siteId) {
        ConferenceTokenApi request = channelRequests.get(siteId);
        if (request == null) {
            String url = h.k().a(siteId);
            Logger.i("RestManager", "siteId " + siteId + " conf channel url " + url);
            request = buildRestClient(url).a(ConferenceTokenApi.class);
            channelRequests.put(siteId, request);
        }
        return request;
    }

    /**
     * Built from the base-url client, once per instance.
     */
    public synchronized ConferenceManageApi getMainRequest() {
        if (mainRequest == null) {
            mainRequest = restClient.a(ConferenceManageApi.class);
        }
        return mainRequest;
    }

    public ConferenceUserInfoApi getUserRequest(String siteId) {
        ConferenceUserInfoApi request = userRequests.get(siteId);
        if (request == null) {
            String url = h.k().a(siteId);
            Logger.i("RestManager", "siteId " + siteId + " conf user url " + url);
            request = buildRestClient(url).a(ConferenceUserInfoApi.class);
            userRequests.put(siteId, request);
        }
        return request;
    }

    /**
     * This overload uses the base-url client, not a per-site one, and is cached apart from the
     * siteId map.
     */
    public synchronized MediaCallApi getBaseRequest() {
        if (baseRequest == null) {
            baseRequest = restClient.a(MediaCallApi.class);
        }
        return baseRequest;
    }

    public LiveUserInfoApi getLiveCastUserRequest(String siteId) {
        // The siteId is logged on every call, even when a cached API is returned.
        Logger.i("RestManager", "getLiveCastUserRequest, siteId:%s", siteId);
        LiveUserInfoApi request = liveCastUserRequests.get(siteId);
        if (request == null) {
            request = buildRestClient(h.k().a(siteId)).a(LiveUserInfoApi.class);
            liveCastUserRequests.put(siteId, request);
        }
        return request;
    }

    /**
     * Does nothing when the base url is empty. The outcome only reaches the log through
     * ConnectionCallback.
     */
    public void checkBaseUrl() {
        String baseUrl = h.k().d();
        if (TextUtils.isEmpty(baseUrl)) {
            return;
        }
        j.b().a(baseUrl, 10, new ConnectionCallback());
    }

    private static class ConnectionCallback implements k<Void> {
        @Override
        public void a(i<Void> response) {
            Logger.i("RestManager", "https connect, success");
        }

        @Override
        public void a(Throwable throwable) {
            Logger.i("RestManager", "https connect, failed");
        }
    }

    public synchronized LiveRoomApi getLiveRestRequest(String siteId) {
        Logger.i("RestManager", "getLiveRestRequest, siteId:%s", siteId);
        LiveRoomApi request = liveRestRequests.get(siteId);
        if (request == null) {
            request = buildRestClient(h.k().a(siteId)).a(LiveRoomApi.class);
            liveRestRequests.put(siteId, request);
        }
        return request;
    }
}
