/*
 * Answers each hostname check by delegating to the default HttpsURLConnection verifier captured
 * when the class loads, so it accepts exactly the hostnames that verifier accepts.
 */
package com.huawei.commonsns.util.protocol.http.unsafe;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSession;

public class AllowAllHostnameVerifier implements HostnameVerifier {

    private static final HostnameVerifier PLATFORM_VERIFIER = HttpsURLConnection.getDefaultHostnameVerifier();

    @Override
    public boolean verify(String hostname, SSLSession session) {
        return PLATFORM_VERIFIER.verify(hostname, session);
    }
}
