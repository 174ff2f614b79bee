package com.huawei.appgallery.quicknotekit;

/**
 * Audio of a media session: the local microphone, remote audio, the speaker, volume reports and
 * sound effects. Each int method returns 0 on success and an error code otherwise.
 */
public interface AudioEngineApi {
    int enableAudioVolumeIndication(int interval, int smooth, boolean vad);

    int enableLocalAudio(boolean enable);

    /**
     * Turns the audio of one remote user on or off.
     */
    int setAudioBoolOption(String userId, boolean enabled);

    boolean isSpeakerphoneEnabled();

    int muteAllRemoteAudioStreams(boolean muted);

    int muteLocalAudioStream(boolean muted);

    int playEffect(int soundId, String filePath, int loopCount, double pitch, double pan, double gain, boolean publish);

    int setEnableSpeakerphone(boolean enable);

    int unloadEffect(int soundId);
}
