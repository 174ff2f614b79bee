/*
 * Callback contract for live events that carry an AgreeCallback.
 */
package com.huawei.onlinecourse.impl.liveservice.view.api;

import com.huawei.onlinecourse.impl.service.liveroom.AgreeCallback;

public interface LiveEventListener {
    void onLiveEvent(String event, AgreeCallback callback);
}
