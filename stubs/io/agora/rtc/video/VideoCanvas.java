// Stands in for the Agora RTC SDK 3.x (io.agora.rtc, not served) VideoCanvas.
package io.agora.rtc.video;

import android.view.View;

/**
 * The view a user's video is drawn in.
 */
public class VideoCanvas {
    public View view;

    public int renderMode;

    public int uid;

    public int mirrorMode;

    public VideoCanvas(View view, int renderMode, int uid) {
        this(view, renderMode, uid, 0);
    }

    public VideoCanvas(View view, int renderMode, int uid, int mirrorMode) {
        this.view = view;
        this.renderMode = renderMode;
        this.uid = uid;
        this.mirrorMode = mirrorMode;
    }
}
