/*
 * Plays sound resources on an endless loop through a SoundPool, loading each one lazily the first
 * time it is requested. The first play stores the sample id returned by load, and playback begins
 * in the load-complete listener. Later plays reuse the stored sample id and start at once. Three
 * maps keyed by resource id hold the sample id, a status (1 after play, 0 after stop, 4 when play
 * returned 0) and the last stream id. Calling stop before a load completes sets status 0, so the
 * listener skips playback.
 */
package com.huawei.appgallery.mediacallui.utils;

import android.content.Context;
import android.media.AudioAttributes;
import android.media.SoundPool;
import android.os.Build;
import android.util.Log;

import java.util.HashMap;
import java.util.Map;

/**
 * sound utils
 */
public class SoundPlayer {
    private static final String TAG = "j";
    /**
     * Maps resource id to SoundPool sample id. getResIdByLoadedId scans it in reverse to find the
     * resource for a finished load.
     */
    private final HashMap<Integer, Integer> resIdToLoadedId = new HashMap<>(2);
    /**
     * playLoadedSound reads this status and plays only when it is 1. play must therefore set it
     * before any load or playback.
     */
    private final HashMap<Integer, Integer> resIdToStatus = new HashMap<>(2);
    /**
     * Holds the stream id of the last play call per resource, which may be 0 if that play failed.
     * stop and replays use it to halt the looping stream.
     */
    private final HashMap<Integer, Integer> resIdToStreamId = new HashMap<>(2);
    private final SoundPool soundPool;
    private final Context context;
    private float volume = 1.00f;

    public SoundPlayer(Context context, int streamType) {
        SoundPool pool;
        this.context = context;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            SoundPool.Builder builder = new SoundPool.Builder();
            // Both branches allow up to 256 simultaneous streams and route output by the caller's
            // legacy stream type.
            builder.setMaxStreams(256);
            AudioAttributes.Builder builder2 = new AudioAttributes.Builder();
            builder2.setLegacyStreamType(streamType);
            builder.setAudioAttributes(builder2.build());
            pool = builder.build();
        } else {
            pool = new SoundPool(256, streamType, 0);
        }
        this.soundPool = pool;
        // A non-zero status means the load failed, and nothing is played. On success, the sample
        // id is mapped back to its resource before playback.
        this.soundPool.setOnLoadCompleteListener((loadedPool, sampleId, status) -> {
            if (status != 0) {
                Log.e(TAG, "load field");
            } else {
                SoundPlayer.this.playLoadedSound(SoundPlayer.this.getResIdByLoadedId(sampleId), sampleId);
            }
        });
    }

    private synchronized void playLoadedSound(int soundResId, int loadedId) {
        Log.d(TAG, "soundResId:" + soundResId + " loadedId:" + loadedId);
        // A sample id of -1 comes from loadSound when there is no pool.
        if (loadedId == -1) {
            Log.e(TAG, "play error");
            return;
        }
        int status = this.resIdToStatus.get(Integer.valueOf(soundResId)).intValue();
        if (status != 1) {
            Log.e(TAG, "sound status not play");
            return;
        }
        // A stream still looping from an earlier play is stopped first, or its id would be lost.
        int oldStreamId = getStreamId(soundResId);
        if (oldStreamId != 0) {
            this.soundPool.stop(oldStreamId);
        }
        // A loop count of -1 repeats the sound until stop is called. play returns 0 on failure,
        // and that case is recorded as status 4.
        int play = this.soundPool.play(loadedId, this.volume, this.volume, 1, -1, 1.00f);
        if (play == 0) {
            this.resIdToStatus.put(soundResId, 4);
        }
        this.resIdToStreamId.put(soundResId, play);
    }

    /**
     * Returns -1 when the resource has never been loaded, which tells play to load it.
     */
    private int getLoadedId(int soundResId) {
        if (this.resIdToLoadedId.containsKey(soundResId)) {
            return this.resIdToLoadedId.get(soundResId).intValue();
        }
        return -1;
    }

    /**
     * Returns 0 when no resource maps to the sample id.
     */
    private int getResIdByLoadedId(int loadedId) {
        for (Map.Entry<Integer, Integer> entry : this.resIdToLoadedId.entrySet()) {
            if (entry.getValue().intValue() == loadedId) {
                int intValue = entry.getKey().intValue();
                Log.d(TAG, "soundResId:" + intValue + " loadedId:" + loadedId);
                return intValue;
            }
        }
        return 0;
    }

    private int getStreamId(int soundResId) {
        if (this.resIdToStreamId.containsKey(soundResId)) {
            return this.resIdToStreamId.get(soundResId).intValue();
        }
        return 0;
    }

    private synchronized int loadSound(int soundResId) {
        if (this.soundPool == null) {
            return -1;
        }
        return this.soundPool.load(this.context, soundResId, 1);
    }

    /**
     * play
     *
     * @param soundResId sound resource id
     */
    public void play(int soundResId) {
        if (this.soundPool == null) {
            Log.e(TAG, "not init");
            return;
        }
        // Status 1 is set before the load starts, so the load-complete listener sees the request
        // and plays.
        this.resIdToStatus.put(soundResId, 1);
        int loadedId = getLoadedId(soundResId);
        if (loadedId != -1) {
            this.resIdToLoadedId.put(soundResId, loadedId);
            playLoadedSound(soundResId, loadedId);
            return;
        }
        // The sample id returned by load is stored now, and the listener later matches it against
        // the sampleId it receives.
        this.resIdToLoadedId.put(soundResId, loadSound(soundResId));
    }

    /**
     * stop
     *
     * @param soundResId sound resource id
     * @return int
     */
    public int stop(int soundResId) {
        if (this.soundPool == null) {
            Log.e(TAG, "not init");
            return -1;
        }
        // Status 0 is set first, so a load still in progress will not start playback when it
        // completes.
        this.resIdToStatus.put(soundResId, 0);
        int streamId = getStreamId(soundResId);
        // Returns 0 whether or not a stream was found; -1 is returned only when there is no pool.
        if (streamId == 0) {
            Log.e(TAG, "not found soundResId");
            return 0;
        }
        this.soundPool.stop(streamId);
        return 0;
    }
}
