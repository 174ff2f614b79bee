/*
 * Builds one shared Cronet engine with QUIC, HTTP/2 and network-quality estimation enabled, seeded
 * with QUIC hints for each host that QuicConfigManager reports, and hands it to each
 * CronetRequestTask that a() creates. getInstance creates the instance on first use, the
 * constructor builds the engine, and a request-finished listener receives its callbacks on a
 * dedicated single-thread executor. Any failure while building leaves the engine null, which
 * isEngineReady reports. A separate HttpClient answers connection-type queries.
 */
package com.huawei.appgallery.quicknotekit;

import android.content.Context;

import com.huawei.hms.framework.common.ExecutorsUtils;
import com.huawei.hms.framework.common.Logger;
import com.huawei.hms.framework.common.StringUtils;
import com.huawei.hms.framework.network.restclient.hwhttp.n;

import java.util.Map;
import java.util.concurrent.Executor;

import org.chromium.net.CronetEngine;
import org.chromium.net.ExperimentalCronetEngine;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Downloadmanager使用chromium引擎
 *
 */
public class CronetRequestFactory implements n.a {
    /**
     * Volatile so the double-checked read in getInstance sees a fully constructed instance.
     */
    private static volatile CronetRequestFactory instance;

    /**
     * Null when the context was null or building threw.
     */
    private CronetEngine engine;

    private com.huawei.hms.framework.network.restclient.hwhttp.HttpClient httpClient =
        new com.huawei.hms.framework.network.restclient.hwhttp.HttpClient();

    private Executor executor;

    private ChromiumRequestListener requestListener;

    private CronetRequestFactory(Context context) {
        if (context == null) {
            // Without a context no engine is built, and because the instance is a singleton it
            // stays without one.
            Logger.w("CronetRequestTaskFactor", "the context is null,"
                + "and the CronetRequestTaskFactory cann't been Initialized!");
            return;
        }

        initEngine(context);
    }

    private void initEngine(Context context) {
        try {
            ExperimentalCronetEngine.Builder builder;
            // The builder is configured with QUIC and HTTP/2 before any hints or options are
            // added.
            builder = new ExperimentalCronetEngine.Builder(context).enableQuic(true)
                .enableHttp2(true).enableNetworkQualityEstimator(true);

            Map<String, HostConfig> hostConfigMap = QuicConfigManager.getInstance().getHostConfigs();
            // Each configured host becomes a QUIC hint with its port and alternate port; an empty
            // map adds no hints.
            for (Map.Entry<String, HostConfig> hostConfig : hostConfigMap.entrySet()) {
                Logger.i("CronetRequestTaskFactor", "the host of using quic is %s", hostConfig.getKey());
                builder.addQuicHint(hostConfig.getKey(), hostConfig.getValue().getPort(),
                    hostConfig.getValue().getAlternatePort());
            }

            try {
                // Produces
                // {"QUIC":{"connection_options":"STMP","quic_version":"QUIC_VERSION_43"}}; a JSON
                // failure only skips these options, and the engine is still built.
                JSONObject quicJson = (new JSONObject().put("connection_options", "STMP"));
                quicJson.put("quic_version", "QUIC_VERSION_43");
                builder.setExperimentalOptions(new JSONObject().put("QUIC", quicJson).toString());
            } catch (JSONException e) {
                Logger.e("CronetRequestTaskFactor", "set QUIC options failed, exception:",
                    e.getClass().getSimpleName());
            }

            engine = builder.build();

            // The executor and listener are created only after build succeeds, so a failed build
            // leaves both unset.
            executor = ExecutorsUtils.newSingleThreadExecutor("Cronet_RequestListener");
            requestListener = new ChromiumRequestListener(executor);
            if (engine instanceof ExperimentalCronetEngine) {
                ((ExperimentalCronetEngine) engine).addRequestFinishedListener(requestListener);
            }
        } catch (Throwable e) {
            // Catching Throwable also covers errors raised while loading or starting the engine,
            // so construction never fails outright.
            engine = null;
            Logger.i("CronetRequestTaskFactor",
                    "build CronetEngine failed, the reason:" + StringUtils.anonymizeMessage(e.getMessage()));
        }
    }

    public static CronetRequestFactory getInstance(Context context) {
        // Only the first call's context is used; later calls get the same instance whatever they
        // pass.
        if (instance == null) {
            synchronized (CronetRequestFactory.class) {
                if (instance == null) {
                    instance = new CronetRequestFactory(context);
                }
            }
        }

        return instance;
    }

    @Override
    public n a() {
        // Passes the engine as it stands, which is null when building failed; callers can check
        // isEngineReady first.
        return new CronetRequestTask(engine, this);
    }

    /**
     * 返回连接类型标识
     */
    public int getConnectionType() {
        return httpClient.getConnectionType();
    }

    public boolean isEngineReady() {
        return engine != null;
    }

}
