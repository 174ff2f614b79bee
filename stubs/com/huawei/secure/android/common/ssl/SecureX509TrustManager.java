// Stand-in for the secure-android SDK's SecureX509TrustManager: trusts the CAs of a given key store, or the platform's CAs.
package com.huawei.secure.android.common.ssl;

import android.content.Context;

import java.io.IOException;
import java.io.InputStream;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;

import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

public class SecureX509TrustManager implements X509TrustManager {
    private final X509TrustManager delegate;

    /** Trusts the platform's CA store (the SDK ships its own root CAs; the platform's stand in for them). */
    public SecureX509TrustManager(Context context) throws IOException, java.security.NoSuchAlgorithmException,
            java.security.KeyStoreException {
        this.delegate = trustManagerOf(null);
    }

    /** Trusts the CAs of the key store read from the stream (BKS where the platform has it, else the default type). */
    public SecureX509TrustManager(InputStream keyStoreStream, String password) throws IOException {
        try {
            KeyStore keyStore;
            try {
                keyStore = KeyStore.getInstance("BKS");
            } catch (java.security.KeyStoreException e) {
                keyStore = KeyStore.getInstance(KeyStore.getDefaultType());
            }
            keyStore.load(keyStoreStream, password == null ? null : password.toCharArray());
            this.delegate = trustManagerOf(keyStore);
        } catch (GeneralSecurityException e) {
            throw new IOException("cannot load trust store", e);
        } finally {
            if (keyStoreStream != null) {
                keyStoreStream.close();
            }
        }
    }

    private static X509TrustManager trustManagerOf(KeyStore keyStore) throws java.security.NoSuchAlgorithmException,
            java.security.KeyStoreException {
        TrustManagerFactory factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
        factory.init(keyStore);
        for (TrustManager manager : factory.getTrustManagers()) {
            if (manager instanceof X509TrustManager) {
                return (X509TrustManager) manager;
            }
        }
        throw new java.security.KeyStoreException("no X509 trust manager");
    }

    @Override
    public void checkClientTrusted(X509Certificate[] chain, String authType) throws CertificateException {
        delegate.checkClientTrusted(chain, authType);
    }

    @Override
    public void checkServerTrusted(X509Certificate[] chain, String authType) throws CertificateException {
        delegate.checkServerTrusted(chain, authType);
    }

    @Override
    public X509Certificate[] getAcceptedIssuers() {
        return delegate.getAcceptedIssuers();
    }
}
