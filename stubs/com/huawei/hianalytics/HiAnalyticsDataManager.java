// Stand-in for the HiAnalytics SDK's data manager: the registry of analytics instances by tag.
package com.huawei.hianalytics;

import android.content.Context;

import com.huawei.hianalytics.process.HiAnalyticsInstance;
import com.huawei.hianalytics.process.HiAnalyticsInstanceEx;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * One shared registry keeps the latest instance registered per tag; the first non-null context
 * registered is kept, preferring its application context.
 */
public final class HiAnalyticsDataManager {
    public static final String TAG = "HiAnalyticsDataManager";
    private static final HiAnalyticsDataManager INSTANCE = new HiAnalyticsDataManager();

    public volatile Context context;
    public final Map<String, TagInstance> tagInstances = new ConcurrentHashMap<>();
    public volatile HiAnalyticsInstanceEx instanceEx;

    private HiAnalyticsDataManager() {
    }

    public static HiAnalyticsDataManager getInstance() {
        return INSTANCE;
    }

    public HiAnalyticsInstance getInstanceByTag(String tag) {
        TagInstance tagInstance = tag == null ? null : tagInstances.get(tag);
        return tagInstance == null ? null : tagInstance.dataInstance;
    }

    public void register(Context appContext, String tag, HiAnalyticsInstance instance) {
        if (context == null && appContext != null) {
            context = appContext.getApplicationContext() != null ? appContext.getApplicationContext() : appContext;
        }
        tagInstances.put(tag, new TagInstance(instance));
    }
}
