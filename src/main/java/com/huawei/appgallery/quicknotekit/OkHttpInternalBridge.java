/*
 * Abstract gateway to OkHttp internals: one static instance gives code elsewhere access to lenient
 * header building, TLS connection-spec application, connection-pool lookup, reuse and idle
 * tracking, stream allocation and timeout handling. The class supplies no implementation, so an
 * implementation must be assigned to defaultInstance before any caller uses it.
 */
package com.huawei.appgallery.quicknotekit;

import java.io.IOException;
import java.net.Socket;

import javax.net.ssl.SSLSocket;

public abstract class OkHttpInternalBridge {

    /**
     * Public and mutable with no initial value; reading it before an implementation is assigned
     * yields null.
     */
    public static OkHttpInternalBridge defaultInstance;

    public abstract void addLenient(okhttp3.Headers.Builder builder, String line);

    public abstract void addLenientPair(okhttp3.Headers.Builder builder, String name, String value);

    public abstract void applyConnectionSpec(okhttp3.ConnectionSpec spec, SSLSocket sslSocket, boolean fallback);

    public abstract Socket deduplicateSocket(okhttp3.OkHttpClient client, okhttp3.ConnectionPool pool, okhttp3.Address address,
        okhttp3.internal.connection.StreamAllocation allocation);

    public abstract boolean equalsAddress(okhttp3.Address first, okhttp3.Address second);

    public abstract okhttp3.internal.connection.RealConnection getConnectionFromPool(okhttp3.ConnectionPool pool, okhttp3.Address address,
        okhttp3.internal.connection.StreamAllocation allocation, okhttp3.Route route);

    public abstract okhttp3.internal.connection.RouteDatabase getRouteDatabase(okhttp3.ConnectionPool pool);

    public abstract okhttp3.internal.connection.StreamAllocation getStreamAllocation(okhttp3.Call call);

    public abstract boolean isIdleConnection(okhttp3.ConnectionPool pool, okhttp3.internal.connection.RealConnection connection);

    public abstract okhttp3.Call newCall(okhttp3.OkHttpClient client, okhttp3.Request request);

    public abstract void putIdleConnection(okhttp3.ConnectionPool pool, okhttp3.internal.connection.RealConnection connection);

    public abstract int responseCode(okhttp3.Response.Builder builder);

    public abstract IOException timeoutExit(okhttp3.Call call, IOException exception);
}
