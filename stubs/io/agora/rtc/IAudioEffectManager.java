// Stands in for the Agora RTC SDK 3.x (io.agora.rtc, not served) IAudioEffectManager.
package io.agora.rtc;

/**
 * Plays short sound effects into a call.
 */
public interface IAudioEffectManager {
    int playEffect(int soundId, String filePath, int loopCount, double pitch, double pan, double gain,
            boolean publish);

    int preloadEffect(int soundId, String filePath);

    int unloadEffect(int soundId);
}
