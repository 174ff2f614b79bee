// Stand-in for the HMS network framework's HttpClientConfig: the settings an HTTP stack builds its client with.
// Holds the framework's defaults (retry on, 10 s timeouts, no ping, the framework's DNS, the platform's hostname
// verifier and TLS).
package com.huawei.hms.framework.network.restclient.hwhttp;

import com.huawei.hms.framework.network.restclient.hwhttp.dns.DnsResolver;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.X509TrustManager;

public class HttpClientConfig {
    private boolean retryOnConnectionFailure = true;

    private int connectTimeout = 10000;

    private int readTimeout = 10000;

    private int writeTimeout = 10000;

    private int pingInterval = 0;

    private DnsResolver dns = DnsResolver.DEFAULT;

    private HostnameVerifier hostnameVerifier = HttpsURLConnection.getDefaultHostnameVerifier();

    private SSLSocketFactory sslSocketFactory;

    private X509TrustManager trustManager;

    public boolean isRetryOnConnectionFailure() {
        return retryOnConnectionFailure;
    }

    /** In milliseconds. */
    public int getConnectTimeout() {
        return connectTimeout;
    }

    /** In milliseconds. */
    public int getReadTimeout() {
        return readTimeout;
    }

    /** In milliseconds. */
    public int getWriteTimeout() {
        return writeTimeout;
    }

    /** In milliseconds; 0 sends no pings. */
    public int getPingInterval() {
        return pingInterval;
    }

    public DnsResolver getDns() {
        return dns;
    }

    public HostnameVerifier getHostnameVerifier() {
        return hostnameVerifier;
    }

    /** null keeps the TLS settings of the client the stack starts from. */
    public SSLSocketFactory getSslSocketFactory() {
        return sslSocketFactory;
    }

    /** null keeps the TLS settings of the client the stack starts from. */
    public X509TrustManager getTrustManager() {
        return trustManager;
    }
}
