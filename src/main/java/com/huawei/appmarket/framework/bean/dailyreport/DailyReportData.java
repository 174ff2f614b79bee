package com.huawei.appmarket.framework.bean.dailyreport;

import java.util.HashMap;
import java.util.Map;

/**
 * Keys reported on one day, each with the service type it was reported for. Cleared when the main
 * activity releases its resources.
 */
public class DailyReportData {
    private static final DailyReportData INSTANCE = new DailyReportData();

    private final Map<String, Integer> records = new HashMap<>();

    private int day = -1;

    public static DailyReportData getInstance() {
        return INSTANCE;
    }

    synchronized Map<String, Integer> getRecords(int today) {
        if (day != today) {
            records.clear();
            day = today;
        }
        return records;
    }

    public synchronized void clear() {
        records.clear();
        day = -1;
    }
}
