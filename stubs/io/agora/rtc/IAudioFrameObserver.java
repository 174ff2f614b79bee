// Stands in for the Agora RTC SDK 3.x (io.agora.rtc, not served) IAudioFrameObserver.
package io.agora.rtc;

/**
 * Receives the raw audio frames of a call.
 */
public interface IAudioFrameObserver {
    boolean onRecordFrame(byte[] samples, int numOfSamples, int bytesPerSample, int channels, int samplesPerSec);

    boolean onPlaybackFrame(byte[] samples, int numOfSamples, int bytesPerSample, int channels, int samplesPerSec);
}
