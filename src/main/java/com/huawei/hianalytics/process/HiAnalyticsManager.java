/*
 * Static entry points over the shared HiAnalyticsDataManager singleton: each call fetches it and
 * then reads its tag map, extended instance or context, or stores a setting in SdkConfig or
 * PreferenceConfig. clearCachedData, setAppid and setCacheSize act only after the context is set
 * and otherwise just log a warning. setCustomPkgName works the other way round and is accepted
 * only before that point. Input values are checked through ValueUtils or length rules before they
 * are stored.
 */
package com.huawei.hianalytics.process;

import android.content.Context;
import android.text.TextUtils;

import com.huawei.hianalytics.TagInstance;
import com.huawei.hianalytics.SdkConfig;
import com.huawei.hianalytics.core.log.HiLog;
import com.huawei.hianalytics.HiAnalyticsDataManager;
import com.huawei.hianalytics.ValueUtils;
import com.huawei.hianalytics.log.LogTag;
import com.huawei.hianalytics.UuidGenerator;
import com.huawei.hianalytics.TagSwitch;
import com.huawei.hianalytics.PreferenceConfig;

import java.util.ArrayList;
import java.util.List;

public class HiAnalyticsManager {
    public static final String TAG = LogTag.get(HiAnalyticsManager.class);

    /**
     * Does nothing unless the SDK has a context and TagSwitch is enabled; in that case every
     * registered tag's data instance clears its own cached data.
     */
    public static void clearCachedData() {
        HiAnalyticsDataManager hiAnalyticsDataManager = HiAnalyticsDataManager.getInstance();
        HiLog.i(HiAnalyticsDataManager.TAG, "clearCachedData() is execute.");
        if (hiAnalyticsDataManager.context == null) {
            HiLog.sw(HiAnalyticsDataManager.TAG, "clearCachedData() sdk is not init");
        } else if (TagSwitch.INSTANCE.isEnabled()) {
            HiLog.i(HiAnalyticsDataManager.TAG, "HiAnalyticsDataManager.clearCachedData() All Tags is execute.");
            if (hiAnalyticsDataManager.tagInstances.size() > 0) {
                for (TagInstance tagInstance : hiAnalyticsDataManager.tagInstances.values()) {
                    tagInstance.dataInstance.clearCacheDataByTag();
                }
            }
        }
    }

    public static String createUUID(Context context) {
        String uuid;
        // A null context yields an empty string rather than null, so callers always get a non-null
        // result.
        if (context == null) {
            HiLog.sw(HiAnalyticsDataManager.TAG, "createUUID context is null");
            uuid = "";
        } else {
            uuid = UuidGenerator.generateUuid(context);
        }
        return uuid;
    }

    public static List<String> getAllTags() {
        HiAnalyticsDataManager hiAnalyticsDataManager = HiAnalyticsDataManager.getInstance();
        // Returns a new ArrayList of the keys, so later additions or removals of tags do not
        // change a list already handed out.
        return new ArrayList<>(hiAnalyticsDataManager.tagInstances.keySet());
    }

    public static boolean getInitFlag(String str) {
        HiAnalyticsDataManager hiAnalyticsDataManager = HiAnalyticsDataManager.getInstance();
        boolean initialized = false;
        // A null tag always reports false.
        if (str == null) {
            HiLog.sw(HiAnalyticsDataManager.TAG, "getInitFlag() tag Can't be null.");
        } else {
            HiLog.i(HiAnalyticsDataManager.TAG, "HiAnalyticsDataManager.getInitFlag(String tag) is execute.TAG: " + str);
            // The extended instance is stored separately from the tagged instances
            if ("_instance_ex_tag".equals(str)) {
                if (hiAnalyticsDataManager.instanceEx != null) {
                    initialized = true;
                }
            } else {
                initialized = hiAnalyticsDataManager.tagInstances.containsKey(str);
            }
        }
        return initialized;
    }

    public static HiAnalyticsInstance getInstanceByTag(String str) {
        return HiAnalyticsDataManager.getInstance().getInstanceByTag(str);
    }

    public static HiAnalyticsInstanceEx getInstanceEx() {
        return HiAnalyticsDataManager.getInstance().instanceEx;
    }

    @Deprecated
    public static void openAegisRandom(boolean z) {
        // Only logs a warning; the flag is ignored.
        HiLog.sw(TAG, "HiAnalyticsManager.openAegisRandom is Deprecated");
    }

    public static void setAppid(String str) {
        HiAnalyticsDataManager hiAnalyticsDataManager = HiAnalyticsDataManager.getInstance();
        HiLog.i(HiAnalyticsDataManager.TAG, "HiAnalyticsDataManager.setAppid(String appid) is execute.");
        Context context = hiAnalyticsDataManager.context;
        if (context == null) {
            HiLog.sw(HiAnalyticsDataManager.TAG, "sdk is not init");
        } else {
            // Falls back to the package name when the app id fails validation
            String appId = ValueUtils.checkStringValue("appID", str, "[a-zA-Z0-9_][a-zA-Z0-9. _-]{0,255}", context.getPackageName());
            SdkConfig.getInstance().globalConfig.appId = appId;
        }
    }

    public static void setCacheSize(int i) {
        HiAnalyticsDataManager hiAnalyticsDataManager = HiAnalyticsDataManager.getInstance();
        HiLog.i(HiAnalyticsDataManager.TAG, "HiAnalyticsDataManager.setSPCacheSize is execute.");
        if (hiAnalyticsDataManager.context == null) {
            HiLog.sw(HiAnalyticsDataManager.TAG, "sdk is not init");
        } else {
            // The stored size is whatever ValueUtils.checkIntValue returns for the input, not the
            // raw argument.
            PreferenceConfig.setCacheSize(ValueUtils.checkIntValue(i, 10, 5));
        }
    }

    public static void setCustomPkgName(String str) {
        HiAnalyticsDataManager hiAnalyticsDataManager = HiAnalyticsDataManager.getInstance();
        // Once the SDK has a context, the call is refused, so it must run before initialization.
        if (hiAnalyticsDataManager.context != null) {
            HiLog.sw(HiAnalyticsDataManager.TAG, "sdk is init,Must before init");
        } else if (TextUtils.isEmpty(str) || str.length() > 256) {
            HiLog.w(HiAnalyticsDataManager.TAG, "customPkgName check failed");
        } else {
            PreferenceConfig.setCustomPkgName(str);
        }
    }

    @Deprecated
    public static void setUnusualDataIgnored(boolean z) {
        HiLog.i(HiAnalyticsDataManager.TAG, "HiAnalyticsDataManager.setHandlerAbnormalData is execute.");
        // Unlike the other setters, this applies without any check that the SDK has a context.
        PreferenceConfig.setUnusualDataIgnored(z);
    }
}
