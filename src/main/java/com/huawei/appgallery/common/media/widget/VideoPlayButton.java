/*
 * An ImageView for a video play button that carries a public playback status starting at INIT;
 * nothing in the view reads or changes it, so callers keep it current.
 */
package com.huawei.appgallery.common.media.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * 视频播放按钮.
 */
public class VideoPlayButton extends ImageView {

    /**
     * Public and mutable; it holds one of the three VideoStatus values.
     */
    public VideoStatus status = VideoStatus.INIT;

    public VideoPlayButton(Context context) {
        super(context);
    }

    public VideoPlayButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public VideoPlayButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public VideoPlayButton(Context context, AttributeSet attrs, int defStyleAttr,
            int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    public enum VideoStatus {
        INIT, PLAYING, PAUSE
    }
}
