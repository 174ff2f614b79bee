/*
 * Base in-meeting activity that implements ConferenceMainView mostly through empty hooks that
 * subclasses override, and holds the shared logic for mic and camera state, the speaking tip, the
 * quality dialogs and a reusable tip dialog. State comes in through the ConferenceSession
 * singleton and conferenceManager. UI updates go to meetingView, to the participant fragment
 * returned by getParticipantFragment(), and to the views found in onResume. setAudioEnabled and
 * setFullScreen queue their UI work through runOnMainThread, so they can be called from any
 * thread. Several methods use conferenceManager and dialogManager directly, so a subclass must
 * assign both before these callbacks arrive.
 */
package com.huawei.cloudservice.appgallery.linknow.business.mediaserviceui.conference.activity;

import android.content.Context;
import android.content.res.Configuration;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.huawei.appgallery.quicknotekit.DrawableResources3;
import com.huawei.appgallery.quicknotekit.AttendeesDelegate;
import com.huawei.appgallery.quicknotekit.QuickNoteViewIds2;
import com.huawei.appgallery.quicknotekit.PoorNetworkResIds;
import com.huawei.appgallery.quicknotekit.InMeetingViewProcessor;
import com.huawei.appgallery.quicknotekit.StateListener5;
import com.huawei.appgallery.quicknotekit.InMeetingMediatorImpl;
import com.huawei.appgallery.quicknotekit.ConferenceSession;
import com.huawei.appgallery.quicknotekit.ConferenceDataManager;
import com.huawei.cloudservice.appgallery.linknow.business.mediaserviceui.conference.bean.AudioQuality;
import com.huawei.cloudservice.appgallery.linknow.business.mediaserviceui.conference.bean.VideoQuality;
import com.huawei.cloudservice.appgallery.linknow.business.mediaserviceui.conference.dialog.ConfDialogManager;
import com.huawei.cloudservice.appgallery.linknow.business.mediaserviceui.conference.fragment.UserListView;
import com.huawei.cloudservice.appgallery.linknow.business.mediaserviceui.conference.fragment.listroom.PrivacyTipsFragment;
import com.huawei.cloudservice.appgallery.linknow.business.mediaserviceui.conference.view.ConferenceViewControl;
import com.huawei.cloudservice.appgallery.linknow.business.mediaserviceui.conference.view.ConferenceMainView;
import com.huawei.cloudservice.appgallery.linknow.business.mediaserviceui.utils.ToastUtil;
import com.huawei.cloudservice.mediasdk.common.Logger;
import com.huawei.cloudservice.mediasdk.common.util.DeviceUtil;
import com.huawei.cloudservice.mediasdk.conference.bean.ConferenceInfo;
import com.huawei.cloudservice.mediasdk.conference.entry.ConfUserInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public abstract class InMeetingBaseActivity extends BaseActivity implements ConferenceMainView {
    /**
     * Also used as the fragment tag whenever the tip dialog is shown.
     */
    private static final String LOG_TAG = InMeetingBaseActivity.class.getSimpleName();

    /**
     * Returned by notifyPermissionResult; every caller here checks it for null first.
     */
    protected InMeetingMediatorImpl roomController;

    protected ConfDialogManager dialogManager;

    protected StateListener5 meetingState;

    protected ConferenceDataManager conferenceManager;

    protected InMeetingViewProcessor meetingHelper;

    protected ConferenceViewControl meetingView;

    protected TextView handDownView;

    protected TextView speakingView;

    /**
     * The user last passed to insertUser. clearSpeakingUserIfMuted resets it to null when that
     * same user's mic turns off.
     */
    private ConfUserInfo speakingUser;

    /**
     * Kept in step with the device orientation by onConfigurationChanged.
     */
    protected boolean isLandscape;

    /**
     * A single instance shared by stopShare, setLocked and hideKeyboard. Each of those calls
     * toggles it: if it is already added it is dismissed, otherwise it is refilled with that
     * call's text and shown.
     */
    private PrivacyTipsFragment privacyTipsFragment;

    // Hides the speaking tip once its display time has elapsed
    private Runnable hideSpeakingTask = new Runnable() {
        @Override
        public void run() {
            if (speakingView != null) {
                speakingView.setVisibility(View.INVISIBLE);
            }
        }
    };

    @Override
    public void initViews() {}

    @Override
    public void openUserList() {}

    @Override
    public void closeUserList() {}

    @Override
    public void openChat() {}

    /**
     * Chooses the layout by role: the chairman gets showLandscapeLayout and everyone else gets
     * showPortraitLayout. Both hooks are empty here, so the visible effect is defined by the
     * subclass.
     */
    @Override
    public void quitConference() {
        if (this.conferenceManager.isChairman()) {
            showLandscapeLayout();
        } else {
            showPortraitLayout();
        }
    }

    @Override
    public AttendeesDelegate getAttendeesDelegate() {
        return null;
    }

    @Override
    public void startRecording() {}

    @Override
    public void stopRecording() {}

    @Override
    public void notifyEvent(Object object, boolean value) {}

    @Override
    public void startShare() {}

    /**
     * The first call creates the tip fragment. A call made while it is showing only dismisses it
     * and returns without reconfiguring. Otherwise it loads the end-to-end title and text, picks
     * the TV image when DeviceUtil reports a TV client, and shows it.
     */
    @Override
    public void stopShare() {
        if (this.privacyTipsFragment == null) {
            this.privacyTipsFragment = new PrivacyTipsFragment();
        }
        if (this.privacyTipsFragment.isAdded()) {
            this.privacyTipsFragment.dismiss();
            return;
        }
        this.privacyTipsFragment.setTitle(getString(PoorNetworkResIds.conf_end_to_end));
        this.privacyTipsFragment.setContent(getString(PoorNetworkResIds.conf_e2e_encryption_tips));
        this.privacyTipsFragment.setImageId(DeviceUtil.isRunTVClient(getContext())
                ? DrawableResources3.ic_conf_tip_tv_end_to_end : DrawableResources3.conf_ic_public_lock);
        this.privacyTipsFragment.show(getSupportFragmentManager(), LOG_TAG);
    }

    @Override
    public void showUserInfo(ConfUserInfo userInfo) {}

    @Override
    public void showWaitingRoom() {}

    @Override
    public void onEvent(Object object) {}

    public void onDataChanged(Object object) {}

    @Override
    public void setScreenOn(boolean screenOn) {}

    @Override
    public void setVolume(int volume) {}

    /**
     * Uses the same toggle as stopShare. When cont is true, the content is two strings joined by
     * the platform line separator; when false, it is a single string.
     */
    @Override
    public void setLocked(boolean cont) {
        if (this.privacyTipsFragment == null) {
            this.privacyTipsFragment = new PrivacyTipsFragment();
        }
        if (this.privacyTipsFragment.isAdded()) {
            this.privacyTipsFragment.dismiss();
            return;
        }
        this.privacyTipsFragment.setTitle(getString(PoorNetworkResIds.conf_global));
        String globalContent = cont ? getString(PoorNetworkResIds.conf_global_tips_new_1) + System.lineSeparator() + getString(PoorNetworkResIds.conf_global_tips_new_2) : getString(PoorNetworkResIds.conf_global_tips_for_cn);
        this.privacyTipsFragment.setContent(globalContent);
        this.privacyTipsFragment.setImageId(DeviceUtil.isRunTVClient(getContext())
                ? DrawableResources3.ic_conf_tip_tv_global : DrawableResources3.conf_ic_public_worldclock);
        this.privacyTipsFragment.show(getSupportFragmentManager(), LOG_TAG);
    }

    /**
     * When the session is neither pending nor ended and media is off, this forces everything off:
     * it mutes local audio, disables local video, and clears the chat and mic flags before calling
     * setAudioEnabled(false) and setFullScreen(false). In any other case it reapplies the stored
     * flags, with the chat flag driving setAudioEnabled and the mic flag driving setFullScreen.
     */
    public void onConferenceInfoUpdated(ConferenceInfo conferenceInfo) {
        if (!ConferenceSession.getInstance().isPending()
                && !ConferenceSession.getInstance().isEnded()
                && !this.conferenceManager.isMediaOn()) {
            if (notifyPermissionResult() != null) {
                notifyPermissionResult().muteLocalAudio(true);
            }
            ConferenceSession.getInstance().setChatEnabled(false);
            setAudioEnabled(false);
            if (notifyPermissionResult() != null) {
                notifyPermissionResult().enableLocalVideo(false);
            }
            ConferenceSession.getInstance().setMicEnabled(false);
            setFullScreen(false);
        } else {
            setAudioEnabled(ConferenceSession.getInstance().isChatEnabled());
            setFullScreen(ConferenceSession.getInstance().isMicEnabled());
        }
    }

    @Override
    public void startPreview() {}

    @Override
    public void stopPreview() {}

    public void startConference() {}

    @Override
    public void setUserName(String userName) {}

    @Override
    public void setTitle(String title) {}

    @Override
    public void showUserList(View view) {}

    @Override
    public void setRecordingVisible(boolean showRecording) {}

    /**
     * Returns roomController, which may be null, so callers test the result before using it.
     */
    public InMeetingMediatorImpl notifyPermissionResult() {
        return this.roomController;
    }

    @Override
    public void setAudioQuality(AudioQuality audioQuality) {
        // Checks for the quality dialog on dialogManager, then reaches it through
        // getSettingsDialog(), which returns that same dialogManager.
        if (this.dialogManager.getQualityDialog() != null) {
            getSettingsDialog().getQualityDialog().showLocalAudioQuality(audioQuality);
        }
    }

    @Override
    public void setVideoQuality(VideoQuality videoQuality) {
        if (this.dialogManager.getQualityDialog() != null) {
            getSettingsDialog().getQualityDialog().showLocalVideoQuality(videoQuality);
        }
    }

    @Override
    public void setMediaStates(boolean audioEnabled, boolean videoEnabled) {}

    /**
     * notifyConfStatus(5) runs on the calling thread before the UI work is queued.
     */
    @Override
    public void setAudioEnabled(boolean audioEnabled) {
        ConferenceSession.getInstance().notifyConfStatus(5);
        runOnMainThread(() -> {
            if (this.meetingView != null) {
                this.meetingView.setMicrophoneState(audioEnabled);
            }
            // The self user's mic flag must be written before clearSpeakingUserIfMuted reads it.
            // That order is what lets muting yourself remove your own speaking tip.
            ConfUserInfo userInfo = this.conferenceManager.getSelfUser();
            if (userInfo != null) {
                userInfo.setEnableMic(audioEnabled);
            }
            if (getParticipantFragment() != null) {
                getParticipantFragment().onUserUpdated(userInfo);
            }
            clearSpeakingUserIfMuted(userInfo);
        });
    }

    @Override
    public void setFullScreen(boolean fullscreenEnabled) {
        // notifyConfStatus(3) runs on the calling thread. The queued block then passes the flag to
        // setLandscape, shows the view and copies the flag into the self user's camera state.
        ConferenceSession.getInstance().notifyConfStatus(3);
        runOnMainThread(() -> {
            if (this.meetingView != null) {
                this.meetingView.setLandscape(fullscreenEnabled);
            }
            if (this.meetingView != null) {
                this.meetingView.show();
            }
            ConfUserInfo userInfo = this.conferenceManager.getSelfUser();
            if (userInfo != null) {
                userInfo.setEnableCamera(fullscreenEnabled);
            }
            if (getParticipantFragment() != null) {
                getParticipantFragment().onUserUpdated(userInfo);
            }
        });
    }

    @Override
    public void addUser(ConfUserInfo confUserInfo) {}

    @Override
    public void addUsers(List<ConfUserInfo> list) {}

    @Override
    public void updateUsers(List<ConfUserInfo> list) {}

    /**
     * Treats the given user as the current speaker and builds the tip text. Yourself with the mic
     * on gets the self text. Anyone else needs a non-empty display name and the mic on in the
     * manager's record, looked up by combined id. In every other case, including a null user, info
     * stays null, which hides the tip.
     */
    @Override
    public void insertUser(ConfUserInfo confUserInfo, List<ConfUserInfo> list, int index) {
        this.speakingUser = confUserInfo;
        String info = null;
        if (confUserInfo != null) {
            // When isSelfUser is true, getSelfUser() is dereferenced directly, so the manager must
            // already hold a self user. If your own mic is off, you fall into the other-user
            // branch instead.
            if (this.conferenceManager.isSelfUser(confUserInfo.getCombinedId())
                    && this.conferenceManager.getSelfUser().isEnableMic()) {
                info = getString(PoorNetworkResIds.conf_speaking_self);
            } else {
                ConfUserInfo temp = this.conferenceManager.getUserInfo(confUserInfo.getCombinedId());
                if (!TextUtils.isEmpty(confUserInfo.getDisplayName()) && temp != null && temp.isEnableMic()) {
                    info = getString(PoorNetworkResIds.conf_speaking_tips, confUserInfo.getDisplayName());
                } else {
                    Logger.e(LOG_TAG, "max user name is empty");
                }
            }
        }

        // The same text, or null, is stored through setRoomId, given to the participant fragment
        // as its keyword, and displayed by showSpeakingTip.
        this.conferenceManager.setRoomId(info);
        if (getParticipantFragment() != null) {
            getParticipantFragment().setKeyword(info);
            getParticipantFragment().refresh();
        }
        showSpeakingTip(info);
    }

    @Override
    public void markUserSpeaking(ConfUserInfo confUserInfo) {}

    @Override
    public void swapUser(ConfUserInfo confUserInfo1, ConfUserInfo confUserInfo2) {}

    @Override
    public void replaceUser(ConfUserInfo confUserInfo1, ConfUserInfo confUserInfo2) {}

    @Override
    public void removeUsers(List<ConfUserInfo> list) {}

    @Override
    public void onUserUpdate(List<ConfUserInfo> list) {}

    @Override
    public void onUserHandsUp(List<ConfUserInfo> list) {}

    @Override
    public void onUserLeave(List<ConfUserInfo> list) {}

    @Override
    public void onUserKickOut(List<ConfUserInfo> list) {}

    /**
     * Activity.runOnUiThread runs the task at once when called on the UI thread and posts it
     * otherwise.
     */
    public void runOnMainThread(Runnable runnable) {
        super.runOnUiThread(runnable);
    }

    @Override
    public void updateUserList(List<ConfUserInfo> userList, boolean isChairman) {}

    public void onUserStateChanged(boolean state, ConfUserInfo userInfo) {}

    @Override
    public void setNickName(String nickName) {}

    @Override
    public void setSpeakerMode(int mode) {}

    @Override
    public void removeUser(ConfUserInfo confUserInfo) {}

    @Override
    public void clearUsers() {}

    /**
     * Remote audio qualities arrive as a map keyed by string and are forwarded only when the
     * quality dialog exists.
     */
    @Override
    public void updateAudioQualities(Map<String, AudioQuality> qualities) {
        if (this.dialogManager.getQualityDialog() != null) {
            getSettingsDialog().getQualityDialog().updateRemoteAudio(qualities);
        }
    }

    @Override
    public void updateVideoQualities(Map<String, VideoQuality> qualities) {
        if (this.dialogManager.getQualityDialog() != null) {
            getSettingsDialog().getQualityDialog().updateRemoteVideo(qualities);
        }
    }

    @Override
    public void setTabIndex(int position) {}

    @Override
    public void setBeautyEnabled(boolean enabled) {}

    @Override
    public void setParticipantCount(int count) {}

    @Override
    public void play(String url) {}

    @Override
    public void release() {}

    @Override
    public void finishActivity() {
        finish();
    }

    /**
     * Refreshes the participant list, if one is open, after the roster changed on the server.
     */
    @Override
    public void refreshState() {
        if (getParticipantFragment() != null) {
            getParticipantFragment().refresh();
        }
    }

    @Override
    public void setHeadsetMode(boolean enabled) {
        if (this.meetingView != null) {
            this.meetingView.setInteractive(enabled);
        }
    }

    @Override
    public void setControlsVisible(boolean enabled) {
        if (this.meetingView != null) {
            if (enabled) {
                this.meetingView.show();
            } else {
                this.meetingView.hide();
            }
        }
    }

    /**
     * When a participant list is present, the self user is passed back through addUsers, which is
     * empty here. The speaker state then follows isChairmanOrSharing().
     */
    @Override
    public void setMirror(boolean mirrorEnabled) {
        if (getParticipantFragment() != null) {
            List<ConfUserInfo> userInfoList = new ArrayList<>();
            userInfoList.add(this.conferenceManager.getSelfUser());
            addUsers(userInfoList);
        }
        if (this.meetingView != null) {
            this.meetingView.setSpeakerState(this.conferenceManager.isChairmanOrSharing());
        }
    }

    /**
     * Shows a cancelable long toast, using the lock tip when isMute is true and the unlock tip
     * when it is false, then mirrors the flag into the view's mute state.
     */
    @Override
    public void setHandRaised(boolean isMute) {
        ToastUtil.showLongToastResCancelable(this, isMute ? PoorNetworkResIds.lock_conf_tip : PoorNetworkResIds.unlock_conf_tip, true);
        if (this.meetingView != null) {
            this.meetingView.setMuteState(isMute);
        }
    }

    /**
     * Returns null at this level, so every participant-list update in this class is skipped unless
     * a subclass overrides it.
     */
    @Override
    public UserListView getParticipantFragment() {
        return null;
    }

    @Override
    public void updateUserStatus(ConfUserInfo userInfo) {}

    @Override
    public void showWaitingList(View view) {}

    @Override
    public void updateLayout() {}

    public void openConferenceHelp() {}

    public void finishConference() {}

    /**
     * Uses the same toggle as stopShare. The content is two paragraphs, and the two line
     * separators between them leave a blank line.
     */
    @Override
    public void hideKeyboard() {
        if (this.privacyTipsFragment == null) {
            this.privacyTipsFragment = new PrivacyTipsFragment();
        }
        if (this.privacyTipsFragment.isAdded()) {
            this.privacyTipsFragment.dismiss();
            return;
        }
        this.privacyTipsFragment.setTitle(getString(PoorNetworkResIds.conf_privacy));
        this.privacyTipsFragment
                .setContent(getString(PoorNetworkResIds.conf_meeting_tips_host_invite) + System.lineSeparator() + System.lineSeparator() + getString(PoorNetworkResIds.conf_meeting_tips_open_invite));
        this.privacyTipsFragment.setImageId(DeviceUtil.isRunTVClient(getContext())
                ? DrawableResources3.ic_conf_tip_tv_privacy : DrawableResources3.conf_ic_public_security);
        this.privacyTipsFragment.show(getSupportFragmentManager(), LOG_TAG);
    }

    @Override
    public void showBanner() {}

    public void hideBanner() {}

    @Override
    public void setSharing(boolean isSharing) {}

    @Override
    public void updateShareState(boolean isSharing) {}

    @Override
    public void setHint(String hint) {}

    public void setPendingRecording(boolean showRecording) {}

    /**
     * Shows the join-fail dialog, but only when a dialog manager is set.
     */
    @Override
    public void refreshView() {
        if (getSettingsDialog() != null) {
            getSettingsDialog().showJoinFailDialog();
        }
    }

    /**
     * Has two modes. When the page is idle, a visible floating tip is hidden and the message, even
     * a null one, goes to meetingView's title instead. Otherwise an empty message hides the tip,
     * and a non-empty one cancels any pending hide, shows the text and schedules a hide after 1500
     * ms. For example, tips at 0 ms and 1000 ms hide at 2500 ms, not at 1500 ms.
     */
    public void showSpeakingTip(String msg) {
        if (ConferenceSession.getInstance().isPageIdle()) {
            if (this.speakingView != null && this.speakingView.getVisibility() == View.VISIBLE) {
                this.speakingView.setVisibility(View.INVISIBLE);
            }
            if (this.meetingView != null) {
                this.meetingView.showTitle(msg);
                return;
            }
            return;
        }
        if (this.speakingView != null) {
            if (TextUtils.isEmpty(msg)) {
                this.speakingView.setVisibility(View.INVISIBLE);
            } else {
                if (this.hideSpeakingTask != null) {
                    this.speakingView.removeCallbacks(this.hideSpeakingTask);
                }
                this.speakingView.setText(msg);
                this.speakingView.setVisibility(View.VISIBLE);
                this.speakingView.postDelayed(this.hideSpeakingTask, 1500);
            }
        }
    }

    public void setSessionId(String sessionId) {}

    /**
     * Passes the position straight to showErrorDialog, or logs a warning when no dialog manager is
     * set.
     */
    @Override
    public void setSelectedPosition(int selectPosition) {
        if (getSettingsDialog() != null) {
            getSettingsDialog().showErrorDialog(selectPosition);
        } else {
            Logger.w(LOG_TAG, "showConferenceErrorDialog ,getDialogManager is null");
        }
    }

    protected void showLandscapeLayout() {}

    protected void showPortraitLayout() {}

    /**
     * Only a is used, as the page index; b is ignored.
     */
    @Override
    public void setRange(int a, int b) {
        if (this.meetingView != null) {
            this.meetingView.setPageIndex(a);
        }
    }

    @Override
    public StateListener5 getPermissionHelper() {
        return this.meetingState;
    }

    /**
     * Clears the speaker only when this user's mic is off and the combined ids match.
     * TextUtils.equals tolerates null ids and treats two nulls as equal. It then resets the stored
     * text and hides the tip through showSpeakingTip(null).
     */
    protected void clearSpeakingUserIfMuted(ConfUserInfo userInfo) {
        if (userInfo == null) {
            return;
        }
        if (!userInfo.isEnableMic()
                && this.speakingUser != null
                && TextUtils.equals(userInfo.getCombinedId(), this.speakingUser.getCombinedId())) {
            this.speakingUser = null;

            this.conferenceManager.setRoomId(null);
            showSpeakingTip(null);
        }
    }

    @Override
    public ConferenceViewControl getConferenceView() {
        return this.meetingView;
    }

    @Override
    public ConfDialogManager getSettingsDialog() {
        return this.dialogManager;
    }

    /**
     * The activity itself serves as the Context.
     */
    @Override
    public Context getContext() {
        return this;
    }

    @Override
    public void onConfigurationChanged(Configuration cfg) {
        super.onConfigurationChanged(cfg);
        // Any orientation other than landscape counts as portrait.
        this.isLandscape = cfg.orientation == Configuration.ORIENTATION_LANDSCAPE;
        // The hook runs after isLandscape is updated, so subclasses read the new value.
        onLandscapeChanged();
    }

    protected void onLandscapeChanged() {}

    /**
     * Passes a string resource id as the error-dialog argument. This requires dialogManager to be
     * set.
     */
    public void showRemovedFromWaitingRoom() {
        getSettingsDialog().showErrorDialog(PoorNetworkResIds.conf_remove_from_waiting_room);
    }

    @Override
    public void onDestroyView() {
        // Marks the session as not pending and active before showing the kicked-out dialog.
        ConferenceSession.getInstance().setPending(false);
        ConferenceSession.getInstance().setActive(true);
        getSettingsDialog().showKickedOutDialog();
    }

    protected void onHandDownClicked() {}

    /**
     * Releases helpers and dialogs and dismisses the view. The tip fragment is nulled
     * so a later call creates a fresh one.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        Logger.i(LOG_TAG, "onDestroy");
        if (this.meetingHelper != null) {
            this.meetingHelper.release();
        }
        if (this.dialogManager != null) {
            this.dialogManager.releaseAllDialogs();
        }
        if (this.meetingView != null) {
            this.meetingView.dismiss();
        }
        if (this.privacyTipsFragment != null) {
            this.privacyTipsFragment.dismiss();
            this.privacyTipsFragment = null;
        }
        // roomController is released only when the session is not speaking and it has been set.
        if (!ConferenceSession.getInstance().isSpeaking() && notifyPermissionResult() != null) {
            notifyPermissionResult().release();
        }
    }

    /**
     * Looks the views up again on every resume, so the references follow the current layout.
     * Either view may be null, and the code here checks for that before use.
     */
    @Override
    protected void onResume() {
        super.onResume();
        this.handDownView = findViewById(QuickNoteViewIds2.tv_conf_hand_down);
        this.speakingView = findViewById(QuickNoteViewIds2.tv_conf_speaking);
        if (this.handDownView != null) {
            // Forwards taps on the hand-down view to the onHandDownClicked hook, which is empty
            // here.
            this.handDownView.setOnClickListener(view -> onHandDownClicked());
        }
    }
}
