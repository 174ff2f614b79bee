/*
 * Thin presenter that forwards every recording action to the AudioManager singleton obtained for
 * its context. The constructor prepares an audio_cache folder under the external cache directory,
 * and init hands that folder, a maximum duration of 60 and the playback listener to the manager.
 * The two slide callbacks only switch the manager's will-cancel flag, false when inside and true
 * when outside.
 */
package com.huawei.appgallery.quicknotekit;

import android.content.Context;

import java.io.File;
import java.io.IOException;

public class AudioRecordPresenter implements AudioRecorder {
    private File cacheDir;
    private boolean cacheReady;
    private Context context;
    private PlaybackListener view;

    public AudioRecordPresenter(Context context, PlaybackListener view) {
        this.context = context;
        this.view = view;
        this.cacheDir = new File(this.context.getExternalCacheDir(), "audio_cache");
        // The folder is created only when it is missing, so cacheReady ends up false only when it
        // did not exist and mkdirs also failed.
        this.cacheReady = this.cacheDir.exists();
        if (!this.cacheReady) {
            this.cacheReady = this.cacheDir.mkdirs();
        }
    }

    /**
     * Every setting goes to the shared manager, so the cache path, duration limit and listener
     * take effect only once init has run.
     */
    private void initAudioManager() {
        try {
            AudioManager.getInstance(this.context).setCacheDir(this.cacheDir.getCanonicalPath());
        } catch (IOException e) {
            // A failure to resolve the canonical path is only logged; the duration and listener
            // below are still applied.
            HwsnsLogger.info("AudioRecordPresenter", "initAudioManager happen IOException. ");
        }
        AudioManager.getInstance(this.context).setMaxDuration(60);
        AudioManager.getInstance(this.context).setListener(this.view);
    }

    @Override
    public void release() {
        AudioManager.getInstance(this.context).release();
    }

    @Override
    public void startRecord() {
        AudioManager.getInstance(this.context).startRecord();
    }

    @Override
    public void stopRecord() {
        AudioManager.getInstance(this.context).stopRecord();
    }

    @Override
    public void cancelRecord() {
        AudioManager.getInstance(this.context).cancelRecord();
    }

    @Override
    public void init() {
        initAudioManager();
    }

    @Override
    public void onSlideInside() {
        AudioManager.getInstance(this.context).setWillCancel(false);
    }

    @Override
    public void onSlideOutside() {
        AudioManager.getInstance(this.context).setWillCancel(true);
    }
}
