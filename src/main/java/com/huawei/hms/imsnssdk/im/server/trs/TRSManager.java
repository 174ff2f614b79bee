/*
 * Finds, caches and refreshes TRS connection info per user, app id and service type. Lookups check
 * a static in-memory map shared by all instances, then a private SharedPreferences file named from
 * the app id, where entries are stored as JSON. requestTrsInfo reuses a cached entry unless it is
 * expired or the caller forces a refresh, and otherwise starts a TRSRequestTask. That task does
 * not call saveTrsInfo, so caching a fresh result depends on whoever handles the callback.
 */
package com.huawei.hms.imsnssdk.im.server.trs;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.google.gson.JsonSyntaxException;
import com.huawei.appgallery.quicknotekit.ApplicationWrapper2;
import com.huawei.appgallery.quicknotekit.CachedDeviceInfo;
import com.huawei.appgallery.quicknotekit.DeviceUtil4;
import com.huawei.appgallery.quicknotekit.HashUtils;
import com.huawei.appgallery.quicknotekit.JsonUtil;
import com.huawei.appgallery.quicknotekit.AccountSnapshot;
import com.huawei.appgallery.quicknotekit.CountryCodeUtils;
import com.huawei.hms.imsnssdk.api.ModuleHandler;
import com.huawei.hms.imsnssdk.im.util.log.LogX;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class TRSManager {
    /**
     * Static, so entries written by one TRSManager are seen by every other; the concurrent map
     * allows reads and writes from different threads.
     */
    private static Map<String, TRSInfoCallBack.TRSInfo> memoryCache = new ConcurrentHashMap<>();

    private String appId;

    private String serviceType;

    private SharedPreferences prefs;

    public TRSManager(String appId, String serviceType) {
        this.appId = appId;
        this.serviceType = serviceType;
        String prefName = HashUtils.buildSnsKey(appId, "trs");
        this.prefs = ApplicationWrapper2.getInstance()
            .getAppContext()
            .getSharedPreferences(prefName, Context.MODE_PRIVATE);
    }

    /**
     * The key is the plain concatenation userKey + appId + serviceType, the same one saveTrsInfo
     * writes. A hit in preferences is not copied into memoryCache, so it is parsed again on every
     * call. Returns null when neither cache has the key or the stored JSON fails to parse.
     */
    public TRSInfoCallBack.TRSInfo getTrsInfo(String mUserKey) {
        TRSInfoCallBack.TRSInfo trsInfo = null;
        String cacheKey = mUserKey + this.appId + this.serviceType;
        trsInfo = memoryCache.get(cacheKey);

        if (trsInfo != null) {
            LogX.info("TRSManager", "memory cached");
            return trsInfo;
        }

        SharedPreferences prefs = this.prefs;
        if (prefs != null) {
            String trsInfoCache = prefs.getString(cacheKey, "");

            if (!TextUtils.isEmpty(trsInfoCache)) {
                try {
                    trsInfo = JsonUtil.fromJson(trsInfoCache, TRSInfoCallBack.TRSInfo.class);
                } catch (JsonSyntaxException e) {
                    LogX.error("TRSManager", "getTrsInfo error");
                }
            }
        }

        return trsInfo;
    }

    public void requestTrsInfo(TRSInfoCallBack callBack, String mTrsAddr, ModuleHandler mAccountContext,
        String mUserKey, boolean reqAfterLogout) {
        // Without account info no request can be built, so the callback gets onError(-1) and
        // nothing else runs.
        AccountSnapshot accountInfo = mAccountContext.getAccountInfo();
        if (accountInfo == null) {
            LogX.warn("TRSManager", "getAccount is null,do not request trs,call back error!");
            if (callBack != null) {
                // getAccount is null, do not send a TRS request.
                callBack.onError(-1);
            }
            return;
        }

        // Passing reqAfterLogout as true skips the cache check and always goes to the server.
        if (!reqAfterLogout) {
            TRSInfoCallBack.TRSInfo trsInfo = getTrsInfo(mUserKey);
            if (!isTrsInfoExpired(mUserKey) && trsInfo != null) {
                LogX.warn("TRSManager", "getAccount is null,no need request trs!");
                if (callBack != null) {
                    //The cached TRS information is valid, reuse the cached TRS information.
                    callBack.onSuccess(mAccountContext.getUserAccount(), trsInfo);
                }
                return;
            }
        }

        // Parameters sent to the TRS server; addressType and protocolVer are fixed strings.
        Map<String, String> reqParams = new HashMap<>();
        reqParams.put("userId", mAccountContext.getUserAccount());
        reqParams.put("clientVer", String.valueOf(CachedDeviceInfo.getCachedVersion()));
        reqParams.put("protocolVer", "1.0");
        reqParams.put("mode", DeviceUtil4.getDeviceModel());
        reqParams.put("appid", accountInfo.getAppName());
        reqParams.put("addressType", "1");

        TRSRequestTask requestTask =
            new TRSRequestTask(mAccountContext.getUserAccount(), reqParams, mTrsAddr, callBack, mAccountContext);
        // Runs on its own thread, so this method returns before the callback fires on the network
        // path.
        requestTask.start();
    }

    /**
     * Returns false for a null trsInfo or missing preferences. Otherwise it stamps the current
     * time and installed version onto the passed object itself, puts it in memoryCache and commits
     * it as JSON synchronously, returning the commit result.
     */
    public boolean saveTrsInfo(TRSInfoCallBack.TRSInfo trsInfo, String mUserKey, String userId) {
        /**
         * 空指针检测
         */
        if (trsInfo != null && prefs != null) {
            LogX.debug("TRSManager", "saveTRSInfo()");
            SharedPreferences.Editor editor = prefs.edit();
            String cacheKey = mUserKey + this.appId + this.serviceType;
            trsInfo.setTrsUpdateTime(System.currentTimeMillis());
            trsInfo.setApkVerCode(CachedDeviceInfo.getCachedVersion());

            memoryCache.put(cacheKey, trsInfo);

            // The separate flat keys are written only when CountryCodeUtils reports the two ids as
            // the same country; the JSON entry below is written either way.
            if (CountryCodeUtils.isSameCountry(mUserKey, userId)) {
                editor.putBoolean("is_saved", true);
                editor.putInt("RegionID", trsInfo.getRegionId());
                editor.putLong("ValidTime", trsInfo.getValidTime());
                editor.putInt("MaxImRetryTimes", trsInfo.getMaxIMRetryTimes());
                editor.putInt("MaxRandConnectTime", trsInfo.getMaxRandConnectTime());
                editor.putInt("MinImRandConnectTime", trsInfo.getMinIMRandConnectTime());
                editor.putString("ServerVersion", trsInfo.getServerVersion());
                editor.putLong("TrsUpdateTime", trsInfo.getTrsUpdateTime());
                editor.putInt("TrsApkVerCode", CachedDeviceInfo.getCachedVersion());
                editor.putString("TrsPrimaryDomain", trsInfo.getPrimaryDomain());
                editor.putString("TrsAlternateDomain", trsInfo.getAlternateDomain());
                editor.putString("TrsClusterId", trsInfo.getClusterId());
            }

            editor.putString(cacheKey, JsonUtil.toJson(trsInfo));

            return editor.commit();
        }
        return false;
    }

    /**
     * Missing preferences or no cached info count as expired. Example: info saved 36000 s ago with
     * validTime 0 uses the one-day period of 86400 s and is still valid, while the same info after
     * an app update to a higher version code is expired at once.
     */
    public boolean isTrsInfoExpired(String mUserKey) {
        boolean isExpired = true;

        if (prefs != null) {
            TRSInfoCallBack.TRSInfo trsInfo = getTrsInfo(mUserKey);
            if (trsInfo != null) {
                boolean isVersionExpired = (CachedDeviceInfo.getCachedVersion() > trsInfo.getApkVerCode());

                if (isVersionExpired) {
                    LogX.infoFormat("TRSManager", "versionCode > apkVerCode versionCode is%d,ApkVerCode=%d",
                        CachedDeviceInfo.getCachedVersion(), trsInfo.getApkVerCode());
                    return isVersionExpired;
                }

                long lastRefreshTime = trsInfo.getTrsUpdateTime();
                long period = 24 * 60 * 60;     // default validity: one day, in seconds
                if (trsInfo.getValidTime() != 0) {
                    period = trsInfo.getValidTime();
                }
                // Seconds since the last save; a negative gap, meaning the clock now reads earlier
                // than the stamp, also counts as expired.
                long gap = (System.currentTimeMillis() - lastRefreshTime) / 1000;
                isExpired = (gap < 0) || (gap > period);

                LogX.infoFormat("TRSManager", "trsinfo  is valid=  s%", isExpired);
                return isExpired;
            }
        }

        return isExpired;
    }
}
