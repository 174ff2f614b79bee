/*
 * Builds OkHttp clients that follow redirects, retry failed connections and take connect and
 * read/write timeouts in seconds. TLS uses a SecureSSLSocketFactory and a SecureX509TrustManager
 * built from the AppContext2 application context, plus a strict hostname verifier. If either fails
 * to build, a warning is logged and the builder keeps OkHttp's default TLS setup. Each call
 * creates a new client with its own connection pool, dispatcher and thread pool.
 */
package com.huawei.appgallery.quicknotekit;

import android.content.Context;

import com.huawei.secure.android.common.ssl.SecureSSLSocketFactory;
import com.huawei.secure.android.common.ssl.SecureX509TrustManager;

import java.io.IOException;
import java.security.GeneralSecurityException;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.X509TrustManager;

public class OkHttpClientFactory {

    /**
     * Creates a client with a 20 second connect timeout and 50 second read and write timeouts.
     *
     * @return the client
     */

    public static okhttp3.OkHttpClient createDefault() {
        return createWithTimeouts(20, 50);
    }

    /**
     * Creates a client with the given timeouts in seconds.
     *
     * @param connectTimeout connectTimeout
     * @param readWriteTimeout readWriteTimeout
     * @return the client
     */

    public static okhttp3.OkHttpClient createWithTimeouts(int connectTimeout, int readWriteTimeout) {
        okhttp3.OkHttpClient.Builder builder = new okhttp3.OkHttpClient.Builder();
        builder.followRedirects(true);
        builder.retryOnConnectionFailure(true);
        builder.connectTimeout((long) connectTimeout, TimeUnit.SECONDS);
        builder.readTimeout((long) readWriteTimeout, TimeUnit.SECONDS);
        builder.writeTimeout((long) readWriteTimeout, TimeUnit.SECONDS);
        // Keeps at most 8 idle connections, each evicted after 5 unused minutes.
        okhttp3.ConnectionPool connectionPool = new okhttp3.ConnectionPool(8, 5L, TimeUnit.MINUTES);
        builder.connectionPool(connectionPool);
        // OkHttp pings HTTP/2 and web socket connections every 59 seconds.
        builder.pingInterval(59L, TimeUnit.SECONDS);
        try {
            builder.sslSocketFactory(createSslSocketFactory(), createTrustManager());
            builder.hostnameVerifier(SecureSSLSocketFactory.STRICT_HOSTNAME_VERIFIER);
        } catch (IOException | GeneralSecurityException | IllegalAccessException e) {
            AppLog.warn("OkHttpClientBuilder", "Use Default Dispatcher OkHttpClient");
        }
        // Core of 10 threads, no upper bound and a SynchronousQueue: a task that finds no idle
        // thread gets a new one, and threads beyond 10 exit after 60 idle seconds. The dispatcher
        // limits below cap how many calls run.
        okhttp3.Dispatcher dispatcher = new okhttp3.Dispatcher(new java.util.concurrent.ThreadPoolExecutor(
            10, Integer.MAX_VALUE, 60, TimeUnit.SECONDS, new java.util.concurrent.SynchronousQueue<Runnable>()));
        // At most 64 calls run at once, with 8 per host; further calls wait in the dispatcher
        // queue.
        dispatcher.setMaxRequests(64);
        dispatcher.setMaxRequestsPerHost(8);
        dispatcher.c(8);
        builder.dispatcher(dispatcher);
        return builder.build();
    }

    private static Context getAppContext() {
        return AppContext2.getAppContext();
    }

    public static SSLSocketFactory createSslSocketFactory() throws IOException, GeneralSecurityException, IllegalAccessException {
        return SecureSSLSocketFactory.getInstance(getAppContext());
    }

    public static X509TrustManager createTrustManager() throws IOException, GeneralSecurityException {
        return new SecureX509TrustManager(getAppContext());
    }
}
