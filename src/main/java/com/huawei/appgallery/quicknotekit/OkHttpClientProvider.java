/*
 * Builds the HTTP client used for downloads from a DownloadConfig. The global HTTP instance and
 * the shared connection pool are set up first. Then either the client given to the constructor is
 * returned or a new one is built from the config's timeouts.
 */
package com.huawei.appgallery.quicknotekit;

import com.huawei.hms.framework.network.download.DownloadConfig;
import com.huawei.hms.framework.network.download.DownloadManagerImpl;
import com.huawei.hms.framework.network.download.internal.utils.HiAppLog;
import com.huawei.hms.framework.network.restclient.hwhttp.HttpClient;
import com.huawei.hms.framework.network.restclient.hwhttp.HttpClientGlobalInstance;

import java.util.concurrent.TimeUnit;

/**
 * OkHttpClient提供类
 *
 */
public class OkHttpClientProvider {
    private DownloadConfig downloadConfig;
    private HttpClient httpClient;

    public OkHttpClientProvider(DownloadConfig downloadConfig, HttpClient httpClient) {
        this.downloadConfig = downloadConfig;
        this.httpClient = httpClient;
    }

    /**
     * Global init and pool setup run on every call, before the null check, so they happen even
     * when a prebuilt client is returned.
     */
    public HttpClient createHttpClient() {
        HttpClientGlobalInstance.getInstance().init(DownloadManagerImpl.getAppContext());
        // The idle-connection keep-alive value is read as minutes.
        SharedOkHttpClient.init(downloadConfig.getMaxIdleConnections(), downloadConfig.getKeepAliveDuration(),
            TimeUnit.MINUTES);
        if (this.httpClient != null) {
            HiAppLog.info("OKHttpManager", "the global param has set,and the httpClient is perfect!");
            return this.httpClient;
        } else {
            HttpClient.Builder builder = new HttpClient.Builder();
            // Config timeouts are multiplied by 1000, so a connect timeout of 10 becomes 10000.
            builder.connectTimeout(downloadConfig.getConnectTimeout() * 1000);
            builder.readTimeout(downloadConfig.getReadTimeout() * 1000);
            builder.writeTimeout(downloadConfig.getWriteTimeout() * 1000);
            // Failed connections are not retried by this client.
            builder.retryTimeOnConnectionFailure(0);
            // The ping interval is cast to int and passed unscaled, unlike the timeouts.
            builder.pingInterval((int) downloadConfig.getPingInterval());
            return builder.build();
        }
    }
}
