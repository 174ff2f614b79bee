/*
 * Drives a MediaPlayer on a SurfaceView and shows a bottom control bar with a play/pause button,
 * seek bar and time labels inflated into the given FrameLayout. The player exists only between
 * surfaceCreated and surfaceDestroyed: playUrl called earlier just stores the URL, surfaceCreated
 * loads it with prepareAsync, and onPrepared starts playback and shows the bar. A Handler drives
 * the bar: message 1000 refreshes progress once a second while it is shown, and message 1001 hides
 * it three seconds after it appears or after the last play button click. Stop, completion, error
 * and surface loss all release the player and mark the controller released, so the bar stays
 * inactive until a new surface arrives. The listener is told about play, pause, stop, preparation
 * and errors.
 */
package com.huawei.appgallery.quicknotekit;

import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.huawei.appgallery.common.media.widget.VideoPlayButton;

import java.util.Formatter;
import java.util.Locale;

public class VideoController implements MediaPlayer.OnBufferingUpdateListener, MediaPlayer.OnCompletionListener, MediaPlayer.OnPreparedListener, MediaPlayer.OnErrorListener, MediaPlayer.OnInfoListener, SurfaceHolder.Callback, View.OnClickListener {
    private MediaPlayer mediaPlayer;
    private SurfaceHolder surfaceHolder;
    private View controlView;
    /**
     * formatter writes into this builder; formatTime clears it before each use so one buffer is
     * reused for every label.
     */
    private StringBuilder formatBuilder;
    private Formatter formatter;
    /**
     * Wall-clock time of the last accepted play button click, used to drop clicks less than a
     * second apart.
     */
    private long lastClickTime = 0;
    private VideoControllerListener listener;
    private SeekBar seekBar;
    private VideoPlayButton playButton;
    private TextView positionView;
    private TextView durationView;
    private SurfaceView surfaceView;
    private String videoUrl;
    /**
     * True while the bar is shown; also keeps the once-a-second progress loop rescheduling itself.
     */
    private boolean controlsShown = false;
    /**
     * Set by resetState and cleared when a new surface creates a player; while true,
     * showController, hideController and updateProgress do nothing.
     */
    private boolean released = false;
    /**
     * Built without a Looper argument, so it binds to the thread that constructs the controller,
     * which must have a Looper.
     */
    private Handler handler = new Handler() {
        public void handleMessage(Message message) {
            int what = message.what;
            if (what == 1000) {
                VideoController.this.updateProgress();
                if (VideoController.this.controlsShown) {
                    // Reschedules only while shown, so hideController clearing the flag and
                    // removing pending 1000 messages ends the loop.
                    VideoController.this.handler.sendEmptyMessageDelayed(1000, 1000);
                }
            } else if (what == 1001) {
                VideoController.this.hideController();
            }
        }
    };

    public VideoController(FrameLayout frameLayout, SurfaceView surfaceView) {
        this.controlView = LayoutInflater.from(frameLayout.getContext()).inflate(LayoutIds.media_activity_video_media_controller, null);
        this.seekBar = (SeekBar) this.controlView.findViewById(ResourceIds12.app_detail_video_play_seekbar);
        this.playButton = (VideoPlayButton) this.controlView.findViewById(ResourceIds12.app_detail_video_play_pause_imageview);
        this.positionView = (TextView) this.controlView.findViewById(ResourceIds12.app_detail_video_status_current_time_textview);
        this.durationView = (TextView) this.controlView.findViewById(ResourceIds12.app_detail_video_duration_textview);
        // Match-parent width, wrap-content height, bottom gravity; the bar starts hidden.
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.gravity = Gravity.BOTTOM;
        this.controlView.setLayoutParams(layoutParams);
        frameLayout.addView(this.controlView);
        this.controlView.setVisibility(View.GONE);
        this.playButton.setOnClickListener(this);
        surfaceView.setOnClickListener(this);
        // Surface taps stay ignored until onPrepared makes the view clickable, which it does only
        // when a listener is set.
        surfaceView.setClickable(false);
        this.surfaceView = surfaceView;
        this.surfaceHolder = surfaceView.getHolder();
        this.surfaceHolder.addCallback(this);
        // 3 is SURFACE_TYPE_PUSH_BUFFERS, which older Android versions need for video playback;
        // newer ones ignore it.
        this.surfaceHolder.setType(3);
        this.formatBuilder = new StringBuilder();
        this.formatter = new Formatter(this.formatBuilder, Locale.getDefault());
    }

    /**
     * Example: 3725000 ms gives hours 1, minutes 2, seconds 5 and "1:02:05"; 65000 ms gives
     * "01:05" because a zero hour part is left out.
     */
    private String formatTime(int timeMs) {
        int seconds = (timeMs / 1000) % 60;
        int minutes = (timeMs / 60000) % 60;
        int hours = timeMs / 3600000;
        // Without clearing, the Formatter would append to the previous result in the shared
        // builder.
        this.formatBuilder.setLength(0);
        return (hours > 0 ? this.formatter.format("%d:%02d:%02d", Integer.valueOf(hours), Integer.valueOf(minutes), Integer.valueOf(seconds)) : this.formatter.format("%02d:%02d", Integer.valueOf(minutes), Integer.valueOf(seconds))).toString();
    }

