/*
 * Builds and caches OkHttp clients that share one setup: TLS settings from tlsSettings, redirects
 * and connection retry switched on, timeouts in seconds, and the context's proxy when there is
 * one. getDefaultClient holds a small 15-second client. getPlainClient and getInterceptedClient
 * hold lazily built clients that differ only by the two cookie interceptors. getClient returns a
 * client registered under a key with putClient and otherwise falls back to the plain one.
 */
package com.huawei.appgallery.quicknotekit;

import android.text.TextUtils;

import com.huawei.appmarket.sdk.service.app.ApplicationWrapper;

import java.net.Proxy;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.ConnectionPool;
import okhttp3.OkHttpClient;

public class HttpClientFactory2 {
    private static OkHttpClient defaultClient;
    private static OkHttpClient interceptedClient;
    private static OkHttpClient plainClient;
    private static Map<String, OkHttpClient> clientsByKey = new HashMap<>();
    /**
     * Zero-length array used only as the monitor for creating interceptedClient and plainClient.
     */
    private static final byte[] lock = new byte[0];
    private static SslConfigProvider tlsSettings = new SslConfigProvider();

    public static OkHttpClient.Builder newClientBuilder(HttpConfig config) {
        // Core threads come from the pool size, with no upper bound and 60 seconds of idle time. A
        // SynchronousQueue holds no tasks, so each call starts a new thread whenever none is idle,
        // and the dispatcher's request limits are what cap concurrency.
        okhttp3.Dispatcher dispatcher = new okhttp3.Dispatcher(new java.util.concurrent.ThreadPoolExecutor(
            config.getDispatcherPoolSize(), Integer.MAX_VALUE, 60, TimeUnit.SECONDS,
            new java.util.concurrent.SynchronousQueue<Runnable>()));
        dispatcher.setMaxRequests(config.getMaxRequests());
        dispatcher.setMaxRequestsPerHost(config.getMaxRequestsPerHost());
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        builder.dispatcher(dispatcher);
        builder.followRedirects(true);
        builder.retryOnConnectionFailure(true);
        // Keep-alive is read in minutes, while the timeouts below are in seconds.
        builder.connectionPool(new ConnectionPool(config.getMaxIdleConnections(), config.getKeepAliveDuration(), TimeUnit.MINUTES));
        builder.connectTimeout(config.getConnectTimeout(), TimeUnit.SECONDS);
        builder.readTimeout(config.getReadTimeout(), TimeUnit.SECONDS);
        builder.writeTimeout(config.getWriteTimeout(), TimeUnit.SECONDS);
        builder.hostnameVerifier(tlsSettings.getHostnameVerifier());
        builder.sslSocketFactory(tlsSettings.createSslSocketFactory(), tlsSettings.createTrustManager());

        Proxy proxy = NetworkUtil2.getProxyForContext(ApplicationWrapper.getInstance().getContext());
        if (proxy != null) {
            builder.proxy(proxy);
        }
        return builder;
    }

    public static OkHttpClient getDefaultClient() {
        if (defaultClient == null) {
            HttpConfig config = new HttpConfig();
            // Keep-alive duration is not set here, so it stays at HttpConfig's default.
            config.setMaxRequests(2);
            config.setMaxRequestsPerHost(2);
            config.setDispatcherPoolSize(2);
            config.setMaxIdleConnections(2);
            config.setConnectTimeout(15);
            config.setReadTimeout(15);
            config.setWriteTimeout(15);
            OkHttpClient.Builder builder = newClientBuilder(config);
            defaultClient = builder.build();
        }
        return defaultClient;
    }

    public static OkHttpClient getClient(String target) {
        // A null or empty target, or one never passed to putClient, gets the plain client.
        if (!TextUtils.isEmpty(target) && !clientsByKey.isEmpty() && clientsByKey.containsKey(target)) {
            return clientsByKey.get(target);
        }
        return getPlainClient();
    }

    private static OkHttpClient createClient(boolean withCookie) {
        HttpConfig netConfig = new HttpConfig();
        netConfig.setMaxIdleConnections(8);
        netConfig.setKeepAliveDuration(10);
        int timeout = 10;
        // A Chinese locale gets 6 seconds for connect, read and write instead of 10; for example,
        // ro.product.locale "zh-CN" contains "CN", so timeout becomes 6.
        if (isChineseLocale()) {
            timeout = 6;
        }
        netConfig.setConnectTimeout(timeout);
        netConfig.setReadTimeout(timeout);
        netConfig.setWriteTimeout(timeout);
        OkHttpClient.Builder builder = newClientBuilder(netConfig);
        builder.pingInterval(200L, TimeUnit.SECONDS);
        if (withCookie) {
            // CookieInterceptor is added first, so it is outermost: it sees each request first and
            // its response last.
            builder.addInterceptor(new CookieInterceptor());
            builder.addInterceptor(new ResponseCookieInterceptor());
        }
        return builder.build();
    }

    public static void putClient(String target, OkHttpClient client) {
        // A later put for the same key replaces the earlier client.
        clientsByKey.put(target, client);
    }

    public static OkHttpClient getInterceptedClient() {
        synchronized (lock) {
            if (interceptedClient == null) {
                interceptedClient = createClient(true);
            }
            return interceptedClient;
        }
    }

    public static OkHttpClient getPlainClient() {
        synchronized (lock) {
            if (plainClient == null) {
                plainClient = createClient(false);
            }
            return plainClient;
        }
    }

    private static boolean isChineseLocale() {
        final String locale = SystemPropertyUtil.getSystemProperty("ro.product.locale");
        if (!StringUtils2.isBlank(locale) && locale.contains("CN")) {
            return true;
        }
        final String country = SystemPropertyUtil.getSystemProperty("ro.product.locale.region");
        return !StringUtils2.isBlank(country) && country.contains("CN");
    }
}
