package com.huawei.appgallery.quicknotekit;

import java.util.concurrent.TimeUnit;

import okhttp3.ConnectionPool;
import okhttp3.OkHttpClient;

/**
 * Holds the process-wide OkHttpClient whose connection pool and dispatcher the HTTP clients built
 * from it share.
 */
public final class SharedOkHttpClient {
    private static final SharedOkHttpClient INSTANCE = new SharedOkHttpClient();

    private volatile OkHttpClient client;

    private SharedOkHttpClient() {
    }

    public static SharedOkHttpClient getInstance() {
        return INSTANCE;
    }

    /**
     * Sizes the shared connection pool. Only the first call builds the client; later calls keep it,
     * so connections already pooled stay usable.
     *
     * @param maxIdleConnections idle connections the pool keeps
     * @param keepAliveDuration how long an idle connection is kept
     * @param timeUnit unit of keepAliveDuration
     */
    public static void init(int maxIdleConnections, long keepAliveDuration, TimeUnit timeUnit) {
        synchronized (INSTANCE) {
            if (INSTANCE.client == null) {
                INSTANCE.client = new OkHttpClient.Builder()
                    .connectionPool(new ConnectionPool(maxIdleConnections, keepAliveDuration, timeUnit))
                    .build();
            }
        }
    }

    /**
     * The shared client, built with OkHttp's default pool when init was never called.
     */
    public OkHttpClient getClient() {
        synchronized (INSTANCE) {
            if (client == null) {
                client = new OkHttpClient();
            }
            return client;
        }
    }
}
