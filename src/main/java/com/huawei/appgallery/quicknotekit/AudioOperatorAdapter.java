/*
 * Wraps the audio operator of a MediaChannel so that each call first checks that the channel and
 * its operator exist. When either is missing, the call returns code 2 (or false) instead of
 * calling through. enableLocalAudio also checks the RECORD_AUDIO runtime permission before
 * reaching the operator. Every other method forwards its arguments unchanged and returns the
 * operator's own result.
 */
package com.huawei.appgallery.quicknotekit;

import android.content.Context;

import androidx.core.content.ContextCompat;

import com.huawei.cloudservice.mediasdk.capability.channel.MediaChannel;
import com.huawei.cloudservice.mediasdk.common.Logger;

public class AudioOperatorAdapter implements AudioEngineApi {
    private final Context context;
    private final MediaChannel engine;

    /**
     * mediaChannel may be null; each method handles that through isOperatorMissing instead of
     * failing here.
     */
    public AudioOperatorAdapter(Context context, MediaChannel mediaChannel) {
        this.context = context;
        this.engine = mediaChannel;
    }

    /**
     * Queried on every call rather than cached, so the adapter reflects whatever getAudioOperator
     * returns at that moment.
     */
    protected boolean isOperatorMissing() {
        MediaChannel mediaChannel = this.engine;
        return mediaChannel == null || mediaChannel.getAudioOperator() == null;
    }

    protected boolean hasRecordPermission() {
        // ContextCompat returns 0, PackageManager.PERMISSION_GRANTED, when the permission is held.
        return ContextCompat.checkSelfPermission(this.context, "android.permission.RECORD_AUDIO") == 0;
    }

    @Override // com.huawei.appgallery.quicknotekit.AudioEngineApi
    public int enableAudioVolumeIndication(int i, int i2, boolean z) {
        if (isOperatorMissing()) {
            return 2;
        }
        return this.engine.getAudioOperator().enableAudioVolumeIndication(i, i2, z);
    }

    @Override // com.huawei.appgallery.quicknotekit.AudioEngineApi
    public int enableLocalAudio(boolean z) {
        if (isOperatorMissing()) {
            Logger.e("AudioOperator", "MS_ERR_NULL");
            return 2;
        } else if (!hasRecordPermission()) {
            if (!z) {
                return 0;
            }
            Logger.e("AudioOperator", "enableLocalAudio MS_ERR_NO_PERMISSION");
            return 7;
        } else {
            return this.engine.getAudioOperator().enableLocalAudio(z);
        }
    }

    @Override // com.huawei.appgallery.quicknotekit.AudioEngineApi
    public int setAudioBoolOption(String str, boolean z) {
        if (isOperatorMissing()) {
            return 2;
        }
        return this.engine.getAudioOperator().setAudioBoolOption(str, z);
    }

    @Override // com.huawei.appgallery.quicknotekit.AudioEngineApi
    public boolean isSpeakerphoneEnabled() {
        // Returns false instead of an error code, so a missing operator reads the same as
        // speakerphone off.
        if (isOperatorMissing()) {
            return false;
        }
        return this.engine.getAudioOperator().isSpeakerphoneEnabled();
    }

    @Override // com.huawei.appgallery.quicknotekit.AudioEngineApi
    public int muteAllRemoteAudioStreams(boolean z) {
        if (isOperatorMissing()) {
            return 2;
        }
        return this.engine.getAudioOperator().muteAllRemoteAudioStreams(z);
    }

    @Override // com.huawei.appgallery.quicknotekit.AudioEngineApi
    public int muteLocalAudioStream(boolean z) {
        if (isOperatorMissing()) {
            return 2;
        }
        return this.engine.getAudioOperator().muteLocalAudioStream(z);
    }

    @Override // com.huawei.appgallery.quicknotekit.AudioEngineApi
    public int playEffect(int i, String str, int i2, double d, double d2, double d3, boolean z) {
        if (isOperatorMissing()) {
            return 2;
        }
        return this.engine.getAudioOperator().playEffect(i, str, i2, d, d2, d3, z);
    }

    @Override // com.huawei.appgallery.quicknotekit.AudioEngineApi
    public int setEnableSpeakerphone(boolean z) {
        if (isOperatorMissing()) {
            return 2;
        }
        return this.engine.getAudioOperator().setEnableSpeakerphone(z);
    }

    @Override // com.huawei.appgallery.quicknotekit.AudioEngineApi
    public int unloadEffect(int i) {
        if (isOperatorMissing()) {
            return 2;
        }
        return this.engine.getAudioOperator().unloadEffect(i);
    }
}