    private void hideController() {
        LogHelper.LOG.debug("VideoController", "hideController, released:" + this.released + ", isCtrlDisplay:" + this.controlsShown);
        // Guarded so a queued 1001 arriving after release, or when the bar is already hidden, does
        // nothing.
        if (!this.released && this.controlsShown) {
            try {
                this.controlsShown = false;
                this.handler.removeMessages(1000);
                this.controlView.setVisibility(View.GONE);
            } catch (Exception e) {
                LogHelper.LOG.error("VideoController", "hideController error", e);
            }
        }
    }

    private void releasePlayer() {
        try {
            if (this.mediaPlayer != null) {
                // reset comes before release, and the field is nulled so later calls see no player
                // and skip.
                this.mediaPlayer.reset();
                this.mediaPlayer.release();
                this.mediaPlayer = null;
            }
        } catch (Exception e) {
            LogHelper.LOG.error("VideoController", "release error", e);
        }
    }

    /**
     * Leaves the button in the paused state with the play icon so a later play() starts the player
     * instead of pausing. surfaceHolder is nulled, but the callback stays registered on the view's
     * holder, so surfaceCreated still arrives for a new surface.
     */
    private void resetState() {
        this.mediaPlayer = null;
        this.surfaceHolder = null;
        this.released = true;
        this.controlsShown = false;
        this.playButton.status = VideoPlayButton.VideoStatus.PAUSE;
        this.playButton.setImageResource(Drawable2.media_video_play_icon_play);
    }

    private void showController() {
        LogHelper.LOG.debug("VideoController", "showController, released:" + this.released + ", isCtrlDisplay:" + this.controlsShown);
        if (!this.released && !this.controlsShown) {
            try {
                this.controlsShown = true;
                // Sent at once so the labels show current times immediately; the handler then
                // repeats it every second while shown.
                this.handler.sendEmptyMessage(1000);
                this.controlView.setVisibility(View.VISIBLE);
                // Schedules the auto-hide; play button clicks push it back through resetHideTimer.
                this.handler.sendEmptyMessageDelayed(1001, 3000);
            } catch (Exception e) {
                LogHelper.LOG.error("VideoController", "hideController error", e);
            }
        }
    }

    private void updateProgress() {
        try {
            if (!this.released && this.mediaPlayer != null) {
                int currentPosition = this.mediaPlayer.getCurrentPosition();
                int duration = this.mediaPlayer.getDuration();
                // The seek bar is skipped when the duration is not positive, such as before it is
                // known, but both labels are still written.
                if (duration > 0) {
                    // Scales the position to the bar's range in long arithmetic, since max 1000
                    // times a 3000000 ms position would exceed int range; max 1000, position 30000
                    // and duration 120000 give 250.
                    long max = (long) this.seekBar.getMax() * currentPosition / duration;
                    this.seekBar.setProgress((int) max);
                    LogHelper.LOG.debug("VideoController", "setProgress, position:" + currentPosition + ", pos:" + max);
                }
                this.durationView.setText(formatTime(duration));
                this.positionView.setText(formatTime(currentPosition));
            }
        } catch (Exception e) {
            LogHelper.LOG.error("VideoController", "setProgress error", e);
        }
    }

    public void setListener(VideoControllerListener videoControllerListener) {
        this.listener = videoControllerListener;
    }

    /**
     * Removes any pending hide first so only one 1001 is queued, restarting the three-second
     * count.
     */
    private void resetHideTimer() {
        this.handler.removeMessages(1001);
        this.handler.sendEmptyMessageDelayed(1001, 3000);
    }

    /**
     * Before a surface exists there is no player, so the URL is kept for surfaceCreated; with a
     * player, preparation is asynchronous and onPrepared continues playback.
     */
    public void playUrl(String url) {
        if (this.mediaPlayer == null) {
            this.videoUrl = url;
            return;
        }
        try {
            // MediaPlayer rejects setDataSource once it already has a source, so a second URL on
            // the same player is only logged as an error.
            this.mediaPlayer.setDataSource(url);
            this.mediaPlayer.prepareAsync();
        } catch (Exception e) {
            LogHelper.LOG.error("VideoController", "playUrl error", e);
        }
    }

    public void pause() {
        try {
            // Acts only while the button shows PLAYING, so repeated calls do nothing after the
            // first.
            if (this.mediaPlayer != null && this.playButton.status == VideoPlayButton.VideoStatus.PLAYING) {
                this.mediaPlayer.pause();
                this.playButton.status = VideoPlayButton.VideoStatus.PAUSE;
                this.playButton.setImageResource(Drawable2.media_video_play_icon_play);
                if (this.listener != null) {
                    this.listener.onPaused();
                }
            }
        } catch (Exception e) {
            LogHelper.LOG.error("VideoController", "play error", e);
        }
    }

