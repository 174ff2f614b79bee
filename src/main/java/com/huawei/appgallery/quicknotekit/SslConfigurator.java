/*
 * Applies one of two fixed pairs of socket factory and hostname verifier to an HttpsURLConnection;
 * each pair is read once, when the class loads.
 */
package com.huawei.appgallery.quicknotekit;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSocketFactory;

public final class SslConfigurator {
    private static final SSLSocketFactory defaultSocketFactory = SafeSslSocketFactories.createSslSocketFactory();
    private static final HostnameVerifier defaultHostnameVerifier = SafeHostnameVerifier.getInstance();
    /**
     * These capture the platform defaults at class load, so later changes to HttpsURLConnection's
     * defaults are not seen by applyUnsafeSsl.
     */
    private static final SSLSocketFactory unsafeSocketFactory = HttpsURLConnection.getDefaultSSLSocketFactory();
    private static final HostnameVerifier unsafeHostnameVerifier = HttpsURLConnection.getDefaultHostnameVerifier();

    /**
     * Both setters affect only this connection and leave the process-wide defaults unchanged.
     */
    public static void applyDefaultSsl(HttpsURLConnection connection) {
        connection.setSSLSocketFactory(defaultSocketFactory);
        connection.setHostnameVerifier(defaultHostnameVerifier);
    }

    public static void applyUnsafeSsl(HttpsURLConnection connection) {
        connection.setSSLSocketFactory(unsafeSocketFactory);
        connection.setHostnameVerifier(unsafeHostnameVerifier);
    }
}
