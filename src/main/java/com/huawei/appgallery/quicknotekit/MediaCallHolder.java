/*
 * Wraps a MediaCallImpl and exposes the listener returned by its getMediaListener as a
 * LiveRoomCallbackAdapter.
 */
package com.huawei.appgallery.quicknotekit;

import com.huawei.cloudservice.mediasdk.mediacall.MediaCallImpl;

public class MediaCallHolder {
    protected final MediaCallImpl call;

    public MediaCallHolder(MediaCallImpl mediaCall) {
        this.call = mediaCall;
    }

    public LiveRoomCallbackAdapter getMediaSession() {
        return this.call.getMediaListener();
    }
}
