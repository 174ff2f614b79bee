package com.huawei.appgallery.quicknotekit;

import com.huawei.hms.framework.network.download.DownloadConfig;
import com.huawei.hms.framework.network.download.internal.utils.HiAppLog;
import com.huawei.hms.framework.network.restclient.hwhttp.HttpClient;
import com.huawei.hms.framework.network.restclient.hwhttp.g;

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

    public HttpClient createHttpClient() {
        g.d().a(HttpClientInitParams.get());
        HttpClientManager2.init(downloadConfig.b(), downloadConfig.c(),
            TimeUnit.MINUTES);
        if (this.httpClient != null) {
            HiAppLog.info("OKHttpManager", "the global param has set,and the httpClient is perfect!");
            return this.httpClient;
        } else {
            f.a builder = new f.a();
            builder.b(downloadConfig.a() * 1000);
            builder.d(downloadConfig.e() * 1000);
            builder.f(downloadConfig.f() * 1000);
            builder.e(0);
            builder.c((int) downloadConfig.d());
            return builder.a();
        }
    }
}
