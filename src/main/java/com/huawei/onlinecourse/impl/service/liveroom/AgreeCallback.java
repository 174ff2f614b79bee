/*
 * Callback pair that reports whether an agree action succeeded or failed.
 */
package com.huawei.onlinecourse.impl.service.liveroom;

public interface AgreeCallback {
    void onAgreeSuccess();

    void onAgreeFail();
}
