package com.huawei.sparkrtc;

import com.huawei.sparkrtc.models.HRTCAudioFrame;

/**
 * Class to facilitate callback for audio frames.
 */
public interface IHRTCAudioFrameObserver {

    /**
     * Callback when captured audio frame is coming.
     *
     * @param audioFrame audio frame looks {@link HRTCAudioFrame}}.
     */
    void onAudioFrameRecord(HRTCAudioFrame audioFrame);

    /**
     * Check if should invoke onAudioFrameRecord callback.
     *
     * @return return true to enable ask the player to invoke onAudioFrameRecord; false to disable the callback.
     */
    boolean requireRecordAudioFrame();

    /**
     * Callback when about-to-play audio frame is coming.
     *
     * @param audioFrame audio frame looks {@link HRTCAudioFrame}}.
     */
    void onAudioFramePlayback(HRTCAudioFrame audioFrame);

    /**
     * Check if should invoke onAudioFramePlayback callback.
     *
     * @return return true to ask the player to invoke onAudioFramePlayback; false to disable the callback.
     */
    boolean requirePlaybackAudioFrame();

    /**
     * Callback when mixed audio frame is coming.
     *
     * @param audioFrame audio frame looks {@link HRTCAudioFrame}}.
     */
    void onAudioFrameMixed(HRTCAudioFrame audioFrame);

    /**
     * Check if should invoke onAudioFrameMixed callback.
     *
     * @return return true to ask the player to invoke onAudioFrameMixed; false to disable the callback.
     */
    boolean requireMixedAudioFrame();
}
