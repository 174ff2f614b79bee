/*
 * Builds a TLS socket factory whose certificate checks are handed to the platform's default X509
 * trust manager, then forwards every socket and cipher-suite call to it. The constructor tries a
 * fresh TLS SSLContext initialized with the nested trust manager; if that context cannot be
 * obtained or initialized, it logs a warning and uses the default HttpsURLConnection factory
 * instead, so delegate is non-null once construction ends. The nested trust manager looks up the
 * platform trust manager once per instance and rejects every chain when none was found.
 */
package com.huawei.commonsns.util.protocol.http.unsafe;

import com.huawei.appgallery.quicknotekit.HwsnsLogger;

import java.io.IOException;
import java.net.InetAddress;
import java.net.Socket;
import java.net.UnknownHostException;
import java.security.GeneralSecurityException;
import java.security.KeyManagementException;
import java.security.KeyStore;
import java.security.NoSuchAlgorithmException;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

public class UnSafeSSLSocketFactory extends SSLSocketFactory {

    /**
     * Field initializers run before the constructor body, so this already exists when the
     * constructor puts it into the trust manager array.
     */
    X509TrustManager unsafeTrustManager = new UnsafeTrustManager();

    private SSLSocketFactory delegate;

    public UnSafeSSLSocketFactory() {
        SSLContext context = null;
        // Default warning text, kept for the KeyManagementException path; only the missing-TLS
        // path replaces it.
        String initFailedWarning = "init sslContext failed, keyManagementException occur.";
        try {
            context = SSLContext.getInstance("TLS");
            // init sslcontext
            TrustManager[] tms = new TrustManager[] {unsafeTrustManager};
            // Null key managers and a null SecureRandom make SSLContext fall back to its default
            // key managers and random source.
            context.init(null, tms, null);
            delegate = context.getSocketFactory();
        } catch (NoSuchAlgorithmException e) {
            initFailedWarning = "Fatal error, no TLS protocol supported.";
        } catch (KeyManagementException e) {
            // keeps the default warning message
        }
        // delegate is still null only if getInstance or init threw, since the assignment after
        // them never ran.
        if (delegate == null) {
            HwsnsLogger.warn("factory", initFailedWarning);
        }
        // The fallback keeps delegate non-null so the forwarding methods never dereference null;
        // this fallback factory does not use the nested trust manager.
        if (delegate == null) {
            HwsnsLogger.info("factory", "use https default factory.");
            delegate = HttpsURLConnection.getDefaultSSLSocketFactory();
        }
    }

    /**
     * Each override forwards unchanged to delegate, so protocol, trust and cipher behaviour come
     * entirely from whichever factory the constructor chose.
     */
    @Override
    public Socket createSocket(String host, int port) throws IOException, UnknownHostException {
        return delegate.createSocket(host, port);
    }

    @Override
    public Socket createSocket(String host, int port, InetAddress localHost, int localPort)
        throws IOException, UnknownHostException {
        return delegate.createSocket(host, port, localHost, localPort);
    }

    @Override
    public Socket createSocket(InetAddress host, int port) throws IOException {
        return delegate.createSocket(host, port);
    }

    @Override
    public Socket createSocket(InetAddress address, int port, InetAddress localAddress, int localPort)
        throws IOException {
        return delegate.createSocket(address, port, localAddress, localPort);
    }

    /**
     * Layers TLS over an already connected socket; autoClose decides whether closing the TLS
     * socket also closes s.
     */
    @Override
    public Socket createSocket(Socket s, String host, int port, boolean autoClose) throws IOException {
        return delegate.createSocket(s, host, port, autoClose);
    }

    @Override
    public String[] getDefaultCipherSuites() {
        return delegate.getDefaultCipherSuites();
    }

    @Override
    public String[] getSupportedCipherSuites() {
        return delegate.getSupportedCipherSuites();
    }

    private static class UnsafeTrustManager implements X509TrustManager {

        /**
         * Looked up once when the instance is created; null means the lookup failed, and every
         * check method below then throws CertificateException.
         */
        private final X509TrustManager platformTrustManager = loadPlatformTrustManager();

        @Override
        public void checkClientTrusted(X509Certificate[] chain, String authType) throws CertificateException {
            HwsnsLogger.debug("SSL", "check client certification.");
            if (platformTrustManager == null) {
                throw new CertificateException("no platform trust manager available.");
            }
            platformTrustManager.checkClientTrusted(chain, authType);
        }

        @Override
        public void checkServerTrusted(X509Certificate[] chain, String authType) throws CertificateException {
            HwsnsLogger.debug("SSL", "check server certification.");
            if (platformTrustManager == null) {
                throw new CertificateException("no platform trust manager available.");
            }
            platformTrustManager.checkServerTrusted(chain, authType);
        }

        @Override
        public X509Certificate[] getAcceptedIssuers() {
            // Returns an empty array rather than null when no platform manager exists.
            if (platformTrustManager == null) {
                return new X509Certificate[0];
            }
            return platformTrustManager.getAcceptedIssuers();
        }

        private static X509TrustManager loadPlatformTrustManager() {
            try {
                TrustManagerFactory factory =
                    TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
                // A null KeyStore makes the factory use the platform's default trusted
                // certificates.
                factory.init((KeyStore) null);
                // Takes the first X509TrustManager the factory offers; if none is offered or
                // initialization throws, the method returns null.
                for (TrustManager tm : factory.getTrustManagers()) {
                    if (tm instanceof X509TrustManager) {
                        return (X509TrustManager) tm;
                    }
                }
            } catch (GeneralSecurityException e) {
                HwsnsLogger.warn("SSL", "init platform trust manager failed.");
            }
            return null;
        }
    }
}
