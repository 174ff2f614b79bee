// Stand-in for the secure-android SDK's SSLUtil: a TLS context and socket options limited to TLS 1.2+ and strong suites.
package com.huawei.secure.android.common.ssl;

import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.List;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocket;

public class SSLUtil {

    public static SSLContext setSSLContext() throws NoSuchAlgorithmException {
        return SSLContext.getInstance("TLS");
    }

    public static void setSSLSocketOptions(SSLSocket socket) {
        List<String> protocols = new ArrayList<>();
        for (String protocol : socket.getSupportedProtocols()) {
            if ("TLSv1.2".equals(protocol) || "TLSv1.3".equals(protocol)) {
                protocols.add(protocol);
            }
        }
        if (!protocols.isEmpty()) {
            socket.setEnabledProtocols(protocols.toArray(new String[0]));
        }
        socket.setEnabledCipherSuites(getEnabledCipherSuites(socket));
    }

    /** The enabled suites without the weak ones (export, NULL, anonymous, RC4, DES, MD5). */
    public static String[] getEnabledCipherSuites(SSLSocket socket) {
        List<String> suites = new ArrayList<>();
        for (String suite : socket.getEnabledCipherSuites()) {
            String upper = suite.toUpperCase(java.util.Locale.ROOT);
            if (!(upper.contains("EXPORT") || upper.contains("NULL") || upper.contains("ANON") || upper.contains("RC4")
                    || upper.contains("_DES") || upper.contains("MD5"))) {
                suites.add(suite);
            }
        }
        return suites.toArray(new String[0]);
    }
}
