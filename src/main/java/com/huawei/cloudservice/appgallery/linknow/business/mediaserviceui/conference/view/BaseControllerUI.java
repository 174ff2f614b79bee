/*
 * Abstract FrameLayout base for in-meeting control bars. A subclass inflates a layout and assigns
 * the public view fields, and this class then drives them, null-checking each one. The bar counts
 * as shown when its first child is visible. A one-second Timer, started by startTimer and
 * cancelled by stopTimer or on detach, posts duration refreshes and an auto-hide tick to the main
 * thread while the bar is shown. Click handlers go through the InMeetingMediatorImpl,
 * ConferenceSession and ConferenceDataManager singletons to reach dialogs, permission prompts and
 * attendee options, and most of them reset the auto-hide counter. Audio-route callbacks from a
 * HeadsetReceiver, registered on attach, restyle the audio mode button, and the three lazily built
 * popups block one another.
 */
package com.huawei.cloudservice.appgallery.linknow.business.mediaserviceui.conference.view;

import android.content.Context;
import android.content.res.Configuration;
import android.media.AudioManager;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.huawei.appgallery.quicknotekit.ClickReporter;
import com.huawei.appgallery.quicknotekit.ConferenceDataManager;
import com.huawei.appgallery.quicknotekit.ConferenceSession;
import com.huawei.appgallery.quicknotekit.ConfStringResources;
import com.huawei.appgallery.quicknotekit.DateParser;
import com.huawei.appgallery.quicknotekit.DrawableResources3;
import com.huawei.appgallery.quicknotekit.InMeetingMediatorImpl;
import com.huawei.appgallery.quicknotekit.ResultCallback14;
import com.huawei.cloudservice.appgallery.linknow.business.mediaserviceui.conference.menu.ConfAddUserTipsPopWindow;
import com.huawei.cloudservice.appgallery.linknow.business.mediaserviceui.conference.menu.ConfMoreOptionsMenu;
import com.huawei.cloudservice.appgallery.linknow.business.mediaserviceui.conference.menu.ConfUserHandsUpRemindPopWindow;
import com.huawei.cloudservice.appgallery.linknow.business.mediaserviceui.conference.optioncmd.AttendeeOptions;
import com.huawei.cloudservice.appgallery.linknow.business.mediaserviceui.receiver.HeadsetReceiver;
import com.huawei.appgallery.quicknotekit.DensityUtil;
import com.huawei.cloudservice.appgallery.linknow.business.mediaserviceui.utils.ToastUtil;
import com.huawei.cloudservice.appgallery.linknow.business.mediaserviceui.view.SignalView;
import com.huawei.cloudservice.mediasdk.capability.rtc.preview.ICameraUnableCallback;
import com.huawei.cloudservice.mediasdk.common.Logger;
import com.huawei.cloudservice.mediasdk.common.util.DeviceUtil;
import com.huawei.cloudservice.mediasdk.common.util.MainThreadDispatcher;
import com.huawei.cloudservice.mediasdk.conference.bean.ConferenceInfo;
import com.huawei.cloudservice.mediasdk.conference.entry.ConfUserInfo;

import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 抽象一些工具方法, 减少控制条代码
 */
