/*
 * Fetches key/value configuration from the server, caches it in SessionHolder3 and completes
 * TaskCompletion callbacks, merging concurrent requests into one server call. requestConfig
 * answers from the cache unless forced or the cache is empty. Otherwise it queues the callback
 * under the lock, and only the caller that finds the queue empty sends a request. On the main
 * thread the request is asynchronous and ConfigResponseCallback routes the reply to
 * handleResponse; on any other thread the call blocks and handleResponse runs inline.
 * handleResponse completes and clears every queued callback, so the next request starts a new
 * call.
 */
package com.huawei.appgallery.quicknotekit;

import android.accounts.NetworkErrorException;
import android.os.Looper;

import com.huawei.appgallery.configservice.service.GeneralRequest;
import com.huawei.appgallery.configservice.service.GeneralResponse;
import com.huawei.appgallery.foundation.account.bean.UserSession;
import com.huawei.appgallery.serverreqkit.api.bean.RequestBean;
import com.huawei.appgallery.serverreqkit.api.bean.ResponseBean;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public class ConfigValuesManager {
    /**
     * Eager singleton; the static handleResponse reaches the queue through getInstance.
     */
    private static ConfigValuesManager instance = new ConfigValuesManager();

    public static ConfigValuesManager getInstance() {
        return instance;
    }

    private final Object lock = new Object();

    /**
     * Callbacks waiting on the request in flight; a non-empty list means a request is outstanding.
     * Guarded by lock.
     */
    private List<TaskCompletion<StringLookup>> pendingCallbacks =
            new CopyOnWriteArrayList<>();

    private void notifySuccess(CachedMessage cachedMessage) {
        synchronized (lock) {
            for (TaskCompletion<StringLookup> callback : pendingCallbacks) {
                callback.setResult(cachedMessage);
            }
            // Clearing inside the lock lets the next requestConfig send a fresh request instead of
            // waiting forever.
            pendingCallbacks.clear();
        }
    }

    private void notifyFailure(Exception e) {
        synchronized (lock) {
            for (TaskCompletion<StringLookup> callback : pendingCallbacks) {
                callback.setException(e);
            }
            pendingCallbacks.clear();
        }
    }

    private static class ConfigResponseCallback implements ServerResultListener {
        @Override
        public void prePostResult(RequestBean requestBean, ResponseBean responseBean) {
        }

        @Override
        public void notifyResult(RequestBean requestBean, ResponseBean responseBean) {
            ConfigValuesManager.onResponse(responseBean);
        }
    }

    static void onResponse(ResponseBean bean) {
        handleResponse(bean);
    }

    private static void handleResponse(ResponseBean responseBean) {
        ConfigServiceLog.LOG.warn("ConfigValuesUtils",
                "RtnCode : " + responseBean.getRtnCode_() + "RtnDesc :" + responseBean.getRtnDesc_());
        // A non-zero response code or a bean that is not a GeneralResponse counts as a network
        // failure; the instanceof test also protects the cast below.
        if (responseBean.getResponseCode() != 0 || !(responseBean instanceof GeneralResponse)) {
            ConfigServiceLog.LOG.error("ConfigValuesUtils", "network error" + responseBean.getResponseCode());
            getInstance().notifyFailure(new NetworkErrorException(
                    "network error " + responseBean.getResponseCode()));
        } else if (responseBean.getRtnCode_() == 0) {
            GeneralResponse response = (GeneralResponse) responseBean;
            if (response.configs == null) {
                ConfigServiceLog.LOG.warn("ConfigValuesUtils", "No configs is returned.");
                // A success code without configs clears the cache and fails every waiter.
                SessionHolder3.getInstance().setCached(null);
                getInstance().notifyFailure(new Exception("Not have configs data"));
                return;
            }
            Map<String, String> result = new HashMap<>();
            // With duplicate keys the later entry wins in the map.
            for (GeneralResponse.ConfigValue cv : response.configs) {
                result.put(cv.getKey(), cv.getValue());
            }
            CachedMessage cachedMessage = new CachedMessage(result);
            // The cache is filled before callbacks run, so a callback that calls requestConfig
            // again gets a cache hit.
            SessionHolder3.getInstance().setCached(cachedMessage);
            getInstance().notifySuccess(cachedMessage);
        } else {
            ConfigServiceLog.LOG.error("ConfigValuesUtils",
                    "server has something wrong:" + responseBean.getRtnCode_() + ":" + responseBean.getRtnDesc_());
            // Any other return code clears the cache, so the next call goes to the server.
            SessionHolder3.getInstance().setCached(null);
            getInstance().notifyFailure(new Exception("server has something wrong:"
                    + responseBean.getRtnCode_() + ":" + responseBean.getRtnDesc_()));
        }
    }

    void requestConfig(TaskCompletion<StringLookup> callback, boolean forceRequest) {
        CachedMessage cachedConfigs = SessionHolder3.getInstance().getCached();
        // A cached map with zero entries is treated as a miss, and forceRequest skips the cache
        // entirely.
        if (!forceRequest &&  cachedConfigs != null && cachedConfigs.getConfigValues().size() != 0) {
            ConfigServiceLog.LOG.info("ConfigValuesUtils", "Get configValues from cache");
            callback.setResult(cachedConfigs);
        } else {
            ConfigServiceLog.LOG.info("ConfigValuesUtils", "Is forceRefresh :" + forceRequest);
            synchronized (lock) {
                // A request is already in flight, so this callback only joins the queue and is
                // completed by that request's response.
                if (!pendingCallbacks.isEmpty()) {
                    pendingCallbacks.add(callback);
                    return;
                } else {
                    pendingCallbacks.add(callback);
                }
            }
            GeneralRequest request = new GeneralRequest(UserSession.getInstance().getAccessToken());
            // On the main thread the asynchronous overload is used; other threads wait for the
            // response and handle it themselves.
            if (Looper.myLooper() == Looper.getMainLooper()) {
                ServerAgent2.getInstance().invokeServer(request, new ConfigResponseCallback());
            } else {
                ResponseBean response = ServerAgent2.getInstance().invokeServer(request);
                handleResponse(response);
            }
        }
    }
}
