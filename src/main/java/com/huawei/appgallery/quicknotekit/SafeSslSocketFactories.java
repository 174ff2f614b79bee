/*
 * Returns a socket factory from SecureSSLSocketFactory for the app context. When that factory
 * cannot be created, it falls back to the HttpsURLConnection default factory.
 */
package com.huawei.appgallery.quicknotekit;

import com.huawei.secure.android.common.ssl.SecureSSLSocketFactory;

import java.io.IOException;
import java.security.KeyManagementException;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.cert.CertificateException;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSocketFactory;

public class SafeSslSocketFactories {
    public static SSLSocketFactory createSslSocketFactory() {
        SSLSocketFactory sSLSocketFactory;
        // Stays null on success; each caught checked exception sets a message naming its type.
        String errorMessage = null;
        try {
            sSLSocketFactory = SecureSSLSocketFactory.getInstance(AppContext2.getAppContext());
        } catch (IOException e) {
            sSLSocketFactory = null;
            errorMessage = "Fatal error, IOException.";
        } catch (NoSuchAlgorithmException e) {
            sSLSocketFactory = null;
            errorMessage = "Fatal error, NoSuchAlgorithmException.";
        } catch (CertificateException e) {
            sSLSocketFactory = null;
            errorMessage = "Fatal error, CertificateException.";
        } catch (KeyStoreException e) {
            sSLSocketFactory = null;
            errorMessage = "Fatal error, KeyStoreException.";
        } catch (IllegalAccessException e) {
            sSLSocketFactory = null;
            errorMessage = "Fatal error, IllegalAccessException.";
        } catch (KeyManagementException e) {
            sSLSocketFactory = null;
            errorMessage = "Fatal error, KeyManagementException.";
        }
        // Only the exception type is logged, not the exception's own message.
        if (errorMessage != null) {
            HwsnsLogger.warn("SafeSSLSocketFactory", errorMessage);
        }
        // Covers both a caught exception and a null result from getInstance, so a failure to build
        // the secure factory leads to the default factory instead of null.
        if (sSLSocketFactory == null) {
            HwsnsLogger.info("SafeSSLSocketFactory", "use https default factory.");
            return HttpsURLConnection.getDefaultSSLSocketFactory();
        }
        return sSLSocketFactory;
    }
}
