/*
 * Builds TLS pieces from the hmsrootcas.bks trust store in the app's assets: a socket factory, a
 * trust manager and a shared hostname-verifier constant. Each factory method opens the asset again
 * and creates a new trust manager, so nothing is cached between calls.
 */
package com.huawei.appgallery.quicknotekit;

import com.huawei.appmarket.sdk.service.app.ApplicationWrapper;
import com.huawei.secure.android.common.ssl.SecureSSLSocketFactory;
import com.huawei.secure.android.common.ssl.SecureX509TrustManager;

import java.io.IOException;
import java.io.InputStream;
import java.security.KeyManagementException;
import java.security.NoSuchAlgorithmException;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.X509TrustManager;

/**
 * SSL的相关配置
 */
public class SslConfigProvider {
    public HostnameVerifier getHostnameVerifier(){
        return SecureSSLSocketFactory.BROWSER_COMPATIBLE_HOSTNAME_VERIFIER;
    }

    /**
     * Checked I/O and key-setup failures are rethrown as AssertionError, so callers get an
     * unchecked Error rather than a null factory.
     */
    public SSLSocketFactory createSslSocketFactory() {
        try {
            InputStream certInputStream = ApplicationWrapper.getInstance().getContext().getAssets().open("hmsrootcas.bks");
            SecureX509TrustManager trustManager = new SecureX509TrustManager(certInputStream, "");
            return new SecureSSLSocketFactory(trustManager);
        } catch (IOException e) {
            throw new AssertionError(e);
        } catch (NoSuchAlgorithmException e) {
            throw new AssertionError(e);
        } catch (KeyManagementException e) {
            throw new AssertionError(e);
        }
    }

    /**
     * The only checked failure here is IOException, and it is wrapped in AssertionError the same
     * way.
     */
    public X509TrustManager createTrustManager() {
        try {
            InputStream certInputStream = ApplicationWrapper.getInstance().getContext().getAssets().open("hmsrootcas.bks");
            return new SecureX509TrustManager(certInputStream, "");
        } catch (IOException e) {
            throw new AssertionError(e);
        }
    }
}
