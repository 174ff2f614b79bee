/*
 * Declares what a conference screen must offer to the code that drives it. Participant changes
 * arrive as lists or as single ConfUserInfo entries, media, toggle and visibility states arrive as
 * booleans, and audio and video quality arrive in String-keyed maps. Lifecycle calls cover
 * preview, joining, leaving, quitting and releasing media. Implementations also hand back their
 * collaborators (a ConferenceViewControl, a UserListView, a ConfDialogManager, an
 * AttendeesDelegate and the Android Context), so callers can reach all of them through this one
 * interface.
 */
package com.huawei.cloudservice.appgallery.linknow.business.mediaserviceui.conference.view;

import android.content.Context;
import android.view.View;

import com.huawei.appgallery.quicknotekit.AttendeesDelegate;
import com.huawei.appgallery.quicknotekit.ResultCallback14;
import com.huawei.appgallery.quicknotekit.StateListener5;
import com.huawei.cloudservice.appgallery.linknow.business.mediaserviceui.conference.bean.AudioQuality;
import com.huawei.cloudservice.appgallery.linknow.business.mediaserviceui.conference.bean.VideoQuality;
import com.huawei.cloudservice.appgallery.linknow.business.mediaserviceui.conference.dialog.ConfDialogManager;
import com.huawei.cloudservice.appgallery.linknow.business.mediaserviceui.conference.fragment.UserListView;
import com.huawei.cloudservice.mediasdk.conference.entry.ConfUserInfo;

import java.util.List;
import java.util.Map;

/**
 * 会议主界面
 */
public interface ConferenceMainView {
    /**
     * The user-batch callbacks each take a list of ConfUserInfo, and kick-out, leave, raised hands
     * and updates come through separate methods, so an implementation can react to each kind on
     * its own.
     */
    void onUserKickOut(List<ConfUserInfo> kickUserList);

    void onUserLeave(List<ConfUserInfo> kickUserList);

    void onUserHandsUp(List<ConfUserInfo> onHandsUpUserList);

    void onUserUpdate(List<ConfUserInfo> updateUserList);

    void updateUsers(List<ConfUserInfo> updatePartiInfos);

    void setMirror(boolean isMirror);

    void stopLoading();

    void setBeautyEnabled(boolean isChecked);

    void setRecordingVisible(boolean isShow);

    void setCaptionsVisible(boolean isShow);

    void refreshView();

    void leaveConference();

    void quitConference();

    /**
     * Pairs the user list with an owner flag, so one call carries both the data and the role it is
     * shown for.
     */
    void updateUserList(List<ConfUserInfo> data, boolean isOwner);

    void setLocked(boolean locked);

    void setMediaStates(boolean isSpeaker, boolean isMic);

    void updateLayout();

    void setTitle(String title);

    void setSpeakerOn(boolean isOn);

    void finishActivity();

    void setSelectedPosition(int position);

    void setRange(int startWidth, int endWidth);

    /**
     * Both quality maps are keyed by String, and the contract does not fix what the keys identify.
     */
    void updateAudioQualities(Map<String, AudioQuality> audioQuality);

    void updateVideoQualities(Map<String, VideoQuality> videoQuality);

    void setVolume(int progress);

    void setAudioQuality(AudioQuality audioQuality);

    void setVideoQuality(VideoQuality videoQuality);

    /**
     * Returns a boolean for a given duration; the unit and the time reference are left to the
     * implementation.
     */
    boolean isRepeatClick(long duration);

    void onNext();

    void setSharing(boolean isSharing);

    /**
     * On event.
     *
     * @param event the event
     */
    void onEvent(Object event);

    void setFullScreen(boolean isFullScreen);

    void startPreview();

    void release();

    void stopPreview();

    void showToast(String text);

    void showBanner();

    void hideControls();

    void showWaitingRoom();

    void showUserInfo(ConfUserInfo confUserInfo);

    void addUser(ConfUserInfo confUserInfo);

    void removeUser(ConfUserInfo confUserInfo);

    void updateUserStatus(ConfUserInfo confUserInfo);

    void setShowFloat(boolean isNeedShow);

    /**
     * 与会者人数变化
     *
     * @param count 与会者人数
     */
    void setParticipantCount(int count);

    void setSpeakerMode(int speakerMul);

    void markUserSpeaking(ConfUserInfo peerInfo);

    void initViews();

    void onMediaAbilityReady();

    /**
     * Takes the audio and video "missing" toggle flags together in a single call.
     */
    void setToggleStates(boolean missingToggleAud, boolean missingToggleVideo);

    void addUsers(List<ConfUserInfo> updateList);

    void removeUsers(List<ConfUserInfo> removeList);

    void onJoinConfSuccess();

    /**
     * Unlike addUser and removeUser, these calls carry placement: two users to exchange or
     * substitute, or a list and an index to insert at.
     */
    void swapUser(ConfUserInfo myScreenInfo, ConfUserInfo istInfo);

    void replaceUser(ConfUserInfo myScreenInfo, ConfUserInfo confUserInfo);

    void insertUser(ConfUserInfo confUserInfo, List<ConfUserInfo> users, int position);

    void setUserMuted(boolean isMuteAll, ConfUserInfo myScreenInfo);

    void clearUsers();

    void setAudioEnabled(boolean isOn);

    void setVideoEnabled(boolean isOn);

    void updateShareState(boolean nextStartShare);

    void setHint(String hint);

    void setTabIndex(int page);

    void setScreenOn(boolean isOn);

    void setControlsVisible(boolean isVisible);

    void openChat();

    void showUserList(View view);

    void showWaitingList(View view);

    void openUserList();

    UserListView getParticipantFragment();

    void closeUserList();

    void pauseMeeting();

    void setHeadsetMode(boolean isbluetooth);

    void hideKeyboard();

    /**
     * Unlike onEvent, notifyEvent carries an isCreate flag alongside the event object.
     */
    void notifyEvent(Object event, boolean isCreate);

    void play(String url);

    void notifyRemoval(Object obj);

    /**
     * set nick name
     *
     * @param nickname user nick name
     */
    void setNickName(String nickname);

    /**
     * start recording
     */
    void startRecording();

    /**
     * stop recording
     */
    void stopRecording();

    /**
     * start share
     */
    void startShare();

    /**
     * stop share
     */
    void stopShare();

    /**
     * request permission
     *
     * @param permissions  permissions
     * @param requestCodes callback for the result
     */
    void requestPermissions(String[] permissions, ResultCallback14 requestCodes);

    /**
     * get permission helper
     *
     * @return permission helper
     */
    StateListener5 getPermissionHelper();

    /**
     * get conference view
     *
     * @return conference view
     */
    ConferenceViewControl getConferenceView();

    /**
     * get the attendees delegate
     *
     * @return attendees delegate
     */
    AttendeesDelegate getAttendeesDelegate();

    /**
     * get settings dialog
     *
     * @return settings dialog
     */
    ConfDialogManager getSettingsDialog();

    void showSettings();

    void refreshState();

    void onDataCleared();

    void setHandRaised(boolean isRaised);

    void setUserName(String userName);

    void releaseMedia();

    /**
     * Shows the string resource as a short toast.
     *
     * @param resId string resource id
     */
    void setLayoutMode(int resId);

    void onDestroyView();

    /**
     * Gives callers the Android Context the screen runs in.
     */
    Context getContext();
}
