// Stand-in for the HMS network framework's HttpClient: the HTTP client a download manager may be handed; it runs its calls on OkHttp.
package com.huawei.hms.framework.network.restclient.hwhttp;

import com.huawei.hms.framework.common.NetworkUtil;

import java.net.Proxy;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.SSLSocketFactory;

import okhttp3.OkHttpClient;

public class HttpClient {
    private final OkHttpClient okHttpClient;

    public HttpClient() {
        this(new OkHttpClient());
    }

    private HttpClient(OkHttpClient okHttpClient) {
        this.okHttpClient = okHttpClient;
    }

    /**
     * The connect timeout in milliseconds.
     */
    public int getConnectTimeout() {
        return okHttpClient.connectTimeoutMillis();
    }

    /**
     * The type of the network the client connects over now (NetworkUtil.getNetworkType: -1 none, 1 Wi-Fi,
     * 2 to 4 mobile generations, 5 other).
     */
    public int getConnectionType() {
        return NetworkUtil.getNetworkType(NetworkUtil.getNetworkInfo(HttpClientGlobalInstance.getInstance().getContext()));
    }

    public HostnameVerifier getHostnameVerifier() {
        return okHttpClient.hostnameVerifier();
    }

    public Proxy getProxy() {
        return okHttpClient.proxy();
    }

    public SSLSocketFactory getSslSocketFactory() {
        return okHttpClient.sslSocketFactory();
    }

    public RealCall newCall(Request request) {
        return new RealCall(okHttpClient.newCall(request.toOkHttpRequest()), request);
    }

    /**
     * Builds a client; the timeouts are in milliseconds.
     */
    public static class Builder {
        private final OkHttpClient.Builder builder = new OkHttpClient.Builder();

        public Builder connectTimeout(int timeout) {
            builder.connectTimeout(timeout, TimeUnit.MILLISECONDS);
            return this;
        }

        public Builder readTimeout(int timeout) {
            builder.readTimeout(timeout, TimeUnit.MILLISECONDS);
            return this;
        }

        public Builder writeTimeout(int timeout) {
            builder.writeTimeout(timeout, TimeUnit.MILLISECONDS);
            return this;
        }

        public Builder pingInterval(int interval) {
            builder.pingInterval(interval, TimeUnit.MILLISECONDS);
            return this;
        }

        /**
         * Retries a failed connection only when the count is above 0.
         */
        public Builder retryTimeOnConnectionFailure(int retryTime) {
            builder.retryOnConnectionFailure(retryTime > 0);
            return this;
        }

        public HttpClient build() {
            return new HttpClient(builder.build());
        }
    }
}
