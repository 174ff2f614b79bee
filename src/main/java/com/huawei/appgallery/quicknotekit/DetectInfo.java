/*
 * Mutable record of one detection's counters, byte sizes, timings, host details and outcome, read
 * and written through plain getters and setters. bindTo writes all fifteen fields into a prepared
 * SQLite statement in a fixed parameter order, using bindText to turn null strings into SQL NULL.
 */
package com.huawei.appgallery.quicknotekit;

import android.database.sqlite.SQLiteStatement;

public class DetectInfo {
    private int sampleCount;

    private int retryCount;

    private int attempts;

    private long bytesRead;

    private long totalBytes;

    private long startDelay;

    private long latency;

    private long lastUpdate;

    private String connectionType;

    private String host;

    private String ipAddress;

    private int resultCode;

    private String status;

    private String region;

    private boolean reachable;


    /**
     * Every string except ipAddress starts as "default". ipAddress stays null and is bound as SQL
     * NULL until it is set. lastUpdate starts at -1, while the counters and timings start at 0,
     * and totalBytes keeps the field default of 0.
     */
    public DetectInfo() {
        lastUpdate = -1;
        host = "default";
        attempts = 0;
        startDelay = 0L;
        latency = 0L;
        bytesRead = 0L;
        connectionType = "default";
        retryCount = 0;
        status = "default";
        sampleCount = 0;
        reachable = false;
        resultCode = 0;
        region = "default";
    }

    public long getBytesRead() {
        return bytesRead;
    }

    public void setRetryCount(int r) {
        retryCount = r;
    }

    public void setBytesRead(long r) {
        bytesRead = r;
    }

    public void setStatus(String s) {
        status = s;
    }

    /**
     * The reachable flag and the result code are set in one call, so an outcome is recorded as a
     * pair.
     */
    public void setReachable(boolean reachable, int r) {
        this.reachable = reachable;
        resultCode = r;
    }

    public long getLatency() {
        return latency;
    }

    public void setAttempts(int r) {
        attempts = r;
    }

    public void setLatency(long r) {
        latency = r;
    }

    public void setConnectionType(String s) {
        connectionType = s;
    }

    public String getStatus() {
        return status;
    }

    public void setSampleCount(int r) {
        sampleCount = r;
    }

    public void setStartDelay(long r) {
        startDelay = r;
    }

    public void setRegion(String s) {
        region = s;
    }

    public int getRetryCount() {
        return retryCount;
    }

    public void setLastUpdate(long r) {
        lastUpdate = r;
    }

    public void setIpAddress(String s) {
        ipAddress = s;
    }

    public String getConnectionType() {
        return connectionType;
    }

    public void setTotalBytes(long r) {
        totalBytes = r;
    }

    public void setHost(String s) {
        host = s;
    }

    public String getRegion() {
        return region;
    }

    public long getStartDelay() {
        return startDelay;
    }

    public long getLastUpdate() {
        return lastUpdate;
    }

    public int getResultCode() {
        return resultCode;
    }

    public String getIpAddress() {
        return ipAddress;
    }

    public String getHost() {
        return host;
    }

    public int getAttempts() {
        return attempts;
    }

    public long getTotalBytes() {
        return totalBytes;
    }

    public int getSampleCount() {
        return sampleCount;
    }

    public boolean isReachable() {
        return reachable;
    }

    /**
     * Binds parameters 1 to 15 in the column order taskId, name, progress, fileSize, bakFileSize,
     * alreadyDownloadSize, filePath, downloadRate, comment, status, isInterrupt, interruptReason,
     * fileSha256, startPostition, manager.
     */
    public void bindTo(SQLiteStatement statement) {
        // The parameter order must match the placeholders of the caller's statement. lastUpdate
        // goes to 1 and ipAddress to 15, so reordering these calls would store values under the
        // wrong columns without any error.
        statement.bindLong(1, lastUpdate);
        bindText(statement, 2, host);
        statement.bindLong(3, attempts);
        statement.bindLong(4, totalBytes);
        statement.bindLong(5, latency);
        statement.bindLong(6, bytesRead);
        bindText(statement, 7, connectionType);
        statement.bindLong(8, sampleCount);
        bindText(statement, 9, region);
        statement.bindLong(10, retryCount);
        // SQLite has no boolean type, so reachable is stored as 1 or 0. The long results are bound
        // whole, with no narrowing.
        statement.bindLong(11, reachable ? 1 : 0);
        statement.bindLong(12, resultCode);
        bindText(statement, 13, status);
        statement.bindLong(14, startDelay);
        bindText(statement, 15, ipAddress);
    }

    /**
     * Android's SQLiteStatement.bindString rejects null, so a null string is bound with bindNull
     * instead. Any non-null string, including an empty one, is bound as text.
     */
    private static void bindText(SQLiteStatement statement, int index, String value) {
        if (value == null) {
            statement.bindNull(index);
        } else {
            statement.bindString(index, value);
        }
    }
}
