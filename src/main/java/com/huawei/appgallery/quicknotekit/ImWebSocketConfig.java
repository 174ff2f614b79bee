/*
 * Supplies connection settings for an IM web socket. The SSL socket factory is built on an X509
 * trust manager taken from the platform's default trust store, which is looked up on first use and
 * cached per instance. The ping interval and retry count are read fresh from HeartbeatManager on
 * each call, so they follow the server's current configuration.
 */
package com.huawei.appgallery.quicknotekit;

import com.huawei.hms.imsnssdk.im.himp.connect.DefaultSSLSocketFactory;

import java.security.KeyManagementException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;

import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

/**
 * What an IM web socket connects with: TLS over the platform's trusted CAs, the heartbeat the
 * server configured, and a 30 second connect timeout.
 */
public abstract class ImWebSocketConfig {
    private static final int CONNECT_TIMEOUT_MS = 30000;

    private X509TrustManager trustManager;

    /**
     * Synchronized so concurrent first calls set the field only once. After a success every later
     * call returns the cached manager; a failed lookup leaves the field null, so the next call
     * tries again.
     */
    protected synchronized X509TrustManager getTrustManager() throws NoSuchAlgorithmException, KeyManagementException {
        if (trustManager == null) {
            try {
                TrustManagerFactory factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
                // Initialising with a null KeyStore makes the factory use the platform's default
                // trusted CAs.
                factory.init((KeyStore) null);
                for (TrustManager manager : factory.getTrustManagers()) {
                    if (manager instanceof X509TrustManager) {
                        trustManager = (X509TrustManager) manager;
                        break;
                    }
                }
            } catch (KeyStoreException e) {
                // Rethrown as KeyManagementException so callers handle only the two declared
                // exception types.
                throw new KeyManagementException("no trust store", e);
            }
            if (trustManager == null) {
                throw new KeyManagementException("no X509 trust manager");
            }
        }
        return trustManager;
    }

    protected SSLSocketFactory getSslSocketFactory() throws NoSuchAlgorithmException, KeyManagementException {
        // Builds a new factory on each call, all sharing the one cached trust manager.
        return new DefaultSSLSocketFactory(getTrustManager());
    }

    protected long getPingInterval() {
        return HeartbeatManager.getInstance().getPingIntervalMillis();
    }

    protected int getRetryTimes() {
        return HeartbeatManager.getInstance().getFailedTries();
    }

    protected int getConnectTimeout() {
        return CONNECT_TIMEOUT_MS;
    }
}
