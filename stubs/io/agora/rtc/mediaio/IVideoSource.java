// Stands in for the Agora RTC SDK 3.x (io.agora.rtc, not served) IVideoSource.
package io.agora.rtc.mediaio;

/**
 * A custom video source: the engine hands it a consumer, starts and stops it.
 */
public interface IVideoSource {
    boolean onInitialize(IVideoFrameConsumer consumer);

    boolean onStart();

    void onStop();

    void onDispose();

    int getBufferType();

    int getCaptureType();

    int getContentHint();
}