    public void play() {
        try {
            // Any status other than PLAYING, including the PAUSE set by resetState, lets start
            // run.
            if (this.mediaPlayer != null && this.playButton.status != VideoPlayButton.VideoStatus.PLAYING) {
                this.mediaPlayer.start();
                this.playButton.setImageResource(Drawable2.media_video_play_icon_stop);
                this.playButton.status = VideoPlayButton.VideoStatus.PLAYING;
                if (this.listener != null) {
                    this.listener.onPlaying();
                }
            }
        } catch (Exception e) {
            LogHelper.LOG.error("VideoController", "play error", e);
        }
    }

    /**
     * Unlike stop, the listener is not told.
     */
    public void release() {
        releasePlayer();
        resetState();
    }

    /**
     * The listener hears onStopped after the player is gone but before resetState marks the
     * controller released.
     */
    public void stop() {
        releasePlayer();
        try {
            if (this.listener != null) {
                this.listener.onStopped();
            }
        } catch (Exception e) {
            LogHelper.LOG.error("VideoController", "stop error", e);
        }
        resetState();
    }

    public void onBufferingUpdate(MediaPlayer player, int percent) {
        SeekBar seekBar = this.seekBar;
        if (seekBar != null) {
            // The buffering percent is used directly, which fits the seek bar's scale only when
            // its max is 100.
            seekBar.setSecondaryProgress(percent);
        }
    }

    /**
     * Play button clicks toggle play and pause and restart the hide timer; any other click is a
     * surface tap and shows the bar.
     */
    public void onClick(View view) {
        if (this.playButton == view) {
            long currentTimeMillis = System.currentTimeMillis();
            // Example: a click 500 ms after an accepted one is dropped and does not move
            // lastClickTime, so the next click is still measured from the accepted one.
            if (currentTimeMillis - this.lastClickTime < 1000) {
                return;
            }
            this.lastClickTime = currentTimeMillis;
            if (this.playButton.status == VideoPlayButton.VideoStatus.PLAYING) {
                pause();
            } else {
                play();
            }
            resetHideTimer();
            return;
        }
        showController();
    }

    public void onCompletion(MediaPlayer player) {
        LogHelper.LOG.debug("VideoController", "onCompletion");
        stop();
    }

    /**
     * Releases the player, asks the listener whether it handled the error, then resets; that
     * answer, or false with no listener, is returned to MediaPlayer.
     */
    public boolean onError(MediaPlayer player, int what, int extra) {
        LogHelper.LOG.debug("VideoController", "onError, what:" + what + ", extra:" + extra);
        releasePlayer();
        boolean onErrorHandled = this.listener != null ? this.listener.onErrorHandled() : false;
        resetState();
        return onErrorHandled;
    }

    public boolean onInfo(MediaPlayer player, int what, int extra) {
        // No info event is reported as handled.
        return false;
    }

    /**
     * Starts playback and shows the bar; the surface becomes tappable only when a listener is set,
     * and that listener is then told.
     */
    public void onPrepared(MediaPlayer player) {
        LogHelper.LOG.debug("VideoController", "onPrepared");
        try {
            play();
            showController();
            if (this.listener != null) {
                this.surfaceView.setClickable(true);
                this.listener.onPrepared();
            }
        } catch (Exception e) {
            LogHelper.LOG.error("VideoController", "onPrepared error", e);
        }
    }

    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    /**
     * A fresh player is made for every new surface, with this controller as all of its listeners,
     * and released is cleared so the bar works again.
     */
    public void surfaceCreated(SurfaceHolder holder) {
        try {
            this.mediaPlayer = new MediaPlayer();
            this.mediaPlayer.setDisplay(holder);
            // 3 is AudioManager.STREAM_MUSIC.
            this.mediaPlayer.setAudioStreamType(3);
            this.mediaPlayer.setScreenOnWhilePlaying(true);
            this.mediaPlayer.setOnBufferingUpdateListener(this);
            this.mediaPlayer.setOnPreparedListener(this);
            this.mediaPlayer.setOnCompletionListener(this);
            this.mediaPlayer.setOnInfoListener(this);
            this.mediaPlayer.setOnErrorListener(this);
            this.released = false;
            // videoUrl is never cleared, so each new surface reloads the URL stored while no
            // player existed.
            if (this.videoUrl != null) {
                playUrl(this.videoUrl);
            }
        } catch (Exception e) {
            LogHelper.LOG.error("VideoController", "surfaceCreated error", e);
        }
    }

    /**
     * The player is released here, like in release, because it can't keep playing once its display
     * surface is destroyed.
     */
    public void surfaceDestroyed(SurfaceHolder holder) {
        releasePlayer();
        resetState();
    }

    /**
     * Callbacks from the controller; the value of onErrorHandled becomes the result onError
     * returns to MediaPlayer.
     */
    public interface VideoControllerListener {
        boolean onErrorHandled();

        void onPaused();

        void onPlaying();

        void onPrepared();

        void onStopped();
    }
}
