/*
 * Collects pairs of event and error code under one lock. flushRecords drains the pairs into a
 * single semicolon-separated string, followed by the latest extra text.
 */
package com.huawei.appmarket.support.account;

import java.util.ArrayList;
import java.util.List;

/**
 * 账号接口日志收集工具类
 */
public class AccountRecorder {
    private static final AccountRecorder INSTANCE = new AccountRecorder();
    private final List<Entry> records = new ArrayList<>();
    private final Object lock = new Object();
    /**
     * Not cleared by flushRecords, so it still reports the last pair after a flush.
     */
    private String lastRecord;
    /**
     * Holds only the most recent extra value; each addRecord replaces it, and a flush does not
     * reset it.
     */
    private String extraData;

    public static AccountRecorder getInstance() {
        return INSTANCE;
    }

    public String getLastRecord() {
        synchronized (lock) {
            if (null == lastRecord) {
                return "";
            }

            return lastRecord;
        }
    }

    public void addRecord(int event, int errCode, String extra) {
        synchronized (lock) {
            Entry record = new Entry(event, errCode);
            records.add(record);
            lastRecord = record.toKey();
            extraData = extra;
        }
    }

    public String flushRecords() {
        synchronized (lock) {
            StringBuilder builder = new StringBuilder();
            int size = records.size();
            for (int index = 0; index < size; index++) {
                builder.append(records.get(index).toKey()).append(';');
            }
            records.clear();
            // For example, records (1,2) and (3,45) with extra "x" give "12;345;x". The trailing
            // extra appears on every flush until it is replaced.
            return builder.append(extraData == null ? "" : extraData).toString();
        }
    }

    private static class Entry {
        int first;
        int second;

        Entry(int first, int second) {
            this.first = first;
            this.second = second;
        }

        public String toKey() {
            StringBuilder builder = new StringBuilder();
            // The digits are joined with no separator, so (1,23) and (12,3) both give "123".
            builder.append(first).append(second);
            return builder.toString();
        }
    }
}
