/*
 * Declares a single callback, onProgress, which takes two long values.
 */
package com.huawei.sns.util.protocol.http;

public abstract interface ProgressListener
{
    public abstract void onProgress(long paramLong1, long paramLong2);
}
