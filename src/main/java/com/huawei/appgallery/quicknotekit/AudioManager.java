/*
 * A single shared instance drives one MediaRecorder at a time, and a non-null recorder field marks
 * a recording in progress. startRecord posts the ticker on the main looper, and onTick reposts it
 * every second until the recording reaches maxDuration, then calls stopRecord itself. stopRecord
 * and cancelRecord both end through stopRecorder, which cancels the ticker and releases the
 * recorder, and they differ only in whether currentFile is handed to the listener or deleted.
 */
package com.huawei.appgallery.quicknotekit;

import android.content.Context;
import android.media.MediaRecorder;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.IOException;

/**
 * Records voice messages with the microphone into the cache directory, one file a message. The
 * listener hears each second recorded (onProgress), the loudness level (onStateChanged, 0 to 9),
 * the seconds left in the last 10 (onError), a recording shorter than a second (onCompletion) and
 * the finished file with its length in milliseconds, the unit of a voice message's duration
 * (onSourceChanged).
 */
public final class AudioManager {
    private static final String TAG = "AudioManager";

    private static final int MIN_SECONDS = 1;

    private static final int WARN_SECONDS_LEFT = 10;

    /**
     * Built from the application context, so the shared instance holds no activity.
     */
    private static AudioManager instance;

    private final Handler handler = new Handler(Looper.getMainLooper());

    private String cacheDir;

    private int maxDuration = 60;

    private PlaybackListener listener;

    private MediaRecorder recorder;

    private File currentFile;

    private long startTime;

    /**
     * Set by the caller during a recording; startRecord clears it, and stopRecord deletes the file
     * instead of handing it on while it is true.
     */
    private boolean willCancel;

    private final Runnable ticker = new Runnable() {
        @Override
        public void run() {
            onTick();
        }
    };

    private AudioManager(Context context) {
        this.cacheDir = context.getCacheDir().getPath();
    }

    public static synchronized AudioManager getInstance(Context context) {
        if (instance == null) {
            instance = new AudioManager(context.getApplicationContext());
        }
        return instance;
    }

    public void setCacheDir(String cacheDir) {
        this.cacheDir = cacheDir;
    }

    /**
     * @param maxDuration the longest recording in seconds; it stops by itself then
     */
    public void setMaxDuration(int maxDuration) {
        this.maxDuration = maxDuration;
    }

    public void setListener(PlaybackListener listener) {
        this.listener = listener;
    }

    public void setWillCancel(boolean willCancel) {
        this.willCancel = willCancel;
    }

    public void startRecord() {
        if (recorder != null) {
            return;
        }
        // Reset at the start so a drop mark from the last recording does not carry over.
        willCancel = false;
        File dir = new File(cacheDir);
        if (!dir.exists() && !dir.mkdirs()) {
            HwsnsLogger.error(TAG, "cannot create the cache directory");
            return;
        }
        // Millisecond timestamps in the file names keep files from separate recordings apart.
        currentFile = new File(dir, "voice_" + System.currentTimeMillis() + ".amr");
        MediaRecorder mediaRecorder = new MediaRecorder();
        try {
            // MediaRecorder needs this order: source, format, encoder, output file, then prepare
            // and start; any other order throws IllegalStateException.
            mediaRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            mediaRecorder.setOutputFormat(MediaRecorder.OutputFormat.AMR_NB);
            mediaRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
            mediaRecorder.setOutputFile(currentFile.getPath());
            mediaRecorder.prepare();
            mediaRecorder.start();
        } catch (IOException | RuntimeException e) {
            HwsnsLogger.error(TAG, "start record failed");
            mediaRecorder.release();
            deleteCurrentFile();
            return;
        }
        recorder = mediaRecorder;
        startTime = System.currentTimeMillis();
        // The first tick comes at least a second after the start, so onProgress begins at 1.
        handler.postDelayed(ticker, 1000);
    }

    private void onTick() {
        if (recorder == null) {
            return;
        }
        int seconds = recordedSeconds();
        if (listener != null) {
            listener.onProgress(seconds);
            // getMaxAmplitude is the peak since the last call, from 0 to 32767. Multiplying by 10
            // and dividing by 32768 maps it to 0 to 9; for example, 16384 gives 5.
            listener.onStateChanged(Math.min(9, recorder.getMaxAmplitude() * 10 / 32768));
            int secondsLeft = maxDuration - seconds;
            // With maxDuration 60, the ticks at 50 to 59 seconds report 10 down to 1 seconds left;
            // at 60 nothing is reported and the recording stops.
            if (secondsLeft <= WARN_SECONDS_LEFT && secondsLeft > 0) {
                listener.onError(secondsLeft);
            }
        }
        // The limit is checked after the reports, so the last tick still sends onProgress for the
        // full length.
        if (seconds >= maxDuration) {
            stopRecord();
            return;
        }
        handler.postDelayed(ticker, 1000);
    }

    private int recordedSeconds() {
        // Counts whole seconds, rounded down, so 1999 ms counts as 1.
        return (int) ((System.currentTimeMillis() - startTime) / 1000);
    }

    /**
     * Ends the recording and hands the file on, unless it was marked to be dropped or is shorter
     * than a second.
     */
    public void stopRecord() {
        if (recorder == null) {
            return;
        }
        int seconds = recordedSeconds();
        boolean stopped = stopRecorder();
        // When the recording is marked to be dropped, or stop failed, the file is deleted and the
        // listener hears nothing.
        if (willCancel || !stopped) {
            deleteCurrentFile();
            return;
        }
        // Under one second the file is deleted, and onCompletion tells the listener the recording
        // was too short.
        if (seconds < MIN_SECONDS) {
            deleteCurrentFile();
            if (listener != null) {
                listener.onCompletion();
            }
            return;
        }
        if (listener != null) {
            // The length is passed in milliseconds but built from whole seconds, so 3.8 s arrives
            // as 3000.
            listener.onSourceChanged(Uri.fromFile(currentFile), seconds * 1000);
        }
    }

    public void cancelRecord() {
        if (recorder != null) {
            stopRecorder();
        }
        deleteCurrentFile();
    }

    public void release() {
        cancelRecord();
        // The shared instance stays alive; release only ends any recording and drops the listener,
        // so setListener is needed before the instance is used again.
        listener = null;
    }

    private boolean stopRecorder() {
        // The ticker is removed first so that no tick reads the recorder while it is being
        // released.
        handler.removeCallbacks(ticker);
        boolean stopped = true;
        try {
            recorder.stop();
        } catch (RuntimeException e) {
            // stop throws when no audio was captured yet
            HwsnsLogger.warn(TAG, "stop record failed");
            stopped = false;
        }
        // The recorder is released and cleared whether stop threw or not, so the next startRecord
        // can begin.
        recorder.release();
        recorder = null;
        return stopped;
    }

    private void deleteCurrentFile() {
        if (currentFile != null && currentFile.exists() && !currentFile.delete()) {
            HwsnsLogger.warn(TAG, "cannot delete the recording");
        }
    }
}
