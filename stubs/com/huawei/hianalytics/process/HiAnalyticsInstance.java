// Stand-in for the HiAnalytics SDK's HiAnalyticsInstance: records a tag's events locally (JSON lines in the app's files) instead of uploading them.
package com.huawei.hianalytics.process;

import android.content.Context;

import com.huawei.hianalytics.HiAnalyticsDataManager;
import com.huawei.hianalytics.core.log.HiLog;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.Writer;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Builder.refresh makes an instance that holds the operation config under type 0 and the
 * maintenance config under type 1, registers it with HiAnalyticsDataManager in place of the tag's
 * earlier instance, and gives null for a null context or tag; create reuses an instance already
 * registered for the tag. Every event method ends in the synchronized record, which writes tag,
 * type, eventId and time, plus the appId, that type's upid, its common properties and the data
 * when each is set, and appends them as one line to hianalytics_<tag>.log; clearCacheDataByTag
 * deletes that file.
 */
public class HiAnalyticsInstance {
    private static final String TAG = "HiAnalyticsInstance";
    private final Context context;
    private final String tag;
    private final Map<Integer, HiAnalyticsConfig> configs = new HashMap<>();
    private final Map<Integer, String> upids = new HashMap<>();
    private final Map<Integer, Map<String, String>> commonProps = new HashMap<>();
    private String appId;

    /** An instance whose context is the one the SDK is initialised with, read when events are written. */
    protected HiAnalyticsInstance(String tag) {
        this.context = null;
        this.tag = tag;
    }

    protected HiAnalyticsInstance(Context context, String tag) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        this.tag = tag;
    }

    /** The file the tag's events are recorded in. */
    public File getEventFile() {
        Context filesContext = context != null ? context : HiAnalyticsDataManager.getInstance().context;
        return new File(filesContext.getFilesDir(), "hianalytics_" + tag + ".log");
    }

    public static class Builder {
        private final Context context;
        private HiAnalyticsConfig operConf;
        private HiAnalyticsConfig maintConf;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setOperConf(HiAnalyticsConfig config) {
            this.operConf = config;
            return this;
        }

        public Builder setMaintConf(HiAnalyticsConfig config) {
            this.maintConf = config;
            return this;
        }

        /** A new instance for the tag; an existing one is kept and returned. */
        public HiAnalyticsInstance create(String tag) {
            HiAnalyticsInstance existing = HiAnalyticsDataManager.getInstance().getInstanceByTag(tag);
            return existing != null ? existing : refresh(tag);
        }

        /** An instance for the tag with this builder's configuration, replacing any earlier one. */
        public HiAnalyticsInstance refresh(String tag) {
            if (context == null || tag == null) {
                return null;
            }
            HiAnalyticsInstance instance = new HiAnalyticsInstance(context, tag);
            if (operConf != null) {
                instance.configs.put(0, operConf);
            }
            if (maintConf != null) {
                instance.configs.put(1, maintConf);
            }
            HiAnalyticsDataManager.getInstance().register(context, tag, instance);
            return instance;
        }
    }

    public HiAnalyticsInstance setAppid(String appId) {
        this.appId = appId;
        return this;
    }

    public void setUpid(int type, String upid) {
        upids.put(type, upid);
    }

    public void setCommonProp(int type, Map<String, String> props) {
        commonProps.put(type, props == null ? null : new HashMap<>(props));
    }

    /** An operation event (type 0). */
    public void onEvent(String eventId, LinkedHashMap<String, String> data) {
        record(0, eventId, data);
    }

    public void onEvent(int type, String eventId, LinkedHashMap<String, String> data) {
        record(type, eventId, data);
    }

    public void onEvent(Context eventContext, String eventId, String content) {
        LinkedHashMap<String, String> data = new LinkedHashMap<>();
        data.put("content", content);
        record(0, eventId, data);
    }

    public void onPause(String viewName, LinkedHashMap<String, String> data) {
        record(0, "onPause:" + viewName, data);
    }

    public void onResume(String viewName, LinkedHashMap<String, String> data) {
        record(0, "onResume:" + viewName, data);
    }

    /** Events are already kept locally; a report only marks the point in the record. */
    public void onReport(int type) {
        record(type, "onReport", null);
    }

    public void clearCacheDataByTag() {
        if (!getEventFile().delete()) {
            HiLog.i(TAG, "no cached data for " + tag);
        }
    }

    private synchronized void record(int type, String eventId, Map<String, String> data) {
        JSONObject event = new JSONObject();
        try {
            event.put("tag", tag);
            event.put("type", type);
            event.put("eventId", eventId);
            event.put("time", System.currentTimeMillis());
            if (appId != null) {
                event.put("appId", appId);
            }
            if (upids.containsKey(type)) {
                event.put("upid", upids.get(type));
            }
            Map<String, String> props = commonProps.get(type);
            if (props != null) {
                event.put("common", new JSONObject(props));
            }
            if (data != null) {
                event.put("data", new JSONObject(data));
            }
        } catch (JSONException e) {
            return;
        }
        try (Writer writer = new FileWriter(getEventFile(), true)) {
            writer.write(event.toString());
            writer.write('\n');
        } catch (IOException e) {
            HiLog.w(TAG, "record event failed: " + e.getMessage());
        }
    }
}
