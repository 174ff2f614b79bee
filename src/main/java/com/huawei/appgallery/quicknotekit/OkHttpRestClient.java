/*
 * Turns an HttpClientConfig into an OkHttp-backed call factory. The constructor derives one client
 * from the shared OkHttp client and applies the retry, timeout, ping, DNS, hostname and optional
 * TLS settings. Each newCall wraps that same client in a new OkHttpCall.
 */
package com.huawei.appgallery.quicknotekit;

import com.huawei.hms.framework.network.restclient.hwhttp.HttpCall;
import com.huawei.hms.framework.network.restclient.hwhttp.HttpClientConfig;
import com.huawei.hms.framework.network.restclient.hwhttp.dns.DnsResolver;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.Dns;
import okhttp3.OkHttpClient;

public class OkHttpRestClient implements HttpCall.Factory {

    private OkHttpClient client;

    /**
     * Bridges the config's DnsResolver to OkHttp's Dns interface. equals and hashCode delegate to
     * the wrapped resolver, so two adapters around equal resolvers compare equal.
     */
    private static class DnsAdapter implements Dns {
        private DnsResolver dns;

        DnsAdapter(DnsResolver dnsResolver) {
            this.dns = dnsResolver;
        }

        @Override
        public List<InetAddress> lookup(String host) throws UnknownHostException {
            return this.dns.lookup(host);
        }

        @Override
        public boolean equals(Object other) {
            return (other instanceof DnsAdapter) && this.dns.equals(((DnsAdapter) other).dns);
        }

        @Override
        public int hashCode() {
            return this.dns.hashCode();
        }
    }

    public OkHttpRestClient(HttpClientConfig config) {
        // newBuilder keeps the shared client's connection pool and dispatcher while only the
        // settings below change.
        OkHttpClient.Builder builder = SharedOkHttpClient.getInstance().getClient().newBuilder();
        builder.retryOnConnectionFailure(config.isRetryOnConnectionFailure());
        // All four durations from the config are taken as milliseconds.
        builder.connectTimeout(config.getConnectTimeout(), TimeUnit.MILLISECONDS);
        builder.readTimeout(config.getReadTimeout(), TimeUnit.MILLISECONDS);
        builder.writeTimeout(config.getWriteTimeout(), TimeUnit.MILLISECONDS);
        builder.pingInterval(config.getPingInterval(), TimeUnit.MILLISECONDS);
        builder.dns(new DnsAdapter(config.getDns()));
        builder.hostnameVerifier(config.getHostnameVerifier());
        // TLS is replaced only when both the socket factory and the trust manager are set.
        // Otherwise the shared client's TLS settings remain.
        if (!(config.getSslSocketFactory() == null || config.getTrustManager() == null)) {
            builder.sslSocketFactory(config.getSslSocketFactory(), config.getTrustManager());
        }
        this.client = builder.build();
    }

    @Override
    public HttpCall newCall() {
        return new OkHttpCall(this.client);
    }
}
