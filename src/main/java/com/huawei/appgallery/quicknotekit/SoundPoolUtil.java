package com.huawei.appgallery.quicknotekit;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.media.AudioAttributes;
import android.media.AudioManager;
import android.media.SoundPool;
import android.util.Log;

import com.huawei.cloudservice.mediasdk.common.Logger;

import java.io.IOException;
import java.util.HashMap;
import java.util.Locale;

public class SoundPoolUtil {
    /**
     * Applied to both left and right channels. SoundPool takes 0.0 to 1.0, so 1f is full volume.
     */
    private float volume = 1f;

    /**
     * The holder class is initialized on the first getInstance call, and JVM class initialization
     * makes that creation happen once.
     */
    private static final class SingletonHolder {
        private static final SoundPoolUtil INSTANCE = new SoundPoolUtil();
    }

    private final SoundPool soundPool;
    private final HashMap<String, Integer> loadedSounds;

    private SoundPoolUtil() {
        SoundPool.Builder soundPoolBuilder = new SoundPool.Builder();
        // Up to 256 streams can play at once. loadAssets uses the same 256 as its warning limit
        // for cached sounds.
        soundPoolBuilder.setMaxStreams(256);

        AudioAttributes.Builder audioAttributesBuilder = new AudioAttributes.Builder();
        audioAttributesBuilder.setLegacyStreamType(AudioManager.STREAM_MUSIC)
                .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
                .setFlags(AudioAttributes.FLAG_AUDIBILITY_ENFORCED);
        soundPoolBuilder.setAudioAttributes(audioAttributesBuilder.build());

        soundPool = soundPoolBuilder.build();
        loadedSounds = new HashMap<>();
    }

    /**
    *
    *
    * Internally initiated playback function
    *
    *@param sampleId Audio ID after loading
    *@param loop Play loops -1 Loop play 0 Play once
    *@return 0 is unsuccessful. Otherwise, The play stream ID is returned
    */
    private int playInternal(int loop, int sampleId) {
        // Priority 1 and rate 1 (normal speed). A loop of -1 repeats forever and 0 plays once.
        int result = soundPool.play(sampleId, volume, volume, 1, loop, 1);
        Logger.i("SoundPoolUtil",
            String.format(Locale.ENGLISH, "soundPool util play: id: %d, res: %d", sampleId, result));
        return result;
    }

    /**
     * Get the singleton
     *
     * @return Returns the tool class object
     */
    public static SoundPoolUtil getInstance() {
        return SingletonHolder.INSTANCE;
    }

    /**
     * Load asset sound data
     *
     * @param context Interface callback context
     * @param soundKey Audio Key
     * @return 0 is unsuccessful. Otherwise, The sound ID is returned
     */
    public int loadAssets(Context context, String soundKey) {
        // The cache is keyed by the original soundKey, so a cached sound is returned even when
        // context is null.
        Integer id = loadedSounds.get(soundKey);
        if (id != null) {
            Log.i("SoundPoolUtil", "loadAssets: already loaded");
            return id;
        }
        // AssetManager paths are relative to the assets root, e.g. "/assets/a.ogg" becomes
        // "a.ogg".
        String path = soundKey.replace("/assets/", "");
        if (context == null) {
            return 0;
        }

        try (AssetFileDescriptor fileDescriptor = context.getApplicationContext().getAssets().openFd(path)) {

            // Loading is asynchronous. The id is returned before the data is ready, which is why
            // playAssets waits for onLoadComplete.
            int soundId = soundPool.load(fileDescriptor, 1);
            // Only a warning is logged; the sound is still loaded and cached past 256.
            if (loadedSounds.size() >= 256) {
                Logger.e("SoundPoolUtil", "Pool is full,Then the sound will be messed up.");
            }
            loadedSounds.put(soundKey, soundId);
            return soundId;
        } catch (IOException e) {
            Logger.e("SoundPoolUtil", "load asset failed IOException");
            return 0;
        }
    }

    /**
     * Play assets sounds
     *
     * @param context Interface callback context
     * @param soundKey Audio Key
     * @param loop Play loops -1 Loop play 0 Play once
     * @return 0 is unsuccessful. Otherwise, The play stream ID is returned
     */
    public int playAssets(Context context, String soundKey, final int loop) {
        Integer id = loadedSounds.get(soundKey);
        if (id != null) {

            Log.i("SoundPoolUtil", "playAssets: exist");
            return playInternal(loop, id);
        } else {

            Log.i("SoundPoolUtil", "playAssets: load first");
            // The listener is set before loading so the completion cannot be missed.
            soundPool.setOnLoadCompleteListener(new SoundPool.OnLoadCompleteListener() {
                @Override
                public void onLoadComplete(SoundPool pool, int sampleId, int status) {
                    // Cleared first so that only this one completion triggers playback.
                    soundPool.setOnLoadCompleteListener(null);
                    if (status == 0) {
                        playInternal(loop, sampleId);
                    } else {
                        Logger.e("SoundPoolUtil", "load asset failed");
                    }
                }
            });
            int id2 = loadAssets(context, soundKey);
            if (id2 == 0) {
                // Cleared on failure so a later load does not fire this pending play.
                soundPool.setOnLoadCompleteListener(null);
                return 0;
            }
            // While loading, the result is the sound ID plus 10000, not a stream ID. Sound ID 3
            // returns 10003.
            return id2 + 10000;
        }
    }

}
