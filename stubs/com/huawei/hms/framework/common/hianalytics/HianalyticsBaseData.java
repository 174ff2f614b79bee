// Stand-in for the HMS network framework's HianalyticsBaseData: the fields of a network analytics event.
package com.huawei.hms.framework.common.hianalytics;

import java.util.LinkedHashMap;

public class HianalyticsBaseData {
    private final LinkedHashMap<String, String> data = new LinkedHashMap<>();

    public HianalyticsBaseData put(String key, String value) {
        if (key != null && value != null) {
            data.put(key, value);
        }
        return this;
    }

    public HianalyticsBaseData put(String key, long value) {
        return put(key, String.valueOf(value));
    }

    public LinkedHashMap<String, String> get() {
        return new LinkedHashMap<>(data);
    }
}
