/*
 * Keeps one conference response in a static field so repeated requests can skip the network.
 * getProfileInfoAsync hands back the cached object when there is one. Otherwise fetchProfileInfo
 * reads the app version name and the confUiVer metadata and asks the conference service to join. A
 * wrapper callback then stores what comes back, or null on failure, before forwarding it. Each
 * store restarts a main-thread timer that clears the cache later.
 */
package com.huawei.appgallery.quicknotekit;

import android.content.Context;
import android.util.Log;

import com.huawei.cloudservice.mediasdk.common.Logger;
import com.huawei.cloudservice.mediasdk.common.util.ApkUtil;
import com.huawei.cloudservice.mediasdk.common.util.MainThreadDispatcher;
import com.huawei.cloudservice.mediasdk.conference.bean.manage.ConfProfileInfo;

public class ConferenceProfileCache {
    private static final String TAG = "conference_" + ConferenceProfileCache.class.getSimpleName();

    /**
     * Volatile so a value written by the timer or by a callback thread is seen by the next
     * getProfileInfoAsync call on any thread.
     */
    public static volatile Object cachedResult = null;

    private static String lastResultId = null;

    static String getTag() {
        return TAG;
    }

    /**
     * Cache the conference response object;
     * If there are cache objects, use local caches directly
     *
     * @param context environmental parameters
     * @param callback callback for the result
     */
    public static void getProfileInfoAsync(Context context, ConfResultCallback<Object> callback) {
        // Read once into a local so the null check and the onSuccess call see the same object,
        // even if the timer clears the field in between.
        Object result = cachedResult;
        if (result == null) {
            Logger.i(TAG, "getProfileInfoAsync：");
            fetchProfileInfo(context, new ConfResultCallback<Object>() {
                @Override
                public void onFailure(int code, String message) {
                    Logger.i(getTag(), "getLastResult onFailed");
                    // A failed fetch stores null, which still reschedules the clearing timer, so
                    // the next call fetches again.
                    cacheResult(null);
                    if (callback != null) {
                        callback.onFailure(code, message);
                    }
                }

                @Override
                public void onSuccess(Object joinConferenceResult) {
                    Logger.i(getTag(), "getLastResult onSuccess");
                    cacheResult(joinConferenceResult);
                    if (callback != null) {
                        callback.onSuccess(joinConferenceResult);
                    }
                }
            });
        } else {
            // Unlike the fetch path, this branch calls the callback without a null check, so a
            // non-null callback is required whenever a result is cached.
            callback.onSuccess(result);
            Logger.i(TAG, "getLastResult：");
        }
    }

    /**
     * Only logs when the argument is null; nothing is stored in either case.
     */
    public static void setConfProfileInfo(ConfProfileInfo confProfileInfo) {
        if (confProfileInfo == null) {
            Log.i(TAG, "setConfProfileInfo: false, confProfileInfo is null ");
        }
    }

    /**
     * Cache the result
     * @param result result
     */
    static void cacheResult(Object result) {
        saveLastResult(result);
    }


    /**
     * Fetch the conference profile info asynchronously
     *
     * @param context environmental parameters
     * @param callback callback for the result
     */
    public static void fetchProfileInfo(Context context, ConfResultCallback<Object> callback) {
        // With a null context the callback is never invoked, so the caller gets no result at all.
        if (context == null) {
            Logger.e(getTag(), "context is null");
            return;
        }
        String appVer = ApkUtil.getVersionName(context.getApplicationContext());
        String uiVer = ApkUtil.getMetaData(context.getApplicationContext(), "confUiVer");
        Logger.i(getTag(), "getProfileInfoAsync appVer : " + appVer + " version : " + uiVer);
        ConferenceService.ConferenceServiceFactory.getInstance().joinConferenceById(appVer, uiVer,
            context.getApplicationContext(), callback);
    }

    /**
     * Each save cancels the pending clear posted by the previous save, so only the newest result's
     * timer can fire.
     */
    private static void saveLastResult(Object result) {
        cachedResult = result;

        if (lastResultId != null) {
            MainThreadDispatcher.removeByTag(lastResultId);
        }

        // drop the cached result after six hours
        MainThreadDispatcher.postDelayedWithTag(() -> {
            cachedResult = null;
            lastResultId = null;
        }, "last_result_id", 6 * 60 * 60 * 1000);
        // The tag is a fixed string, so at most one clear is pending; the delay is 6 × 60 × 60 ×
        // 1000 = 21,600,000 ms.
        lastResultId = "last_result_id";
    }

}
