// Stand-in for the secure-android SDK's SecureX509SingleInstance: one shared SecureX509TrustManager.
package com.huawei.secure.android.common.ssl;

import android.content.Context;

import java.io.IOException;
import java.security.GeneralSecurityException;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.cert.CertificateException;

public class SecureX509SingleInstance {
    private static volatile SecureX509TrustManager instance;

    public static SecureX509TrustManager getInstance(Context context)
            throws CertificateException, NoSuchAlgorithmException, KeyStoreException, IOException {
        if (instance == null) {
            synchronized (SecureX509SingleInstance.class) {
                if (instance == null) {
                    try {
                        instance = new SecureX509TrustManager(context);
                    } catch (GeneralSecurityException e) {
                        throw new KeyStoreException(e);
                    }
                }
            }
        }
        return instance;
    }
}
