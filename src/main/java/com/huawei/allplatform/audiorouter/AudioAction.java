/*
 * Holds a foreground mode and a background mode that changeMode swaps. It also reports which of
 * the two is above 1 (the plugin mode) and which is its partner. The one-argument constructor
 * leaves the background mode at 0.
 */
package com.huawei.allplatform.audiorouter;

class AudioAction {
    private int mAudioMode;

    private int mBackgroundAudioMode;

    public AudioAction(int audioMode, int backgroundAudioMode) {
        mAudioMode = audioMode;
        mBackgroundAudioMode = backgroundAudioMode;
    }

    public AudioAction(int audioMode) {
        mAudioMode = audioMode;
    }

    public int changeMode() {
        int audioModeTemp = mAudioMode;
        mAudioMode = mBackgroundAudioMode;
        mBackgroundAudioMode = audioModeTemp;
        return mAudioMode;
    }

    public int getAudioMode() {
        return mAudioMode;
    }

    /**
     * The foreground mode wins if it is above 1. For example, (0, 3) yields 3, (1, 0) yields 0 and
     * (3, 0) yields 3.
     */
    public int getPluginMode() {
        if (mAudioMode > 1) {
            return mAudioMode;
        } else if (mBackgroundAudioMode > 1) {
            return mBackgroundAudioMode;
        } else {
            return 0;
        }
    }

    public int getUnPluginMode() {
        if (mAudioMode > 1) {
            return mBackgroundAudioMode;
        } else if (mBackgroundAudioMode > 1) {
            return mAudioMode;
        } else {
            return 0;
        }
    }

}
