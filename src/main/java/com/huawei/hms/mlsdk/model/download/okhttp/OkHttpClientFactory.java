/*
 * Builds the OkHttp client used for model downloads. It uses TLS through the secure socket factory
 * and X509 trust manager, applies strict hostname checking, turns off automatic retry on
 * connection failure, and sets fixed connect, read and write timeouts.
 */
package com.huawei.hms.mlsdk.model.download.okhttp;

import android.content.Context;

import com.huawei.hms.ml.common.utils.SmartLog;
import com.huawei.secure.android.common.ssl.SecureSSLSocketFactory;
import com.huawei.secure.android.common.ssl.SecureX509TrustManager;

import java.io.IOException;
import java.security.KeyManagementException;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.cert.CertificateException;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

/**
 * the okhttp client util
 *
 */
public class OkHttpClientFactory {

    /**
     * create okHttp client
     *
     * @param context android context
     * @return okHttpClient
     */
    public static OkHttpClient createOkHttpClient(Context context) {
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        try {
            // Any exception from creating the socket factory or trust manager is only logged.
            // Building then continues with OkHttp's default TLS setup.
            builder.sslSocketFactory(SecureSSLSocketFactory.getInstance(context), new SecureX509TrustManager(context));
        } catch (IOException e) {
            SmartLog.e("MLSDK_MODEL_OkHttpClientCreator", e.getMessage());
        } catch (NoSuchAlgorithmException e) {
            SmartLog.e("MLSDK_MODEL_OkHttpClientCreator", e.getMessage());
        } catch (CertificateException e) {
            SmartLog.e("MLSDK_MODEL_OkHttpClientCreator", e.getMessage());
        } catch (KeyStoreException e) {
            SmartLog.e("MLSDK_MODEL_OkHttpClientCreator", e.getMessage());
        } catch (IllegalAccessException e) {
            SmartLog.e("MLSDK_MODEL_OkHttpClientCreator", e.getMessage());
        } catch (KeyManagementException e) {
            SmartLog.e("MLSDK_MODEL_OkHttpClientCreator", e.getMessage());
        }
        // Strict hostname verification is set whether or not the custom socket factory was
        // installed above.
        builder.hostnameVerifier(SecureSSLSocketFactory.STRICT_HOSTNAME_VERIFIER);

        // With connection retries off, a failed connect reaches the caller as an IOException. The
        // downloader and the range threads treat that as a final failure, not as a reason to try
        // again.
        builder.retryOnConnectionFailure(false);
        // A connect may wait up to 10 seconds, and each individual read or write may block for up
        // to 20 seconds.
        builder.connectTimeout(10, TimeUnit.SECONDS);
        builder.writeTimeout(20, TimeUnit.SECONDS);
        builder.readTimeout(20, TimeUnit.SECONDS);

        return builder.build();
    }
}
