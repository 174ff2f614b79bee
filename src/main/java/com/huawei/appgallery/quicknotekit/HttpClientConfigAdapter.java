/*
 * Wraps an HttpClient and exposes its hostname verifier, proxy and SSL socket factory through
 * getters that read the wrapped client on each call. The overridden factory method returns a new
 * ConfiguredHttpClient built from this adapter.
 */
package com.huawei.appgallery.quicknotekit;

import java.net.Proxy;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.SSLSocketFactory;

/**
 * 用于保存httpclient配置
 *
 */
public class HttpClientConfigAdapter implements com.huawei.hms.framework.network.restclient.hwhttp.n.a {

    private com.huawei.hms.framework.network.restclient.hwhttp.HttpClient client;

    public HttpClientConfigAdapter(com.huawei.hms.framework.network.restclient.hwhttp.HttpClient client) {
        this.client = client;
    }

    @Override
    public com.huawei.hms.framework.network.restclient.hwhttp.n a() {
        // Each call creates a separate ConfiguredHttpClient instance.
        return new ConfiguredHttpClient(this);
    }

    public HostnameVerifier getHostnameVerifier() {
        return this.client.getHostnameVerifier();
    }

    public Proxy getProxy() {
        return this.client.getProxy();
    }

    public SSLSocketFactory getSslSocketFactory() {
        return this.client.getSslSocketFactory();
    }
}
