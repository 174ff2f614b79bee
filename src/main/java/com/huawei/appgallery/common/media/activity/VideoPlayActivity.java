/*
 * Plays one video full screen from a path given in the launching intent, and closes itself when
 * playback stops. onCreate sets up the window and layout. initView then wires a VideoController to
 * the surface and registers this activity both as its listener and as a global layout listener.
 * After that, the path and orientation extras are read and playback starts. Each layout pass
 * resizes the surface through adjustVideoSize; pausing the activity pauses the player, and
 * destroying it releases the player.
 */
package com.huawei.appgallery.common.media.activity;

import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.SurfaceView;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;

import com.huawei.appgallery.aguikit.device.DisplaySafeInsetsUtils;
import com.huawei.appgallery.aguikit.widget.ScreenUiHelper;
import com.huawei.appgallery.quicknotekit.DeviceUtil3;
import com.huawei.appgallery.quicknotekit.LogHelper;
import com.huawei.appgallery.quicknotekit.ResourceIds12;
import com.huawei.appgallery.quicknotekit.ResourceLayouts;
import com.huawei.appgallery.quicknotekit.VideoController;
import com.huawei.secure.android.common.activity.SafeFragmentActivity;
import com.huawei.secure.android.common.intent.SafeIntent;

public class VideoPlayActivity extends SafeFragmentActivity implements ViewTreeObserver.OnGlobalLayoutListener,
        VideoController.VideoControllerListener {

    private SurfaceView videoSurface = null;
    private VideoController player;
    private String videoPath;
    /**
     * Taken from the VIDEO_ORIENTATION extra, true when absent; it decides which screen side
     * adjustVideoSize shrinks.
     */
    private boolean verticalVideo;

    private boolean isVerticalVideo() {
        return verticalVideo;
    }

    /**
     * Starts from the full screen size and shrinks one side to the square of the other side
     * divided by itself. Example: on a 1080x2340 portrait screen with a vertical video, height
     * becomes 1080*1080/2340 = 498 by integer division and width stays 1080. A horizontal video
     * shrinks the width the same way, but only when the screen is wider than it is tall; otherwise
     * the full screen size is kept.
     */
    private void adjustVideoSize() {
        DisplayMetrics dm = DeviceUtil3.getDisplayMetrics(this);
        if (dm == null || videoSurface == null) {
            return;
        }

        ViewGroup.LayoutParams lp = videoSurface.getLayoutParams();
        int width = dm.widthPixels;
        int height = dm.heightPixels;
        if (isVerticalVideo()) {
            if (height > width) {
                height = width * width / height;
            }
        } else {
            if (height < width) {
                width = height * height / width;
            }
        }
        lp.width = width;
        lp.height = height;
        videoSurface.setLayoutParams(lp);
    }

    private void showErrorDialog() {
        try {
            LogHelper.LOG.warn("VideoActivity", "please show what you want to show!");
        } catch (Exception e) {
            LogHelper.LOG.error("VideoActivity", "showFailedDialog error", e);
        }
    }

    private void initView() {
        FrameLayout videoSurfaceLayout = findViewById(ResourceIds12.app_detail_video_container);
        videoSurface = videoSurfaceLayout.findViewById(ResourceIds12.app_detail_video_surfaceview);
        player = new VideoController(videoSurfaceLayout, videoSurface);
        player.setListener(this);
        // Registering once the surface exists makes adjustVideoSize run on every layout pass, the
        // first one included.
        videoSurface.getViewTreeObserver().addOnGlobalLayoutListener(this);
    }

    private void playVideo(String videoPath) {
        player.playUrl(videoPath);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        DisplaySafeInsetsUtils.getInstance().setWindowDisplaySideMode(getWindow());
        super.onCreate(savedInstanceState);

        // The no-title feature is requested before setContentView, as the window requires.
        getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);

        setContentView(ResourceLayouts.media_activity_app_video);

        ScreenUiHelper.applyPaddingInsets(getWindow().getDecorView());

        initView();
        // A failure while reading the extras is only logged; playVideo still runs, with videoPath
        // left null if it was not read.
        try {
            SafeIntent intent = new SafeIntent(getIntent());
            videoPath = intent.getStringExtra("VIDEO_PATH");
            verticalVideo = intent.getBooleanExtra("VIDEO_ORIENTATION", true);
        } catch (Exception e) {
            LogHelper.LOG.error("VideoActivity", "intent error");
        }
        playVideo(videoPath);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (player != null) {
            player.release();
        }
    }

    @Override
    public void onGlobalLayout() {
        adjustVideoSize();
    }

    @Override
    public void onPlaying() {
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (player != null) {
            player.pause();
        }
    }

    /**
     * Stopping playback closes the activity, and a failure in finish is logged instead of thrown.
     */
    @Override
    public void onStopped() {
        try {
            finish();
        } catch (Exception e) {
            LogHelper.LOG.error("VideoActivity", "onCompletion error", e);
        }
    }

    @Override
    public void onPrepared() {
    }

    @Override
    public void onPaused() {
    }

    /**
     * Returning true reports the error as handled after showErrorDialog has logged a warning.
     */
    @Override
    public boolean onErrorHandled() {
        showErrorDialog();
        return true;
    }
}
