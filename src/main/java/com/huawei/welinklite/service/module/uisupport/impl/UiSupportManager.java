/*
 * Process-wide singleton that caches two addresses read from the ConfigService user config.
 * checkLearnAboutLinkNow answers from the cached learn-about address when one is present.
 * Otherwise it fetches the config, Base64-decodes the LearnAboutLinkNowUrl entry into the cache
 * and completes the given task with whether that entry is non-empty; getLearnAboutLinkNowUrl then
 * returns the cache. fetchManagerOrgUrl decodes managerOrgUrl into orgUrl for getOrgUrl, while
 * fetchCreateOrgH5Url passes the raw value of any key to its callback. Every fetch requests the
 * config anew and reports through listeners on the returned task.
 */
package com.huawei.welinklite.service.module.uisupport.impl;

import android.text.TextUtils;

import com.huawei.appgallery.quicknotekit.AppLogger2;
import com.huawei.appgallery.quicknotekit.ConfigService;
import com.huawei.appgallery.quicknotekit.FeatureGuideListener;
import com.huawei.appgallery.quicknotekit.ServiceManager;
import com.huawei.appgallery.quicknotekit.StringLookup;
import com.huawei.appgallery.quicknotekit.Task;
import com.huawei.appgallery.quicknotekit.TaskCompletion;
import com.huawei.secure.android.common.util.SafeBase64;

import java.io.UnsupportedEncodingException;

/**
 * UI Support Manager
 */
public class UiSupportManager {

    /**
     * Volatile so the double-checked locking in getInstance never hands out a reference to a
     * partly constructed manager.
     */
    private static volatile UiSupportManager instance;

    private static final Object lock = new Object();

    /**
     * Decoded learn-about address; null until a fetch succeeds, and once it is non-empty
     * checkLearnAboutLinkNow stops fetching.
     */
    private String learnAboutUrl;

    /**
     * Decoded manager organisation address written by fetchManagerOrgUrl; null until that
     * succeeds.
     */
    private String orgUrl;

    /**
     * Looked up once in the constructor; each method that uses it checks it for null first.
     */
    private ConfigService configService;

    /**
     * Result channel for the org fetches: onSuccess receives the address, and onFailure covers a
     * failed fetch or an empty or undecodable entry.
     */
    public interface Callback2<T> {
        void onSuccess(T result);

        void onFailure();
    }

    private UiSupportManager() {
        this.configService = ServiceManager.getManager().lookup("ConfigService")
                .create(ConfigService.class);
    }

    public static UiSupportManager getInstance() {
        // The first check skips locking once the instance exists; the second, under the lock,
        // stops two threads that both saw null from each building an instance.
        if (instance == null) {
            synchronized (lock) {
                if (instance == null) {
                    instance = new UiSupportManager();
                }
            }
        }
        return instance;
    }

    /**
     * Returns the cache without fetching; it is null until checkLearnAboutLinkNow has stored an
     * address.
     */
    public String getLearnAboutLinkNowUrl() {
        if (TextUtils.isEmpty(learnAboutUrl)) {
            AppLogger2.debug("UiSupportManager", "the cache learn about Link Now url is empty");
        }
        AppLogger2.debug("UiSupportManager", "return the local learn about Link Now url");
        return learnAboutUrl;
    }

    /**
     * Completes the task exactly once: true only when the fetch succeeded and the entry decodes to
     * non-empty text; a missing entry, an empty result or a failed fetch gives false.
     */
    private void parseLearnAboutResponse(TaskCompletion<Boolean> completion, Task<StringLookup> task) {
        boolean result;
        if (task.isSuccessful()) {
            StringLookup stringLookup = task.getResult();
            String getInfo = stringLookup.get("LearnAboutLinkNowUrl");
            if (!TextUtils.isEmpty(getInfo)) {
                try {
                    // UTF-8 is a charset every Java platform must support, so this catch exists
                    // only because the String constructor declares the checked exception.
                    learnAboutUrl = new String(SafeBase64.decode(getInfo, 0), "UTF-8");
                } catch (UnsupportedEncodingException e) {
                    AppLogger2.debug("UiSupportManager", "Decode learn about url exception");
                }
                if (!TextUtils.isEmpty(learnAboutUrl)) {
                    AppLogger2.debug("UiSupportManager", "Get learn about Link Now url success");
                    result = true;
                } else {
                    AppLogger2.debug("UiSupportManager", "Get learn about Link Now url empty");
                    result = false;
                }
            } else {
                result = false;
                AppLogger2.debug("UiSupportManager", "Get learn about Link Now url empty");
            }
        } else {
            result = false;
            AppLogger2.debug("UiSupportManager", "Get learn about from config service error");
        }
        completion.setResult(Boolean.valueOf(result));
    }

