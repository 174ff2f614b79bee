// Stand-in for the HMS GRS SDK's GrsApi: static route lookups over the GRS route source.
package com.huawei.hms.framework.network.grs;

import android.content.Context;

import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class GrsApi {
    private static volatile GrsBaseInfo baseInfo;

    private static final ExecutorService QUERY_THREAD = Executors.newSingleThreadExecutor();

    private GrsApi() {
    }

    /** Returns 0 (success) once the lookup facts are recorded. */
    public static int grsSdkInit(Context context, GrsBaseInfo info) {
        baseInfo = info;
        return 0;
    }

    public static String synGetGrsUrl(String serviceName, String key) {
        return GrsRoutes.url(serviceName, key);
    }

    public static Map<String, String> synGetGrsUrls(String serviceName) {
        return GrsRoutes.urls(serviceName);
    }

    /** Answers later on the SDK's query thread, as the asynchronous lookup does. */
    public static void ayncGetGrsUrls(String serviceName, IQueryUrlsCallBack callBack) {
        if (callBack != null) {
            QUERY_THREAD.execute(() -> {
                awaitApplication();
                callBack.onCallBackSuccess(GrsRoutes.urls(serviceName));
            });
        }
    }

    /**
     * The real lookup answers after a network round trip, by which time the process has bound its Application;
     * a query sent from attachBaseContext is answered no sooner (at most two seconds are waited).
     */
    private static void awaitApplication() {
        for (int i = 0; i < 200; i++) {
            try {
                if (Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null) != null) {
                    return;
                }
                Thread.sleep(10);
            } catch (ReflectiveOperationException | InterruptedException e) {
                return;
            }
        }
    }

    /** Routes are read fresh on every lookup, so there is no cache to expire. */
    public static void forceExpire() {
    }
}
