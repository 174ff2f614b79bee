/*
 * Singleton that plays a message's local audio file through one MediaPlayer, holds transient audio
 * focus while playing, and pushes the playback position to a listener every 100 ms. Requests
 * arrive through the MessageActionCallback methods: onMessageRemoved either resumes the live
 * player or builds a new one from the file, and onMessageAdded stops playback when the item
 * matches the controller's current message. stopPlayback tears down the progress task, the player
 * and the focus, in that order. Several getters only forward to the shared AudioPlayState.
 */
package com.huawei.appgallery.quicknotekit;

import android.content.Context;
import android.media.AudioAttributes;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;

import androidx.core.content.FileProvider;

import com.huawei.hms.im.api.internal.message.MessageItem;
import com.huawei.sns.logic.callback.MessageActionCallback;
import com.huawei.sns.logic.chat.manager.CallbackRegistry;

import java.io.File;
import java.io.IOException;
import java.util.Timer;
import java.util.TimerTask;

public class AudioPlayManager implements MessageActionCallback {

    /**
     * Shared speaker and mode state, which restartPlay and startOrResume change and the getters
     * read.
     */
    private final AudioPlayState playbackState = AudioPlayState.getInstance();

    private final Context context = AppContext2.getAppContext();

    /**
     * Null whenever nothing is loaded, and releasePlayer sets it back to null. onMessageRemoved
     * and the progress task treat null as "nothing to resume or report".
     */
    private MediaPlayer mediaPlayer;

    private AudioManager audioManager;

    /**
     * Created lazily on the first startProgressTask and kept afterwards. Only individual tasks are
     * cancelled.
     */
    private Timer progressTimer;

    private MessageListener currentMessage;

    private AudioManager.OnAudioFocusChangeListener focusListener;

    /**
     * At most one task polls at a time, because startProgressTask does nothing while this is
     * non-null.
     */
    private ProgressTask progressTask = null;

    private AudioPlayManager() {
    }

    public static AudioPlayManager getInstance() {
        return InstanceHolder.instance;
    }

    /**
     * Also clears audioManager, so ensureAudibleVolume and restoreVolume do nothing until the next
     * startPlay fetches it again.
     */
    private void releaseAudioFocus() {
        if (audioManager != null) {
            setAudioFocus(audioManager, false);
        }
        audioManager = null;
    }

    /**
     * Abandoning focus also drops focusListener, so startPlay must build a fresh listener before
     * it requests focus again.
     */
    private void setAudioFocus(AudioManager pAudioManager, boolean hasFocus) {
        if (hasFocus) {
            pAudioManager.requestAudioFocus(focusListener, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN_TRANSIENT);
        } else {
            pAudioManager.abandonAudioFocus(focusListener);
            focusListener = null;
        }
    }

