package com.huawei.appgallery.quicknotekit;

import android.content.Context;
import android.media.AudioManager;

public class AudioPlayState {
    /**
     * Created when the class loads, along with its AudioManager, so AppContext2 must already
     * hold a context.
     */
    private static AudioPlayState instance = new AudioPlayState();

    private final AudioManager audioManager = (AudioManager) AppContext2.getAppContext().getSystemService("audio");

    public static AudioPlayState getInstance() {
        return instance;
    }

    /**
     * With the speaker on, this sets mode 3 (MODE_IN_COMMUNICATION) and turns the speaker off.
     * Otherwise it sets mode 0 (MODE_NORMAL) and turns the speaker on.
     */
    public void toggleSpeakerphone() {
        boolean speakerphoneOn = this.audioManager.isSpeakerphoneOn();
        boolean enableSpeaker = false;
        AudioManager audioManager;
        if (speakerphoneOn) {
            this.audioManager.setMode(3);
            audioManager = this.audioManager;
        } else {
            this.audioManager.setMode(0);
            audioManager = this.audioManager;
            enableSpeaker = true;
        }
        audioManager.setSpeakerphoneOn(enableSpeaker);
    }

    /**
     * Returns the label for the other output, so the receiver label appears while the speaker is
     * on.
     */
    public int getSpeakerLabelResId() {
        if (this.audioManager.isSpeakerphoneOn()) {
            return LayoutIds.message_voice_telephone_receiver_long_click_item;
        }
        return LayoutIds.message_voice_loudspeaker_long_click_item;
    }

    public String getPlayModeText() {
        Context appContext;
        int i;
        if (this.audioManager.isSpeakerphoneOn()) {
            appContext = AppContext2.getAppContext();
            i = SnsResource.sns_voice_speaker_play_mode;
        } else {
            appContext = AppContext2.getAppContext();
            i = SnsResource.sns_voice_receiver_play_mode;
        }
        return appContext.getString(i);
    }

    public int getPlayModeIconResId() {
        if (this.audioManager.isSpeakerphoneOn()) {
            return DrawableResources.sns_ic_public_sound;
        }
        return DrawableResources.sns_ic_ear;
    }

    /**
     * Reads the state already reached, so the toast names the mode now active.
     */
    public void showSwitchHint() {
        Context appContext;
        int i;
        if (this.audioManager.isSpeakerphoneOn()) {
            appContext = AppContext2.getAppContext();
            i = SnsResource.sns_voice_switch_to_speaker_play_mode;
        } else {
            appContext = AppContext2.getAppContext();
            i = SnsResource.sns_voice_switch_to_receiver_play_mode;
        }
        ToastUtil.showToast(appContext, i);
    }

    // Carries the current volume over to the stream of the new mode, at least 1.
    public void switchAudioMode() {
        // Branches on the speakerphone state but changes only the mode and volume, never the
        // speakerphone itself. Stream 3 is STREAM_MUSIC and stream 0 is STREAM_VOICE_CALL; flag 0
        // shows no volume UI.
        if (this.audioManager.isSpeakerphoneOn()) {
            this.audioManager.setMode(0);
            HwsnsLogger.info("AudioPlayState", "this audio mode is MODE_NORMAL");
            int i = this.audioManager.getStreamVolume(3);
            // Example: a music volume of 0 sets voice call volume to 1, and a music volume of 7
            // sets it to 7.
            this.audioManager.setStreamVolume(0, i == 0 ? 1 : i, 0);
        } else {
            this.audioManager.setMode(3);
            HwsnsLogger.info("AudioPlayState", "this audio mode is MODE_IN_COMMUNICATION");
            int i = this.audioManager.getStreamVolume(0);
            this.audioManager.setStreamVolume(3, i == 0 ? 1 : i, 0);
        }
    }
}
