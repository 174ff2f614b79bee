package com.huawei.phoneservice.feedbackcommon.utils;

/**
 * Told when the "read" report of a feedback problem ends: throwable is null once the server took
 * it, else why it failed.
 */
public interface OnReadListener {
    void read(Throwable throwable, String problemId);
}