    /**
     * Missing or empty files are skipped without any callback. On Android N and later the file is
     * passed as a content URI under the package name plus ".sns.fileprovider" authority, and
     * earlier versions use a plain file URI.
     */
    private void playLocalFile(MessageItem item) {
        String localPath = item.getLocalPath();
        if (FileUtil2.isFileNonEmpty(localPath)) {
            Uri uri;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                uri = FileProvider.getUriForFile(context, context.getPackageName() + ".sns.fileprovider", new File(localPath));
            } else {
                uri = Uri.fromFile(new File(localPath));
            }
            startPlay(context, uri, item);
        }
    }

    private void startPlay(Context context, Uri audioUri, MessageItem item) {
        if (audioUri == null) {
            HwsnsLogger.error(AudioPlayManager.class.getSimpleName(), "startPlay context or audioUri is null.");
            return;
        }
        // Releasing the previous player and focus first keeps a single MediaPlayer and a single
        // focus request alive.
        releasePlayer();
        releaseAudioFocus();
        // Only permanent loss (AUDIOFOCUS_LOSS) gives up focus and releases the player, and
        // transient losses are ignored. The progress task keeps running but skips its updates
        // because mediaPlayer is then null.
        this.focusListener = new AudioManager.OnAudioFocusChangeListener() {
            @Override
            public void onAudioFocusChange(int focusChange) {
                HwsnsLogger.debug(AudioPlayManager.class.getSimpleName(), "OnAudioFocusChangeListener " + focusChange);
                if (audioManager != null && focusChange == AudioManager.AUDIOFOCUS_LOSS) {
                    audioManager.abandonAudioFocus(focusListener);
                    focusListener = null;
                    releasePlayer();
                }
            }
        };
        try {
            audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
            setAudioFocus(audioManager, true);
            // The AudioPlayController singleton receives the duration, start, progress, completion
            // and error callbacks.
            currentMessage = AudioPlayController.getInstance();
            mediaPlayer = new MediaPlayer();
            mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    if (currentMessage != null) {
                        currentMessage.onSyncStarted();
                    }
                    stopPlayback();
                }
            });
            mediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
                @Override
                public boolean onError(MediaPlayer mp, int what, int extra) {
                    HwsnsLogger.error(AudioPlayManager.class.getSimpleName(), "mediaPlayer  onError what " + what + " extra " + extra);
                    currentMessage.onCancelled();
                    stopPlayback();
                    return true;
                }
            });
            mediaPlayer.setDataSource(context, audioUri);
            AudioAttributes audioAttributes = new AudioAttributes.Builder().setContentType(AudioAttributes.CONTENT_TYPE_MUSIC).build();
            mediaPlayer.setAudioAttributes(audioAttributes);
            // prepare() runs synchronously, so an unreadable source surfaces here as an
            // IOException and is cleaned up by stopPlayback in the catch.
            mediaPlayer.prepare();
            mediaPlayer.setOnPreparedListener((mp) -> {
                currentMessage.onError(mediaPlayer.getDuration());
                startOrResume(item);
            });
        } catch (IOException | IllegalStateException e) {
            HwsnsLogger.error(AudioPlayManager.class.getSimpleName(), "initMediaPlayer error ." + e.getClass().getName());
            stopPlayback();
        }
    }

    private void startOrResume(MessageItem item) {
        // Cancelling first means a resume never adds a second polling task on top of an old one.
        cancelProgressTask();
        if (mediaPlayer == null) {
            HwsnsLogger.error(AudioPlayManager.class.getSimpleName(), "mediaPlayer is null");
            return;
        }
        playbackState.switchAudioMode();
        ensureAudibleVolume();
        // From idle, playback seeks to the item's saved progress. A saved position beyond the
        // clip, for example 9000 ms on a 5000 ms clip, falls back to 0. If the player is already
        // playing, only onSyncFinished is sent.
        if (!mediaPlayer.isPlaying()) {
            mediaPlayer.start();
            int currentPosition = item.getProgressValue();
            mediaPlayer.seekTo(currentPosition > mediaPlayer.getDuration() ? 0 : currentPosition);
            if (currentMessage != null) {
                currentMessage.onMessageReceived(item);
            }
        } else {
            if (currentMessage != null) {
                HwsnsLogger.info(AudioPlayManager.class.getSimpleName(), "onUpdatePlayPauseSeekBar ");
                currentMessage.onSyncFinished();
            }
        }
        startProgressTask();
    }

    private void stopPlayback() {
        cancelProgressTask();
        releasePlayer();
        releaseAudioFocus();
    }

    /**
     * The field is set to null only after stop, reset and release all succeed.
     */
    private void releasePlayer() {
        if (mediaPlayer == null) {
            return;
        }
        try {
            mediaPlayer.stop();
            mediaPlayer.reset();
            mediaPlayer.release();
            mediaPlayer = null;
        } catch (IllegalStateException e) {
            HwsnsLogger.error(AudioPlayManager.class.getSimpleName(), "reset media player meet Exception.");
        }
    }

    private void cancelProgressTask() {
        if (progressTask != null) {
            progressTask.cancel();
            progressTask = null;
        }
    }

    private void startProgressTask() {
        if (progressTask == null) {
            progressTask = new ProgressTask();
            if (progressTimer == null) {
                progressTimer = new Timer();
            }
            // Runs with no initial delay and then every 100 ms, on the Timer's own background
            // thread rather than the main thread.
            progressTimer.schedule(progressTask, 0, 100);
        }
    }

    /**
     * Reads the volume of the stream that matches the mode: music in normal mode, voice call in
     * communication mode. In any other mode the volume stays 0, so the turn-up hint is shown.
     */
    private void ensureAudibleVolume() {
        if (audioManager == null) {
            return;
        }
        int currentVolume = 0;
        if (audioManager.getMode() == AudioManager.MODE_NORMAL) {
            currentVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
        } else if (audioManager.getMode() == AudioManager.MODE_IN_COMMUNICATION) {
            currentVolume = audioManager.getStreamVolume(AudioManager.STREAM_VOICE_CALL);
        }
        if (currentVolume == 0) {
            ToastUtil.showToast(context, SnsResource.sns_voice_turn_up_volume);
        }
    }

    public int getProgress() {
        return playbackState.getSpeakerLabelResId();
    }

    @Override
    public void onMessageAdded(MessageItem item) {
        // Matches by message ID against the controller's current message. The incoming item's ID
        // must be non-null, because equals is called on it.
        MessageItem currentMessage = AudioPlayController.getInstance().getCurrentMessage();
        if (currentMessage == null) {
            return;
        }
        String msgId = item.getMessageId();
        String callbackMsgId = currentMessage.getMessageId();
        if (msgId.equals(callbackMsgId)) {
            stopPlay();
        }
    }

    public String getPlayingMessageId() {
        return playbackState.getPlayModeText();
    }

    @Override
    public void onMessageRemoved(MessageItem item) {
        // With no player, or a different message, playback starts fresh from the local file. The
        // same message with a live player is resumed in place.
        if (mediaPlayer == null || !item.equals(AudioPlayController.getInstance().getCurrentMessage())) {
            playLocalFile(item);
            return;
        }
        startOrResume(item);
    }

    public int getPlayState() {
        return playbackState.getPlayModeIconResId();
    }

    /**
     * Toggles speakerphone state and shows the switch hint. If audio is playing, it then stops and
     * re-prepares the same player and resumes through startOrResume from the item's saved
     * progress.
     */
    public void restartPlay(MessageItem item) {
        playbackState.toggleSpeakerphone();
        playbackState.showSwitchHint();
        HandlerRegistry.sendEmptyMessage(3, 2041);
        if (mediaPlayer != null && mediaPlayer.isPlaying()) {
            mediaPlayer.stop();
            cancelProgressTask();
            try {
                mediaPlayer.prepare();
                startOrResume(item);
            } catch (IOException e) {
                HwsnsLogger.error(AudioPlayManager.class.getSimpleName(), "ioException " + e.getLocalizedMessage());
            }
        } else {
            HwsnsLogger.info(AudioPlayManager.class.getSimpleName(), "mediaPlayer is null or is not playing.  ");
        }
    }

    public void registerListener() {
        CallbackRegistry.getInstance().setDialogCallback(this);
    }

    /**
     * The position is reported whenever a player exists, even if it was not playing, so the
     * listener can store where to resume.
     */
    public void pausePlayback() {
        if (mediaPlayer != null && mediaPlayer.isPlaying()) {
            mediaPlayer.pause();
        }
        if (currentMessage != null && mediaPlayer != null) {
            currentMessage.onProgress(mediaPlayer.getCurrentPosition());
        }
        cancelProgressTask();
    }

    /**
     * Outside normal mode, copies the voice-call stream volume onto the music stream.
     */
    public void restoreVolume() {
        if (audioManager != null) {
            if (audioManager.getMode() == AudioManager.MODE_NORMAL) {
                return;
            }
            int currentVolume = audioManager.getStreamVolume(AudioManager.STREAM_VOICE_CALL);
            audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, currentVolume, 0);
        }
    }

    /**
     * Resets the controller's current message before releasing the player, focus and progress
     * task.
     */
    public void stopPlay() {
        AudioPlayController.getInstance().reset();
        stopPlayback();
    }

    /**
     * Holder idiom: the JVM creates the instance once, when getInstance first touches this class.
     */
    private static class InstanceHolder {
        private static final AudioPlayManager instance = new AudioPlayManager();
    }

    class ProgressTask extends TimerTask {
        ProgressTask() {
        }

        public void run() {
            // Both fields are copied to locals because other threads can clear them between the
            // check and the call. The catch covers a player that is released while
            // getCurrentPosition runs.
            MessageListener listener = currentMessage;
            MediaPlayer player = mediaPlayer;
            if (listener != null && player != null) {
                try {
                    listener.onStatusChanged(player.getCurrentPosition());
                } catch (IllegalStateException e) {
                    HwsnsLogger.error(AudioPlayManager.class.getSimpleName(), "mediaPlayer getCurrentPosition error");
                }
            }
        }
    }
}
