/*
 * Callback for live-cast results: one call with the stop info when a channel stops, and another on
 * error.
 */
package com.huawei.appgallery.quicknotekit;

import com.huawei.cloudservice.mediasdk.livecast.entry.StopLiveCastInfo;

/**
 * LiveCast 回调
 */

public interface LiveCastCallback {

    /**
     * 停止频道回调
     */
    void onStopLiveCast(StopLiveCastInfo info);

    void onError(int code, String reason);

}
