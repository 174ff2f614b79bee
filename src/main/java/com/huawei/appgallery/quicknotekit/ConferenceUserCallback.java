/*
 * Callback that receives a conference participant's user info together with the video canvas
 * passed alongside it.
 */
package com.huawei.appgallery.quicknotekit;

import com.huawei.cloudservice.mediasdk.capability.entry.HwVideoCanvas;
import com.huawei.cloudservice.mediasdk.conference.entry.ConfUserInfo;

public interface ConferenceUserCallback {
    void onUserInfo(ConfUserInfo confUserInfo, HwVideoCanvas canvas);
}
