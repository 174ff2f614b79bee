// Stand-in for the WisePlayer SDK's IMediaPlayer (not served): only the listener types that WisePlayerMediaPlayer hands to the player; the stand-in player never plays, so it has no events to deliver.
package com.huawei.wiseplayerimp;

public interface IMediaPlayer {
    interface OnErrorListener {
    }

    interface OnCompletionListener {
    }

    interface OnInfoListener {
    }

    interface OnBufferingUpdateListener {
    }

    interface OnPreparedListener {
    }

    interface OnVideoSizeChangedListener {
    }
}
