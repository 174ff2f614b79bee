/*
 * Forwards share calls to the share operator of a MediaChannel. Each call is guarded with isNull,
 * so a missing channel or operator yields 2 from the int methods and null from getSurfaceView. The
 * channel is fixed at construction, but its operator is fetched again on every call, so an
 * operator that appears later is picked up. Each forwarding method except getSurfaceView logs an
 * info line first.
 */
package com.huawei.appgallery.quicknotekit;

import android.content.Intent;
import android.view.SurfaceView;

import com.huawei.cloudservice.mediasdk.capability.channel.MediaChannel;
import com.huawei.cloudservice.mediasdk.capability.entry.HwShareConfig;
import com.huawei.cloudservice.mediasdk.capability.entry.HwVideoCanvas;
import com.huawei.cloudservice.mediasdk.common.Logger;

public class ShareOperatorWrapper implements SurfaceCapability {
    private static final String TAG = "ShareOperator";

    private final MediaChannel mediaChannel;

    public ShareOperatorWrapper(MediaChannel mediaChannel) {
        this.mediaChannel = mediaChannel;
    }

    @Override
    public int resolveIntentCode(Intent intent) {
        Logger.i(TAG, "startShare");
        // isNull has already logged which link is missing, and this method adds its own error
        // line.
        if (isNull()) {
            Logger.e(TAG, "setupShareView fail, mMediaChannel is NULL");
            // Every int method in this class returns 2 when the channel or its operator is
            // missing.
            return 2;
        }
        return this.mediaChannel.getShareOperator().resolveIntentCode(intent);
    }

    @Override
    public int resolveEntryCode(HwShareConfig shareConfig) {
        Logger.i(TAG, "setShareParam");
        if (isNull()) {
            return 2;
        }
        return this.mediaChannel.getShareOperator().resolveEntryCode(shareConfig);
    }

    @Override
    public int resolveLoadCode(HwVideoCanvas canvas) {
        Logger.i(TAG, "setupShareView");
        if (isNull()) {
            return 2;
        }
        return this.mediaChannel.getShareOperator().resolveLoadCode(canvas);
    }

    @Override
    public int resolveFlagCode(boolean isMuted) {
        Logger.i(TAG, "muteRemoteShareStream");
        if (isNull()) {
            return 2;
        }
        return this.mediaChannel.getShareOperator().resolveFlagCode(isMuted);
    }



    /**
     * Returns true when the channel or its share operator is null and logs which one. After a
     * successful check, the caller calls getShareOperator a second time to forward the call.
     */
    protected boolean isNull() {
        Logger.i(TAG, "isNull check");
        if (this.mediaChannel == null) {
            Logger.e(TAG, "mediaChannel is NULL");
        } else if (this.mediaChannel.getShareOperator() == null) {
            Logger.e(TAG, "mediaChannel.getShareOperator() is NULL");
        } else {
            return false;
        }
        return true;
    }

    @Override
    public SurfaceView getSurfaceView() {
        if (isNull()) {
            // Unlike the int methods, a missing operator gives null here.
            return null;
        }
        return this.mediaChannel.getShareOperator().getSurfaceView();
    }

    @Override
    public int getVideoHeight() {
        Logger.i(TAG, "releaseShareView");
        if (isNull()) {
            // For height and width, 2 is also the fallback, so a missing operator reads as a
            // dimension of 2.
            return 2;
        }
        return mediaChannel.getShareOperator().getVideoHeight();
    }

    @Override
    public int getVideoWidth() {
        Logger.i(TAG, "stopShare");
        if (isNull()) {
            return 2;
        }
        return mediaChannel.getShareOperator().getVideoWidth();
    }
}
