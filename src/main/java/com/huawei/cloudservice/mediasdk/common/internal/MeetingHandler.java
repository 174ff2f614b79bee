package com.huawei.cloudservice.mediasdk.common.internal;

import com.huawei.cloudservice.mediasdk.common.entry.JoinOption;

/**
 * The interface Meeting handler.
 *
 */
public interface MeetingHandler {
    /**
     * Create meeting int.
     *
     * @param app_id the app id
     * @param user_id the user id
     * @param av_nickname the av nickname
     * @param av_password the av password
     * @param token the token
     * @param param the param
     * @param fail_reason the fail reason
     * @return the int
     */
    int createMeeting(String app_id, String user_id, String av_nickname,
                      String av_password, String token, int param, String fail_reason);

    /**
     * Join meeting int.
     *
     * @param vconfId the vconf id
     * @param option the option
     * @param token the token
     * @param mediaType the media type
     * @param securityType the security type
     * @param strict the strict
     * @return the int
     */
    int joinMeeting(String vconfId, JoinOption option, String token,
                            int mediaType, int securityType, boolean strict);

    /**
     * Sets muted.
     *
     * @param mute the mute
     */
    void setMuted(boolean mute);

    /**
     * Sets audio video state.
     *
     * @param onlyAudio the only audio
     * @param showBandwidth the show bandwidth
     */
    void setAudioVideoState(boolean onlyAudio, boolean showBandwidth);

    /**
     * Is active boolean.
     *
     * @return the boolean
     */
    boolean isActive();

    /**
     * Release.
     */
    void release();

    /**
     * Clear.
     */
    void clear();
}
