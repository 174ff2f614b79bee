/*
 * Callback that receives a `LiveCastUserInfo` when the audience changes.
 */
package com.huawei.appgallery.liveservice.api;

import com.huawei.cloudservice.mediasdk.livecast.entry.LiveCastUserInfo;

public interface AudienceChangeListener {
    void onAudienceChanged(LiveCastUserInfo audienceInfo);
}
