// Stand-in for the secure-android SDK's WebViewSSLCheckThread: re-checks a page's server certificate against the trusted CAs, then proceeds or cancels the WebView load.
package com.huawei.secure.android.common.ssl;

import android.content.Context;
import android.webkit.SslErrorHandler;

import java.io.IOException;
import java.net.URL;
import java.security.GeneralSecurityException;

import javax.net.ssl.HttpsURLConnection;

public class WebViewSSLCheckThread extends Thread {
    private final SslErrorHandler handler;
    private final String url;
    private final Context context;
    private final Callback callback;

    public interface Callback {
        void onCancel(Context context, String url);

        void onProceed(Context context, String url);
    }

    private WebViewSSLCheckThread(SslErrorHandler handler, String url, Context context, Callback callback) {
        this.handler = handler;
        this.url = url;
        this.context = context;
        this.callback = callback;
    }

    public static void checkServerCertificateWithOK(SslErrorHandler handler, String url, Context context, Callback callback) {
        new WebViewSSLCheckThread(handler, url, context, callback).start();
    }

    @Override
    public void run() {
        boolean trusted = false;
        HttpsURLConnection connection = null;
        try {
            connection = (HttpsURLConnection) new URL(url).openConnection();
            connection.setSSLSocketFactory(new SecureSSLSocketFactory(new SecureX509TrustManager(context)));
            connection.setHostnameVerifier(SecureSSLSocketFactory.STRICT_HOSTNAME_VERIFIER);
            connection.setConnectTimeout(10000);
            connection.connect();
            trusted = true;
        } catch (IOException | GeneralSecurityException | ClassCastException e) {
            trusted = false;
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
        if (trusted) {
            handler.proceed();
            if (callback != null) {
                callback.onProceed(context, url);
            }
        } else {
            handler.cancel();
            if (callback != null) {
                callback.onCancel(context, url);
            }
        }
    }
}