public abstract class BaseControllerUI extends FrameLayout
        implements ConferenceViewControl, HeadsetReceiver.HeadsetListener, ConferenceViewMarker {
    private static final String TAG = BaseControllerUI.class.getSimpleName();

    /**
     * Number of timer ticks, one per second, after a counter reset before handleVideoAutoHide
     * acts: the counter goes 0 to 5, so it acts on the fifth tick.
     */
    private static final int HIDE_CONF_OPTIONS = 5;

    /**
     * The public view fields are assigned by subclasses after inflation, and every use in this
     * class checks them for null first.
     */
    public ImageView audioModeIcon;

    public TextView audioModeText;

    public View audioModeButton;

    public TextView confIdText;

    public SignalView signalView;

    public TextView durationText;

    public ViewGroup toolbarContainer;

    public TextView shareText;

    public View bottomBarView;

    public ViewGroup contentContainer;

    public View extraView;

    private TextView tipText;

    public View moreMenuAnchor;

    public View userTipsAnchor;

    /**
     * Non-null only between startTimer and stopTimer, so startTimer also uses it to tell whether
     * the ticking task is already scheduled.
     */
    private Timer autoHideTimer = null;

    /**
     * Meeting start in epoch milliseconds, shared through ConferenceSession so that every bar
     * shows the same elapsed time.
     */
    private long startTime;

    /**
     * Ticks since the last user interaction. It starts at 1, so the first cycle needs only four
     * ticks to reach HIDE_CONF_OPTIONS.
     */
    private int autoHideCounter = 1;

    private ConfMoreOptionsMenu moreMenu;
    private ConfAddUserTipsPopWindow addUserTips;
    private ConfUserHandsUpRemindPopWindow userTips;

    /**
     * Read only when the more-options menu is first built, so later changes matter only after
     * dismiss() drops the menu.
     */
    private boolean isVideo = true;

    private Boolean isPortrait = true;

    /**
     * One timestamp shared by every button that calls isClickTooFast, so a fast click on one
     * button also blocks another within the window.
     */
    private long lastClickTime = 0;
    public HeadsetReceiver headsetReceiver;

    /**
     * confController is read when the callback runs, not when this field is initialised, so the
     * constructor's later assignment is already in place by then.
     */
    protected final ICameraUnableCallback cameraUnableCallback = facing -> {
        Logger.i(TAG, "camera check facing " + facing);
        this.confController.getDialog().showCameraUnableDialog(facing);
    };

    protected InMeetingMediatorImpl confController;

    public BaseControllerUI(Context context) {
        this(context, null);
    }

    public BaseControllerUI(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BaseControllerUI(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // 清除背景
        setBackground(null);

        // 控制条本身不获取焦点
        setFocusable(false);

        // Fetched once; the handlers below call it without re-reading it.
        confController = InMeetingMediatorImpl.getInstance();
    }

    /**
     * Only refreshes a menu that already exists; the menu itself is built on the first more-menu
     * click.
     */
    @Override
    public void show() {
        if (moreMenu != null) {
            moreMenu.updateAllMenuItems();
        }
    }

    /**
     * Maps the index to a signal level: 0 or 1 gives 4, 2 or 3 gives 3, 4 gives 2, 5 gives 1 and 6
     * gives 0. Any other index, such as -1 or 7, leaves level at -1 and the view unchanged.
     */
    @Override
    public void setPageIndex(int index) {
        if (signalView == null) {
            return;
        }

        int level = -1;
        if (index == 0 || index == 1) {
            level = 4;
        } else if (index == 2 || index == 3) {
            level = 3;
        } else if (index == 4) {
            level = 2;
        } else if (index == 5) {
            level = 1;
        } else if (index == 6) {
            level = 0;
        }

        if (level >= 0) {
            signalView.setSignalLevel(level);
        }
    }

    /**
     * Acts only after the session has ended, and then only re-shows the error dialogs.
     */
    public void onAudioOptionClick(View view) {
        if (ConferenceSession.getInstance().isEnded()) {
            confController.getDialog().reshowErrorDialogs();
        }
    }

    @Override
    public void updateConferenceInfo(ConferenceInfo conferenceInfo) {
    }

    /**
     * Null or empty text hides the label instead of showing a blank one.
     */
    @Override
    public void showTitle(String info) {
        if (tipText == null) {
            return;
        }
        if (TextUtils.isEmpty(info)) {
            tipText.setVisibility(GONE);
        } else {
            tipText.setVisibility(VISIBLE);
            tipText.setText(info);
        }
    }

    /**
     * Only a ConfVideoControllerUI instance reacts to timer ticks, so other bars never run the
     * auto-hide logic.
     */
    protected void onVisibilityChanged(boolean showMenu) {
        if (this instanceof ConfVideoControllerUI) {
            handleVideoAutoHide(showMenu);
        }
    }

    /**
     * A click is accepted, and the timestamp advanced, only when strictly more than ms has passed.
     * With ms 1000 and the last click at 5000, a click at 5600 returns true and keeps 5000, and
     * one at 6200 returns false and stores 6200.
     */
    public boolean isClickTooFast(long ms) {
        long currentTime = System.currentTimeMillis();
        // If the clock moved backwards, the timestamp is set exactly ms behind now, so this click
        // still counts as too fast, but the next one after ms passes is accepted.
        if (currentTime < lastClickTime) {
            lastClickTime = currentTime - ms;
        }
        if (currentTime - lastClickTime > ms) {
            lastClickTime = currentTime;
            return false;
        } else {
            return true;
        }
    }

    /**
     * Skipped while the join notification dialog or the add-user tips are showing. A count of 0
     * dismisses the hands-up reminder and discards it. Any other count builds the reminder if
     * needed and shows it with that count, and a hidden bar also reports the stop-meeting event.
     */
    @Override
    public void setParticipantCount(int count) {
        if (confController.getDialog() != null
                && confController.getDialog().getJoinNotificationDialog() != null
                && confController.getDialog().getJoinNotificationDialog().isShowing()) {
            Logger.d(TAG, "eu tips is show now!");
            return;
        }

        if (addUserTips != null && addUserTips.isTipsShowing()) {
            Logger.d(TAG, "addUserTipsView is showing now!");
            return;
        }

        // 数量为0时, 移除提示
        if (count == 0) {
            if (userTips != null && userTips.isPopWindowShowing()) {
                userTips.dismissPopWindow();
                userTips = null;
            }
            return;
        }

        if (userTips == null) {
            userTips = new ConfUserHandsUpRemindPopWindow();
        }

        if (userTipsAnchor != null) {
            userTips.showPopWindow(userTipsAnchor, count);
        }

        if (!isShowing()) {
            confController.reportStopMeetingEvent();
        }
    }

    /**
     * On a pad without a built-in earpiece the button is disabled; on other devices it stays
     * enabled.
     */
    private void applyEarphoneUi() {
        if (audioModeIcon == null || audioModeText == null || audioModeButton == null) {
            return;
        }

        Logger.i(TAG, "change to earphone mode");
        audioModeIcon.setImageResource(DrawableResources3.conf_ic_device_earphone);
        audioModeText.setText(ConfStringResources.conf_earpiece);
        boolean isEnable = !DeviceUtil.isPad(getContext())
                || HeadsetReceiver.hasBuiltInEarpiece(getContext());
        audioModeIcon.setEnabled(isEnable);
        audioModeText.setEnabled(isEnable);
        audioModeButton.setEnabled(isEnable);
    }

    /**
     * The button is disabled while a Bluetooth route is active, and a silent music stream is then
     * raised to the call volume.
     */
    @Override
    public void onBluetoothAudioActive() {
        if (audioModeIcon == null || audioModeText == null || audioModeButton == null) {
            return;
        }

        Logger.i(TAG, "change to bluetooth mode");
        audioModeIcon.setImageResource(DrawableResources3.conf_ic_public_bluetooth);
        audioModeText.setText(ConfStringResources.conf_bluetooth);

        audioModeIcon.setEnabled(false);
        audioModeText.setEnabled(false);
        audioModeButton.setEnabled(false);
        syncPhoneVolumeToMusic();
    }

    /**
     * Same handling as Bluetooth, with the earphone icon and label.
     */
    @Override
    public void onWiredAudioActive() {
        if (audioModeIcon == null || audioModeText == null || audioModeButton == null) {
            return;
        }

        Logger.i(TAG, "change to earphone mode");
        audioModeIcon.setImageResource(DrawableResources3.conf_ic_device_earphone);
        audioModeText.setText(ConfStringResources.conf_earpiece);
        audioModeIcon.setEnabled(false);
        audioModeText.setEnabled(false);
        audioModeButton.setEnabled(false);
        syncPhoneVolumeToMusic();
    }

    private void applySpeakerUi() {
        if (audioModeIcon == null || audioModeText == null || audioModeButton == null) {
            return;
        }

        Logger.i(TAG, "change to speaker mode");
        audioModeIcon.setImageResource(DrawableResources3.conf_ic_public_sound);
        audioModeText.setText(ConfStringResources.conf_speaker);
        boolean isEnable = !DeviceUtil.isPad(getContext())
                || HeadsetReceiver.hasBuiltInEarpiece(getContext());
        audioModeIcon.setEnabled(isEnable);
        audioModeText.setEnabled(isEnable);
        audioModeButton.setEnabled(isEnable);
    }

    /**
     * The speaker look is applied only while the session is resumed; otherwise the earphone look
     * is shown.
     */
    @Override
    public void onSpeakerAudioActive() {
        if (ConferenceSession.getInstance().isResumed()) {
            applySpeakerUi();
        } else {
            applyEarphoneUi();
        }
    }

    /**
     * Expanding stops the ticking task, so the duration text freezes and auto-hide counting stops
     * until startTimer runs again.
     */
    @Override
    public void expand() {
        stopTimer();
    }

    @Override
    public void refresh() {
        // Do nothing
    }

    /**
     * 同步通话音量到MUSIC
     */
    private void syncPhoneVolumeToMusic() {
        // Uses the data manager's context rather than this view's, and does nothing if that
        // context is not set yet.
        Context context = ConferenceDataManager.getInstance().getContext();
        if (context == null) {
            Logger.e(TAG, "syncPhone2Music: context is null ");
            return;
        }
        AudioManager systemService = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        int streamVolume = systemService.getStreamVolume(AudioManager.STREAM_MUSIC);

        // Only a music stream at volume 0 is changed. For example, music at 0 and call at 5 sets
        // music to 5, while music at 3 is left alone.
        if (streamVolume > 0) {
            Logger.i(TAG, "syncPhone2Music: not need change: " + streamVolume);
            return;
        }

        int phoneVolume = systemService.getStreamVolume(AudioManager.STREAM_VOICE_CALL);
        // Flags 0 sets the volume without showing the system volume UI or playing a sound.
        systemService.setStreamVolume(AudioManager.STREAM_MUSIC, phoneVolume, 0);
        Logger.i(TAG, "syncPhone2Music:" + phoneVolume);
    }

    /**
     * Called from setRecordingState only when the first child's visibility actually flips.
     */
    protected void onShow(boolean hasShow) {
        // 子类实现
        Logger.e(TAG, "onShow");
    }

    /**
     * Shows or hides the first child. Hiding is refused while the add-user tips or the hands-up
     * reminder is showing, but showing is always allowed, and it first resets the auto-hide
     * counter and refreshes the duration.
     */
    @Override
    public void setRecordingState(boolean show) {
        if (!show && addUserTips != null && addUserTips.isTipsShowing()) {
            return;
        }

        if (!show && userTips != null && userTips.isPopWindowShowing()) {
            return;
        }

        if (getChildCount() <= 0) {
            return;
        }

        if (show) {
            //当界面显示时,重置自动隐藏计数
            resetAutoHideTimer();
            refreshDuration();
        }

        // The old state is captured first so that onShow fires only on a real change, not on a
        // repeated call with the same value.
        boolean oldVisibility = getChildAt(0).getVisibility() == View.VISIBLE;
        getChildAt(0).setVisibility(show ? View.VISIBLE : View.GONE);
        if (oldVisibility != show) {
            onShow(show);
        }
    }

    @Override
    public void setShareStatus(boolean isShare) {
        if (shareText != null) {
            // The label reads as stop-share either while sharing or while this user's whiteboard
            // is active.
            boolean isMyWhiteboard =
                    confController.getConference().getConferenceStateInfo().isMyWhiteboard();
            shareText.setText(isShare || isMyWhiteboard ? ConfStringResources.conf_share_screen_stop
                    : ConfStringResources.conf_toolbar_btn_share_str);
        }
    }

    @Override
    public void setSpeakerState(boolean isOpen) {
        // 子类实现
    }


    @Override
    public void setMicrophoneState(boolean isOpen) {
        // 子类实现
    }

    /**
     * Camera changes only refresh the menu items; no camera icon is held here.
     */
    @Override
    public void setCameraState(boolean isOn) {
        if (moreMenu != null) {
            moreMenu.updateAllMenuItems();
        }
    }

    @Override
    public void setMuteState(boolean isMute) {
        if (moreMenu != null) {
            moreMenu.onConfStateChanged(isMute);
        }
    }

    /**
     * Shows the add-user tips at userTipsAnchor unless the join notification dialog is up. A
     * hidden bar also reports the stop-meeting event, and the counter is reset at the end.
     */
    @Override
    public void enableControls() {
        if (confController.getDialog() != null
                && confController.getDialog().getJoinNotificationDialog() != null
                && confController.getDialog().getJoinNotificationDialog().isShowing()) {
            Logger.d(TAG, "eu tips is show now!");
            return;
        }

        if (addUserTips == null) {
            addUserTips = new ConfAddUserTipsPopWindow();
        }

        if (userTipsAnchor != null) {
            addUserTips.showTips(userTipsAnchor);
        }

        if (!isShowing()) {
            confController.reportStopMeetingEvent();
        }
        resetAutoHideTimer();
    }

    @Override
    public void setLoading(boolean enable) {
        // The add-user tips are closed first so that they do not overlap the join notification
        // shown below.
        if (addUserTips != null && addUserTips.isTipsShowing()) {
            Logger.d(TAG, "add user tips is show now,dismiss it .");
            addUserTips.dismissTips();
        }

        if (confController.getDialog() != null) {
            // 视频会议与音频会议的提示偏移不同
            float offsetDp;
            if (ConferenceDataManager.getInstance().isVideoConference()) {
                offsetDp = 100.0F;
            } else {
                offsetDp = 200.0F;
            }
            // The dp offset, 100 for video and 200 for audio, becomes pixels at the current
            // density before it is passed on.
            int offset = DensityUtil.dp2px(getContext(), offsetDp);
            confController.getDialog().showUserJoinNotification(getContext(), offset, enable);
        }
    }

    @Override
    public void setLandscape(boolean isLandscape) {
    }


    public void onFloatViewClick(View view) {
        Logger.i(TAG, "on OpenFloatViewSwitch click");

        // 重置自动隐藏计数
        resetAutoHideTimer();
        ClickReporter.report(59);
    }

    public void onAttendListClick(View view) {
        Logger.i(TAG, "on ShowAttendList icon click");
        ClickReporter.report(45, view);
        resetAutoHideTimer();
    }

    /**
     * The counter is reset before the null check, so the click counts as interaction even if no
     * dialog can be shown.
     */
    public void onConferenceInfoClick(View view) {
        Logger.i(TAG, "on showConferenceInfo icon click");
        // 重置自动隐藏计数
        resetAutoHideTimer();
        if (confController == null) {
            return;
        }
        if (confController.getDialog() != null) {
            confController.getDialog().showConferenceInfoDialog();
        }
    }

    public void onSignalQualityClick(View view) {
        Logger.i(TAG, "on SignalQuality icon click");
        // When loading, the quality dialog opens only if onBackEvent(1000L) returns false. When
        // not loading, a toast built from the host and media contexts is shown instead.
        if (ConferenceSession.getInstance().isLoading()) {
            if (!confController.onBackEvent(1000L)) {
                confController.getDialog().showQualityDialog();
            }
        } else {
            Toast.makeText(confController.getHostContext(), confController.getMediaContext().getResources().getString(ConfStringResources.conf_unjoined), Toast.LENGTH_SHORT).show();
        }
    }

    public void onMoreMenuClick(View view) {
        Logger.i(TAG, "on moreMenu icon click");
        // Built once with the isVideo value at that moment and then reused, so setVideo has no
        // effect until dismiss() clears the menu.
        if (moreMenu == null) {
            moreMenu = new ConfMoreOptionsMenu(isVideo);
        }
        moreMenu.showOptionsMenu(moreMenuAnchor, isPortrait);
        resetAutoHideTimer();
    }

    public void onScreenShareClick(View view) {
        Logger.i(TAG, "on ScreenShare icon click");
        // The guards run in order: one-second debounce, media permission, page idle, recording,
        // own whiteboard. Only the final path, which opens the share-type dialog, resets the
        // auto-hide counter.
        if (isClickTooFast(1000)) {
            Logger.w(TAG, "onShare fastClick");
            return;
        }

        if (handleNotJoined()) {
            Logger.i(TAG, "onShare, no MediaPermission");
            return;
        }

        if (ConferenceSession.getInstance().isPageIdle()) {
            return;
        }

        // While recording, the share is stopped once the user confirms in the dialog.
        if (ConferenceSession.getInstance().isRecording()) {
            // getVideoWidth is the share operator's stop-share call.
            confController.getDialog().showCancelShareScreenDialog(() ->
                    confController.getConference().getShareOperator().getVideoWidth());
            return;
        }

        // When this user's whiteboard is active, the button ends annotation instead of offering a
        // share type.
        if (confController.getConference().getConferenceStateInfo().isMyWhiteboard()) {
            confController.getConference().getWhiteBoardApi().stopAnnotate();
            return;
        }

        confController.getDialog().showShareTypeDialog();
        resetAutoHideTimer();
    }

    /**
     * Returns true, after telling the user why, when media is not on: a toast while previewing,
     * otherwise the raise-hand dialog. Callers stop on true.
     */
    private boolean handleNotJoined() {
        if (ConferenceDataManager.getInstance().isMediaOn()) {
            return false;
        }

        if (ConferenceSession.getInstance().isPreviewing()) {
            ToastUtil.showShortToastResCancelable(getContext(),
                    ConfStringResources.conf_wait_for_auth, true);
        } else {
            confController.getDialog().showRaiseHandDialog();
        }
        return true;
    }

    public void onLeaveClick(View view) {
        Logger.i(TAG, "onLeaveClick");
        // 重置自动隐藏计数
        resetAutoHideTimer();
        if (confController.getDialog() != null) {
            confController.getDialog().showExitDialog();
        }
    }

    /**
     * When interactive, the extra view is shown only if isSound() is true, and otherwise its
     * current visibility is left as it is. When not interactive, it is always hidden.
     */
    @Override
    public void setInteractive(boolean isInteractive) {
        if (extraView != null) {
            if (isInteractive) {
                if (ConferenceSession.getInstance().isSound()) {
                    extraView.setVisibility(VISIBLE);
                }
            } else {
                extraView.setVisibility(GONE);
            }
        }
    }

    public void onExtraClick(View e) {
    }

    /**
     * A bar with no children counts as hidden, which also makes setRecordingState a no-op for it.
     */
    @Override
    public boolean isShowing() {
        if (getChildCount() <= 0) {
            return false;
        }

        return getChildAt(0).getVisibility() == View.VISIBLE;
    }

    /**
     * 重置自动隐藏底部控制条的计数
     */
    protected void resetAutoHideTimer() {
        autoHideCounter = 0;
    }

    /**
     * True when any of the three popups is up. The tick passes its negation to
     * onVisibilityChanged.
     */
    protected boolean hasOpenPanel() {
        return (moreMenu != null && moreMenu.isMenuShowing())
                || (addUserTips != null && addUserTips.isTipsShowing())
                || (userTips != null && userTips.isPopWindowShowing());
    }

    /**
     * Runs on each tick while shown. When the counter reaches 5, the stop-meeting event is
     * reported only if no panel is open, but the counter is reset either way, so an open panel
     * costs a full new cycle.
     */
    protected void handleVideoAutoHide(boolean showMenu) {
        if (!isShowing()) {
            return;
        }
        autoHideCounter++;
        if (autoHideCounter >= HIDE_CONF_OPTIONS) {
            if (showMenu && confController != null) {
                confController.reportStopMeetingEvent();
            }
            resetAutoHideTimer();
        }
    }

    /**
     * 开始记录时长
     */
    public void startTimer() {
        // The first call adopts the session's start time, or now if that is 0, and writes it back
        // so later bars agree. Later calls only reload the start time and refresh the text.
        if (autoHideTimer == null) {
            startTime = ConferenceSession.getInstance().getStartTime();
            if (startTime == 0) {
                startTime = System.currentTimeMillis();
            }
            ConferenceSession.getInstance().setStartTime(startTime);
            refreshDuration();
            autoHideTimer = new Timer();
            // TimerTask runs on the Timer's own thread, so view work is posted to the main thread.
            // The isShowing check is made on the timer thread before posting, and the first tick
            // comes one second after scheduling.
            autoHideTimer.schedule(new TimerTask() {
                @Override
                public void run() {
                    if (isShowing()) {
                        MainThreadDispatcher.post(() -> {
                            refreshDuration();
                            onVisibilityChanged(!hasOpenPanel());
                        });
                    }
                }
            }, 1000, 1000);
        } else {
            startTime = ConferenceSession.getInstance().getStartTime();
            refreshDuration();
        }
    }

    /**
     * Integer division floors to whole seconds: 65,400 ms elapsed is formatted as 65 seconds.
     */
    private void refreshDuration() {
        if (durationText != null) {
            durationText.setText(DateParser
                    .formatDuration((System.currentTimeMillis() - startTime) / 1000, getContext()));
        }
    }


    @Override
    protected void onConfigurationChanged(Configuration newConfig) {
        // Any orientation other than landscape counts as portrait. The value is used the next time
        // the menu is shown.
        isPortrait = newConfig.orientation != Configuration.ORIENTATION_LANDSCAPE;
        // The menu and add-user tips are dismissed but kept for reuse. The hands-up reminder is
        // not touched here.
        if (moreMenu != null) {
            moreMenu.dismissOptionsMenu();
        }

        if (addUserTips != null) {
            addUserTips.dismissTips();
        }

        super.onConfigurationChanged(newConfig);
    }

    /**
     * dismiss popWindow
     */
    @Override
    public void dismiss() {
        if (moreMenu != null) {
            moreMenu.dismissOptionsMenu();
            moreMenu = null;
        }
    }

    @Override
    public void reset() {
        // Re-applies the self user's state through the setters that subclasses override. The
        // speaker mode comes from the session's retry count, where initSpeakerMode stores the
        // route. startTime is reloaded even when the user is missing.
        ConfUserInfo user = ConferenceDataManager.getInstance().getSelfUser();
        if (user != null) {
            setMicrophoneState(user.isEnableMic());
            setLandscape(user.isEnableCamera());
            setSpeakerMode(ConferenceSession.getInstance().getRetryCount());
            setSpeakerState(ConferenceDataManager.getInstance().isChairmanOrSharing());
        } else {
            Logger.e(TAG, "user not exist");
        }
        startTime = ConferenceSession.getInstance().getStartTime();
        refreshDuration();
    }

    /**
     * 停止记录时长
     */
    public void stopTimer() {
        if (autoHideTimer != null) {
            autoHideTimer.cancel();
            autoHideTimer = null;
        }
    }

    /**
     * Flips the current speakerphone state; the result code is only logged.
     */
    public void onSwitchSpeakerClick(View view) {
        Logger.i(TAG, "on SwitchSpeaker icon Click");
        int result = confController.setSpeakerphone(!confController.isSpeakerphoneEnabled());
        Logger.i(TAG, "setEnableSpeakerphone result = " + result);
    }

    public void onSwitchMicClick(View view) {
        if (isClickTooFast(1000)) {
            return;
        }

        Logger.i(TAG, "on switchMic icon click");
        resetAutoHideTimer();
        // Requests RECORD_AUDIO through the mediator. onComplete decides the action: not loading
        // gives a toast; isChatEnabled gives MUTE; a chairman gets CANCEL_MUTE. Otherwise the
        // handleNotJoined check runs, and then either CANCEL_MUTE if opening the mic is allowed,
        // or a waiting or raise-hand dialog.
        confController.showOptionsDialog(new String[]{"android.permission.RECORD_AUDIO"}, new ResultCallback14() {
            @Override
            public void onComplete() {
                if (!ConferenceSession.getInstance().isLoading()) {
                    ToastUtil.showShortToastRes(getContext(), ConfStringResources.conf_unjoined);
                    return;
                }

                if (ConferenceSession.getInstance().isChatEnabled()) {
                    confController.executeOptionForSelected(AttendeeOptions.MUTE);
                } else {
                    if (ConferenceDataManager.getInstance().isChairman()) {
                        confController.executeOptionForSelected(AttendeeOptions.CANCEL_MUTE);
                    } else if (!handleNotJoined()) {
                        if (!ConferenceSession.getInstance().isAllowOpenMic()) {
                            if (ConferenceSession.getInstance().isPreviewing()) {
                                confController.getDialog().showAlreadyWaitUnmuteDialog();
                            } else {
                                confController.getDialog().showRaiseHandToUnmuteDialog();
                            }
                        } else {
                            confController.executeOptionForSelected(AttendeeOptions.CANCEL_MUTE);
                        }
                    }
                }
            }

            @Override
            public void onResult(List<String> list) {
                // onResult shows the permission tips toast with the media context and takes no
                // other action.
                ToastUtil.showShortToastRes(confController.getMediaContext(),
                        ConfStringResources.uconference_permission_tips);
            }
        });
    }

    public void onSwitchCameraClick(View view) {
        if (isClickTooFast(1000)) {
            return;
        }

        Logger.i(TAG, "on switchCamera icon click");
        if (confController == null) {
            return;
        }

        resetAutoHideTimer();
        // Same permission pattern for CAMERA. It exits when tips are not enabled, and toasts
        // unless loading or page idle. isMicEnabled closes the camera, a chairman or an allowed
        // attendee opens it, and an idle page does nothing.
        confController.showOptionsDialog(new String[]{"android.permission.CAMERA"}, new ResultCallback14() {
            @Override
            public void onComplete() {
                if (!ConferenceSession.getInstance().isTipsEnabled()) {
                    Logger.w(TAG, "onSwitchCamera: no camera");
                    return;
                }

                if (!ConferenceSession.getInstance().isLoading()
                        && !ConferenceSession.getInstance().isPageIdle()) {
                    ToastUtil.showLongToastResCancelable(getContext(),
                            ConfStringResources.conf_unjoined, true);
                    return;
                }

                if (ConferenceSession.getInstance().isMicEnabled()) {
                    confController.executeOptionForSelected(AttendeeOptions.CLOSE_CAMERA);
                } else {
                    if (ConferenceDataManager.getInstance().isChairman()) {
                        confController.executeOptionForSelected(AttendeeOptions.OPEN_CAMERA);
                    } else if (!handleNotJoined()) {
                        if (ConferenceSession.getInstance().isAllowOpenCamera()) {
                            confController.executeOptionForSelected(AttendeeOptions.OPEN_CAMERA);
                        } else if (!ConferenceSession.getInstance().isPageIdle()) {
                            if (ConferenceSession.getInstance().isPreviewing()) {
                                ToastUtil.showShortToastResCancelable(getContext(),
                                        ConfStringResources.conf_attendee_not_allow_open_camera, true);
                            } else {
                                confController.getDialog().showRaiseHandDialog();
                            }
                        }
                    }
                }
            }

            @Override
            public void onResult(List<String> list) {
                ToastUtil.showShortToastRes(confController.getMediaContext(),
                        ConfStringResources.uconference_permission_tips);
            }
        });
    }

    /**
     * 注销耳机广播接收器
     */
    public void unregisterHeadsetReceiver() {
        // Clearing the field lets onAttachedToWindow register a new receiver if the view is
        // attached again.
        if (headsetReceiver != null) {
            headsetReceiver.unregister(getContext());
            headsetReceiver = null;
        }
    }

    /**
     * The controls follow the audio output while they are on screen; onDetachedFromWindow stops that.
     */
    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The null check keeps repeated attaches from registering a second receiver.
        if (headsetReceiver == null) {
            headsetReceiver = new HeadsetReceiver();
            headsetReceiver.register(getContext(), this);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Stopping the timer here keeps ticks from touching a detached view. Re-attaching restores
        // the receiver, but ticking resumes only when startTimer is called again.
        unregisterHeadsetReceiver();
        stopTimer();
        super.onDetachedFromWindow();
    }

    protected void initSpeakerMode() {
        int mode = HeadsetReceiver.getAudioRoute(getContext(), confController.isSpeakerphoneEnabled());
        setSpeakerMode(mode);
        // The detected route is saved in the session's retry count, and reset() reads it back from
        // there.
        ConferenceSession.getInstance().setRetryCount(mode);
    }

    @Override
    public void setSpeakerMode(int mode) {
        // 1 selects earpiece, 2 wired, 3 Bluetooth; 0 and any unknown value select speaker. Only
        // the wired and Bluetooth paths also sync the music volume.
        switch (mode) {
            case 1:
                applyEarphoneUi();
                break;
            case 2:
                onWiredAudioActive();
                break;
            case 3:
                onBluetoothAudioActive();
                break;
            case 0:
                Logger.i(TAG, "change to speaker SPEAKER_ON_MODE");
                applySpeakerUi();
                break;
            default:
                applySpeakerUi();
                break;
        }
    }

    /**
     * Returns null, with an error log, when the subclass did not assign a bottom bar.
     */
    public View getControllerUIBottomBarView() {
        if (bottomBarView != null) {
            return bottomBarView;
        } else {
            Logger.e(TAG, "buttomBar is null");
            return null;
        }
    }

    /**
     * Start time in epoch milliseconds, as last loaded from the session or set by startTimer.
     */
    public long getTime() {
        return startTime;
    }

    public void setConfId(String confId) {
        if (confIdText != null) {
            confIdText.setText(confId);
        }
    }

    public void setVideo(boolean video) {
        isVideo = video;
    }
}
