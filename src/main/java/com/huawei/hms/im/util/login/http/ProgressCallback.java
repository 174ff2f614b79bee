/*
 * Receives bytes moved so far and the expected total, -1 when unknown.
 */
package com.huawei.hms.im.util.login.http;

public interface ProgressCallback {
    void onProgress(long current, long total);
}
