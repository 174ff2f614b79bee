/*
 * Builds Retrofit-based RestClient objects for the remote translation service. createRestClient
 * picks a base URL, either the caller's or the first configured service URL, and pairs a scalar
 * converter with an OkHttp client. That client uses the secure SSL socket factory and trust
 * manager, strict hostname verification and 20-second timeouts. The settingsProvider field, filled
 * by the constructor, supplies both the settings and the Android context used for the SSL setup.
 */
package com.huawei.hms.mlsdk.translate.remote;

import android.content.Context;

import com.huawei.appgallery.quicknotekit.ScalarConverterFactory;
import com.huawei.hms.ml.common.utils.SmartLog;
import com.huawei.hms.mlsdk.common.MLApplication;
import com.huawei.hms.mlsdk.common.MLApplicationSetting;
import com.huawei.secure.android.common.ssl.SecureSSLSocketFactory;
import com.huawei.secure.android.common.ssl.SecureX509TrustManager;

import java.io.IOException;
import java.security.KeyManagementException;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.cert.CertificateException;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;

/**
 * Provider of the REST client.
 *
 */
public abstract class AbstractRestClientProvider implements RestClientProvider {
    /**
     * Source of the application setting and context, created from the MLApplication given to the
     * constructor and visible to subclasses.
     */
    protected AppSettingsProvider settingsProvider;

    /**
     * Returns the first configured service URL; when the setting is missing or its URL list is
     * null or empty, it returns the fixed text below rather than null.
     */
    private String getDefaultUrl() {
        MLApplicationSetting setting = settingsProvider.getAppSetting();
        if (setting != null) {
            List<String> urls = setting.getMLServiceUrls();
            if (urls != null && !urls.isEmpty()) {
                return urls.get(0);
            }
        }
        return "Unkonwn";
    }

    /**
     * Create an HTTP client.
     *
     * @return The OkHttpClient instance.
     */
    private OkHttpClient createHttpClient() {
        Context context = settingsProvider.getAppContext();
        OkHttpClient.Builder okBuilder = new OkHttpClient.Builder();

        try {
            // Any checked failure while building the secure factory is only logged, and the
            // builder then goes on without it, so OkHttp keeps its default socket factory.
            okBuilder.sslSocketFactory(SecureSSLSocketFactory.getInstance(context),
                    new SecureX509TrustManager(context));
        } catch (IOException e) {
            SmartLog.e("AbstractRestClientProvider", e.getMessage());
        } catch (final NoSuchAlgorithmException e) {
            SmartLog.e("AbstractRestClientProvider", e.getMessage());
        } catch (final CertificateException e) {
            SmartLog.e("AbstractRestClientProvider", e.getMessage());
        } catch (final KeyStoreException e) {
            SmartLog.e("AbstractRestClientProvider", e.getMessage());
        } catch (final IllegalAccessException e) {
            SmartLog.e("AbstractRestClientProvider", e.getMessage());
        } catch (KeyManagementException e) {
            SmartLog.e("AbstractRestClientProvider", e.getMessage());
        }
        // Hostname verification and the three 20-second limits are applied whether or not the SSL
        // step above succeeded.
        okBuilder.hostnameVerifier(SecureSSLSocketFactory.STRICT_HOSTNAME_VERIFIER);
        okBuilder.connectTimeout(20L, TimeUnit.SECONDS);
        okBuilder.callTimeout(20L, TimeUnit.SECONDS);
        okBuilder.readTimeout(20L, TimeUnit.SECONDS);
        return okBuilder.build();
    }

    /**
     * A null or empty url falls back to getDefaultUrl, and each call builds a fresh OkHttp client.
     * Runtime exceptions reach the caller unchanged, while any other exception is logged and null
     * is returned.
     */
    public RestClient createRestClient(String url) {
        RestClient restClient = null;
        try {
            if (url == null || "".equals(url)) {
                url = getDefaultUrl();
            }
            Retrofit.Builder builder = new Retrofit.Builder();
            builder.baseUrl(url);
            builder.addConverterFactory(ScalarConverterFactory.create());
            builder.client(createHttpClient());
            Retrofit retrofit = builder.build();
            restClient = new RestClient(retrofit);
        } catch (RuntimeException e) {
            throw e;
        } catch (Exception e) {
            SmartLog.e("AbstractRestClientProvider", "Failure to get rest client", e);
        }
        return restClient;
    }

    public AbstractRestClientProvider(MLApplication application) {
        this.settingsProvider = new AppSettingsProvider(application);
    }
}
