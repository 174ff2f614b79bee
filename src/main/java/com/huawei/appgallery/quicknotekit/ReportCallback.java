/*
 * Result of a report call: success, or a failure code and message.
 */
package com.huawei.appgallery.quicknotekit;

public interface ReportCallback {
    void onSuccess();

    void onFailure(int i, String msg);
}
