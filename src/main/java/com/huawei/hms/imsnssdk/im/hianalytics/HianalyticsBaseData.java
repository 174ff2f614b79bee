/*
 * Builds one analytics event as an ordered map of strings. The constructor seeds fields shared by
 * every event: app version and package, SDK type, name and version, and service. Callers then
 * chain putLong and putString to add event fields. getData hands the live map to the reporting
 * code, and toString renders the map as a JSON object. LinkedHashMap keeps insertion order, and
 * putting an existing key replaces its value without moving it.
 */
package com.huawei.hms.imsnssdk.im.hianalytics;

import android.content.Context;

import com.huawei.appgallery.quicknotekit.ApplicationWrapper2;
import com.huawei.appgallery.quicknotekit.CachedDeviceInfo;
import com.huawei.hms.imsnssdk.im.util.log.LogX;

import java.util.LinkedHashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * base data
 */
public class HianalyticsBaseData {
    private LinkedHashMap<String, String> data;

    /**
     * Constructs a data.
     */
    public HianalyticsBaseData() {
        this.data = new LinkedHashMap<>();
        // The context is used without a null check, so the application context must be set before
        // any instance is built.
        Context context = ApplicationWrapper2.getInstance().getAppContext();
        data.put("app_version", CachedDeviceInfo.getCachedName());
        data.put("app_package", context.getPackageName());
        data.put("sdk_type", "UxPP");
        data.put("sdk_name", "IMSDK");
        data.put("service", "HIM");
        data.put("sdk_version", "1.1.3.302");
    }

    /**
     * put long
     *
     * @param key the key
     * @param value the value
     * @return HianalyticsBaseData
     */
    public HianalyticsBaseData putLong(String key, long value) {
        if (key == null) {
            LogX.debug("HianalyticsBaseData", "key is null");
        } else {
            // The map holds strings only, so the number is stored as its decimal text; for example
            // 200 becomes "200".
            this.data.put(key, "" + value);
        }
        return this;
    }

    /**
     * put string
     *
     * @param key the key
     * @param value the value
     * @return HianalyticsBaseData
     */
    public HianalyticsBaseData putString(String key, String value) {
        // A null key or value is logged and skipped rather than stored, and this still returns, so
        // a chain of puts carries on.
        if (key == null || value == null) {
            LogX.debug("HianalyticsBaseData", "key or value is null ");
        } else {
            this.data.put(key, value);
        }
        return this;
    }

    /**
     * @return LinkedHashMap
     */
    public LinkedHashMap<String, String> getData() {
        // Returns the field itself, so changes the caller makes to the map show up in later sends
        // and in toString.
        return this.data;
    }

    @Override
    public String toString() {
        JSONObject jsonObject = new JSONObject();
        LinkedHashMap<String, String> initData = getData();

        try {
            for (Map.Entry<String, String> entry : initData.entrySet()) {
                jsonObject.put(entry.getKey(), entry.getValue());
            }
        } catch (JSONException e) {
            LogX.error("HianalyticsBaseData", "catch JSONException");
            LogX.traceFormat("HianalyticsBaseData", "catch JSONException: %s", e.getMessage());
        }

        return jsonObject.toString();
    }
}
