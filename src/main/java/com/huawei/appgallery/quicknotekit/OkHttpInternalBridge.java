package com.huawei.appgallery.quicknotekit;

import java.io.IOException;
import java.net.Socket;

import javax.net.ssl.SSLSocket;

/**
 * Abstract bridge to okhttp3 internals. Callers reach the implementation through defaultInstance.
 */
public abstract class OkHttpInternalBridge {

    /**
     * This stays null until some code assigns an implementation, so that must happen before any
     * caller uses it.
     */
    public static OkHttpInternalBridge defaultInstance;

    public abstract void addLenient(okhttp3.t.a builder, String line);

    public abstract void addLenientPair(okhttp3.t.a builder, String name, String value);

    public abstract void applyConnectionSpec(okhttp3.l spec, SSLSocket sslSocket, boolean fallback);

    public abstract Socket deduplicateSocket(okhttp3.a0 client, okhttp3.k pool, okhttp3.b address,
        okhttp3.internal.connection.h allocation);

    public abstract boolean equalsAddress(okhttp3.b first, okhttp3.b second);

    public abstract okhttp3.internal.connection.e getConnectionFromPool(okhttp3.k pool, okhttp3.b address,
        okhttp3.internal.connection.h allocation, okhttp3.g0 route);

    public abstract okhttp3.internal.connection.f getRouteDatabase(okhttp3.k pool);

    public abstract okhttp3.internal.connection.h getStreamAllocation(okhttp3.f call);

    public abstract boolean isIdleConnection(okhttp3.k pool, okhttp3.internal.connection.e connection);

    public abstract okhttp3.f newCall(okhttp3.a0 client, okhttp3.c0 request);

    public abstract void putIdleConnection(okhttp3.k pool, okhttp3.internal.connection.e connection);

    public abstract int responseCode(okhttp3.e0.a builder);

    public abstract IOException timeoutExit(okhttp3.f call, IOException exception);
}
