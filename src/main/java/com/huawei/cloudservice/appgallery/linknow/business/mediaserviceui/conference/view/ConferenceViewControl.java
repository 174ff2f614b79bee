package com.huawei.cloudservice.appgallery.linknow.business.mediaserviceui.conference.view;

import com.huawei.cloudservice.mediasdk.conference.bean.ConferenceInfo;

/**
 * conference view control
 */
public interface ConferenceViewControl {
    /**
     * Shows the controller view again, for example after hide.
     */
    void show();

    /**
     * update conference info
     *
     * @param conferenceInfo conference info
     */
    void updateConferenceInfo(ConferenceInfo conferenceInfo);

    /**
     * show title
     *
     * @param title title
     */
    void showTitle(String title);

    /**
     * set speaker state
     *
     * @param isOn speaker on or not
     */
    void setSpeakerState(boolean isOn);

    /**
     * set microphone state
     *
     * @param isOn microphone on or not
     */
    void setMicrophoneState(boolean isOn);

    /**
     * set camera state
     *
     * @param isOn camera on or not
     */
    void setCameraState(boolean isOn);

    /**
     * set mute all state
     *
     * @param muteAll mute all
     */
    void setMuteState(boolean muteAll);

    /**
     * set recording state
     *
     * @param isRecording if recording state
     */
    void setRecordingState(boolean isRecording);

    /**
     * set landscape orientation
     *
     * @param isLandscape if landscape orientation
     */
    void setLandscape(boolean isLandscape);

    /**
     * set page index
     *
     * @param pageIndex page index
     */
    void setPageIndex(int pageIndex);

    /**
     * set participant count
     *
     * @param count participant count
     */
    void setParticipantCount(int count);

    /**
     * set share status
     *
     * @param isSharing is sharing or not
     */
    void setShareStatus(boolean isSharing);

    /**
     * hide
     */
    void hide();

    /**
     * 返回是否展示出来
     *
     * @return true 展示 false 未展示
     */
    boolean isShowing();

    /**
     * set loading
     *
     * @param isLoading is loading or not
     */
    void setLoading(boolean isLoading);

    /**
     * clean up
     */
    void dismiss();

    /**
     * The parameter is named expand although the method sets the interactive state.
     */
    void setInteractive(boolean expand);

    /**
     * ConferenceMainView declares its own reset as well; the two are separate calls.
     */
    void reset();

    void enableControls();

    void expand();

    void refresh();

    /**
     * Takes the same int as ConferenceMainView.setSpeakerMode.
     */
    void setSpeakerMode(int mul);
}
