package com.huawei.appgallery.quicknotekit;

import android.content.Context;
import android.media.AudioManager;

import java.util.ArrayList;
import java.util.List;

/**
 * Audio focus of one video view: requested while its sound plays, abandoned when it pauses or
 * mutes. The listeners are told when another app takes the focus away.
 */
public class AudioFocusManager {
    private static final String TAG = "AudioFocusManager";

    private final AudioManager audioManager;

    private final String videoKey;

    private final List<Listener> listeners = new ArrayList<>();

    private int focusType = AudioManager.AUDIOFOCUS_GAIN;

    private boolean hasFocus;

    private final AudioManager.OnAudioFocusChangeListener focusChangeListener;

    public AudioFocusManager(Context context, String videoKey) {
        this.audioManager = (AudioManager) context.getApplicationContext().getSystemService(Context.AUDIO_SERVICE);
        this.videoKey = videoKey;
        this.focusChangeListener = focusChange -> {
            if (focusChange == AudioManager.AUDIOFOCUS_LOSS || focusChange == AudioManager.AUDIOFOCUS_LOSS_TRANSIENT) {
                VideoKitConfig.INSTANCE.info(TAG, "focus lost " + videoKey);
                hasFocus = false;
                for (Listener listener : new ArrayList<>(listeners)) {
                    listener.onFocusLoss();
                }
            }
        };
    }

    public void addListener(Listener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    /**
     * @param focusType one of the AudioManager.AUDIOFOCUS_GAIN values; 0 keeps the current type
     */
    public void setFocusType(int focusType) {
        if (focusType != 0) {
            this.focusType = focusType;
        }
    }

    public void requestFocus() {
        if (audioManager == null || hasFocus) {
            return;
        }
        hasFocus = audioManager.requestAudioFocus(focusChangeListener, AudioManager.STREAM_MUSIC, focusType)
            == AudioManager.AUDIOFOCUS_REQUEST_GRANTED;
    }

    public void abandonFocus() {
        if (audioManager == null || !hasFocus) {
            return;
        }
        audioManager.abandonAudioFocus(focusChangeListener);
        hasFocus = false;
    }

    /**
     * Told when the focus is taken away by another app.
     */
    public interface Listener {
        void onFocusLoss();
    }
}
