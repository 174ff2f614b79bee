package com.huawei.appgallery.quicknotekit;

import com.huawei.cloudservice.mediasdk.capability.rtc.preview.IPreview;
import com.huawei.cloudservice.mediasdk.livecast.entry.LiveCastInfo;

/**
 * A preview that can also create a live cast view from LiveCastInfo.
 */
public interface LiveCastPreview extends IPreview {
    LiveCastController createLiveCastView(LiveCastInfo liveCastInfo);
}
