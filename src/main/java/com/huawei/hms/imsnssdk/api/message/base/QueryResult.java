package com.huawei.hms.imsnssdk.api.message.base;

/**
 * The outcome of a message retraction: the seq the server gave (its time; -1 or 0 when none) and the
 * error code. The result code is the error code, the status code the seq.
 */
public class QueryResult {
    private final long seq;

    private final int errorCode;

    public QueryResult(long seq, int errorCode) {
        this.seq = seq;
        this.errorCode = errorCode;
    }

    public int getResultCode() {
        return this.errorCode;
    }

    public long getStatusCode() {
        return this.seq;
    }
}