    public void checkLearnAboutLinkNow(TaskCompletion<Boolean> completion) {
        // A cached address skips the fetch, so after one success the answer stays true without
        // contacting the config service.
        if (!TextUtils.isEmpty(this.learnAboutUrl)) {
            AppLogger2.debug("UiSupportManager", "Local url is valid, can show learn about link now");
            completion.setResult(Boolean.valueOf(true));
        } else if (configService == null) {
            completion.setResult(Boolean.valueOf(false));
            AppLogger2.debug("UiSupportManager", "isCanShowLearnAboutLinkNow, configService is null");

        } else {
            AppLogger2.debug("UiSupportManager", "Local url is invalid, start get url from configService");
            Task<StringLookup> getInfoTask = configService.fetchUserConfig(true);
            // The task is completed later from this listener, so callers must wait on it rather
            // than read the cache right after this method returns.
            getInfoTask.addOnCompleteListener(task -> {
                parseLearnAboutResponse(completion, task);
            });
        }
    }

    public void setConfigListener(FeatureGuideListener listener) {
    }

    public void fetchManagerOrgUrl(final Callback2<String> callBack) {
        if (configService == null) {
            AppLogger2.debug("UiSupportManager", "getManagerOrgUrl, configService is null");
            return;
        }
        Task<StringLookup> getInfoTask = configService.fetchUserConfig(true);
        getInfoTask.addOnCompleteListener(task -> {
            // A null callback still lets the fetch run, but its result is dropped and orgUrl stays
            // unchanged.
            if (callBack != null) {
                if (task.isSuccessful()) {
                    StringLookup stringLookup = task.getResult();
                    String getInfo = stringLookup.get("managerOrgUrl");
                    if (TextUtils.isEmpty(getInfo)) {
                        callBack.onFailure();
                    } else {
                        try {
                            // The decoded address is cached before the callback runs, so getOrgUrl
                            // already returns it inside onSuccess.
                            orgUrl = new String(SafeBase64.decode(getInfo, 0), "UTF-8");
                            callBack.onSuccess(orgUrl);
                        } catch (UnsupportedEncodingException e) {
                            AppLogger2.debug("UiSupportManager", "Decode orgUrl exception");
                            callBack.onFailure();
                        }
                    }
                } else {
                    callBack.onFailure();
                    AppLogger2.debug("UiSupportManager", "getManagerOrgUrl from config service error");
                }
            } else {
                AppLogger2.debug("UiSupportManager", "getManagerOrgUrl, callBack is null");
            }
        });
    }

    /**
     * fetch create org
     */
    public void fetchCreateOrgH5Url(String key, final Callback2<String> callBack) {
        // A missing config service is reported to a non-null callback through onFailure before
        // returning.
        if (configService == null) {
            if (callBack != null) {
                callBack.onFailure();
            }
            AppLogger2.debug("UiSupportManager", "getCreateOrgH5Url, configService is null");
            return;
        }
        Task<StringLookup> getInfoTask = configService.fetchUserConfig(true);
        getInfoTask.addOnCompleteListener(task -> {
            if (callBack != null) {
                if (task.isSuccessful()) {
                    StringLookup stringLookup = task.getResult();
                    // The value under the caller's key is passed on as stored, without the Base64
                    // decoding the other entries get; an empty value reports onFailure.
                    String getInfo = stringLookup.get(key);
                    if (TextUtils.isEmpty(getInfo)) {
                        callBack.onFailure();
                        AppLogger2.debug("UiSupportManager", "");
                        return;
                    }
                    callBack.onSuccess(getInfo);
                } else {
                    callBack.onFailure();
                    AppLogger2.debug("UiSupportManager", "getCreateOrgH5Url from config service error");
                }
            } else {
                AppLogger2.debug("UiSupportManager", "getCreateOrgH5Url, callBack is null");
            }
        });
    }

    /**
     * Returns what the last successful fetchManagerOrgUrl decoded, or null.
     */
    public String getOrgUrl() {
        return orgUrl;
    }

}
