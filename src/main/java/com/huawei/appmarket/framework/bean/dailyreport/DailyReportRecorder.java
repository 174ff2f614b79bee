package com.huawei.appmarket.framework.bean.dailyreport;

import java.util.Calendar;
import java.util.Map;

/**
 * Lets a start type be reported once a day. A key is the start type, optionally followed by "|" and
 * the service type ("desktop|5"); any key of the type recorded today stops a further report.
 */
public class DailyReportRecorder {
    private static final DailyReportRecorder INSTANCE = new DailyReportRecorder();

    public static DailyReportRecorder getInstance() {
        return INSTANCE;
    }

    public boolean shouldReport(String startType) {
        Map<String, Integer> records = DailyReportData.getInstance().getRecords(today());
        synchronized (DailyReportData.getInstance()) {
            for (String key : records.keySet()) {
                if (key.equals(startType) || key.startsWith(startType + "|")) {
                    return false;
                }
            }
        }
        return true;
    }

    public void record(String key, int serviceType) {
        Map<String, Integer> records = DailyReportData.getInstance().getRecords(today());
        synchronized (DailyReportData.getInstance()) {
            records.put(key, serviceType);
        }
    }

    private static int today() {
        Calendar calendar = Calendar.getInstance();
        return calendar.get(Calendar.YEAR) * 1000 + calendar.get(Calendar.DAY_OF_YEAR);
    }
}
