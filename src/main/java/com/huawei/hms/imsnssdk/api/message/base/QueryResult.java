package com.huawei.hms.imsnssdk.api.message.base;

/**
 * The outcome of a message retraction: the seq the server gave (-1 or 0 when none) and the error
 * code.
 */
public class QueryResult {
    private final long resultCode;

    private final int statusCode;

    public QueryResult(long resultCode, int statusCode) {
        this.resultCode = resultCode;
        this.statusCode = statusCode;
    }

    public long getResultCode() {
        return this.resultCode;
    }

    public int getStatusCode() {
        return this.statusCode;
    }
}
