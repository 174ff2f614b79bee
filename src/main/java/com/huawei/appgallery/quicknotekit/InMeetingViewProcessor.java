/*
 * Routes numbered conference events to a ConferenceMainView. The static table sorts event ids into
 * five groups. dispatchEvent looks an id up and hands the event to that group's handler, whose
 * switch calls one view method after casting the event's arguments to the types that method takes.
 * Ids absent from the table fall to dispatchOtherEvent, which also runs the network-quality check
 * for id 27. The view is registered on the default EventBus when the processor is built and
 * unregistered by release; after release every event is dropped with an error log.
 */
package com.huawei.appgallery.quicknotekit;

import android.util.SparseIntArray;
import android.view.View;

import com.huawei.cloudservice.appgallery.linknow.business.mediaserviceui.conference.bean.AudioQuality;
import com.huawei.cloudservice.appgallery.linknow.business.mediaserviceui.conference.bean.VideoQuality;
import com.huawei.cloudservice.appgallery.linknow.business.mediaserviceui.conference.view.ConferenceMainView;
import com.huawei.cloudservice.appgallery.linknow.business.mediaserviceui.utils.ToastUtil;
import com.huawei.cloudservice.mediasdk.common.Logger;
import com.huawei.cloudservice.mediasdk.conference.entry.ConfUserInfo;

import org.greenrobot.eventbus.EventBus;

import java.util.List;
import java.util.Map;

public class InMeetingViewProcessor {
    private static final String TAG = "InMeetingViewProcessor";

    /**
     * Group numbers start at 1 because SparseIntArray.get returns 0 for an id it does not hold, so
     * 0 means no group and sends the event to dispatchOtherEvent.
     */
    private static final int GROUP_FIRST = 1;

    private static final int GROUP_SECOND = 2;

    private static final int GROUP_MEETING_STATE = 3;

    private static final int GROUP_USER = 4;

    private static final int GROUP_QUALITY = 5;

    /**
     * Minimum gap in milliseconds between two poor-network toasts, compared against
     * System.currentTimeMillis in checkNetworkQuality.
     */
    private static final int POOR_NET_NOTIFY_TIME = 5000;

    /**
     * Maps event id to group number. It is filled once in the static block and only read
     * afterwards, so an id placed here must also have a case in the matching group handler or it
     * is silently ignored.
     */
    private static final SparseIntArray eventGroups;

    /**
     * True while the last counted report was poor. It stops repeated toasts during one poor spell
     * and is cleared by the first good report.
     */
    private boolean poorNetFlag = false;

    /**
     * Wall-clock time of the last poor-network toast. It starts at 0, so the first poor report
     * always passes the time check.
     */
    private long lastPoorNetTime = 0;

    /**
     * Target of every dispatch; it is null after release, which makes dispatchEvent return early.
     */
    private ConferenceMainView inMeetingView;

    static {
        // Each id appears once, because a second put for the same id would replace its earlier
        // group rather than add to it.
        eventGroups = new SparseIntArray();

        eventGroups.put(1, GROUP_FIRST);
        eventGroups.put(2, GROUP_FIRST);
        eventGroups.put(70, GROUP_FIRST);
        eventGroups.put(71, GROUP_FIRST);
        eventGroups.put(72, GROUP_FIRST);
        eventGroups.put(77, GROUP_FIRST);

        eventGroups.put(3, GROUP_SECOND);
        eventGroups.put(4, GROUP_SECOND);
        eventGroups.put(9, GROUP_SECOND);
        eventGroups.put(10, GROUP_SECOND);
        eventGroups.put(11, GROUP_SECOND);
        eventGroups.put(16, GROUP_SECOND);
        eventGroups.put(17, GROUP_SECOND);
        eventGroups.put(19, GROUP_SECOND);
        eventGroups.put(42, GROUP_SECOND);
        eventGroups.put(50, GROUP_SECOND);
        eventGroups.put(74, GROUP_SECOND);

        eventGroups.put(58, GROUP_MEETING_STATE);
        eventGroups.put(57, GROUP_MEETING_STATE);
        eventGroups.put(61, GROUP_MEETING_STATE);
        eventGroups.put(62, GROUP_MEETING_STATE);
        eventGroups.put(63, GROUP_MEETING_STATE);
        eventGroups.put(64, GROUP_MEETING_STATE);
        eventGroups.put(65, GROUP_MEETING_STATE);

        eventGroups.put(5, GROUP_USER);
        eventGroups.put(6, GROUP_USER);
        eventGroups.put(8, GROUP_USER);
        eventGroups.put(12, GROUP_USER);
        eventGroups.put(14, GROUP_USER);
        eventGroups.put(22, GROUP_USER);
        eventGroups.put(23, GROUP_USER);
        eventGroups.put(24, GROUP_USER);
        eventGroups.put(25, GROUP_USER);
        eventGroups.put(26, GROUP_USER);
        eventGroups.put(45, GROUP_USER);
        eventGroups.put(60, GROUP_USER);

        eventGroups.put(33, GROUP_QUALITY);
        eventGroups.put(34, GROUP_QUALITY);
        eventGroups.put(35, GROUP_QUALITY);
        eventGroups.put(36, GROUP_QUALITY);
        eventGroups.put(37, GROUP_QUALITY);
        eventGroups.put(66, GROUP_QUALITY);
        eventGroups.put(67, GROUP_QUALITY);
    }

    /**
     * The view itself, not this processor, becomes the EventBus subscriber. The isRegistered check
     * stops a second registration of a view that is already subscribed, which EventBus would
     * reject with an exception.
     */
    public InMeetingViewProcessor(ConferenceMainView inMeetingView) {
        this.inMeetingView = inMeetingView;
        if (this.inMeetingView != null && !EventBus.getDefault().isRegistered(this.inMeetingView)) {
            EventBus.getDefault().register(this.inMeetingView);
        }
    }

    /**
     * Unregisters the view and drops the reference. A second call does nothing because the view is
     * then null, and from then on dispatchEvent ignores every event.
     */
    public void release() {
        if (null != inMeetingView) {
            if (EventBus.getDefault().isRegistered(inMeetingView)) {
                EventBus.getDefault().unregister(inMeetingView);
            }
            inMeetingView = null;
        }
    }

    /**
     * Decides whether to toast a poor-network warning. A value of 8 on either side skips the check
     * and leaves the state as it was, any value above 3 counts as poor, and anything else clears
     * the flag. Example: with the flag clear and the last toast at 10000 ms, (4, 2) at 16000
     * toasts and stores 16000; (5, 1) at 17000 only logs; (2, 2) clears the flag, yet (6, 0) at
     * 19000 still only logs because 19000 − 16000 < 5000.
     */
    private void checkNetworkQuality(int txQuality, int rxQuality) {
        if (txQuality == 8 || rxQuality == 8) {
            return;
        }

        if (txQuality > 3 || rxQuality > 3) {
            if (poorNetFlag || System.currentTimeMillis() - lastPoorNetTime < POOR_NET_NOTIFY_TIME) {
                Logger.w(TAG, "already poor net!!!! txQuality:" + txQuality + " rxQuality:" + rxQuality);
            } else {
                Logger.w(TAG, "poor net!!!! txQuality:" + txQuality + " rxQuality:" + rxQuality);
                poorNetFlag = true;
                lastPoorNetTime = System.currentTimeMillis();
                ToastUtil.showShortToastRes(com.huawei.hmf.services.internal.b.b(),
                        ConfStringResources.conf_poor_network);
            }
        } else {
            // Only a good report re-arms the warning, since a report containing 8 returns before
            // reaching here.
            poorNetFlag = false;
        }
    }

    /**
     * Handles the ids placed in GROUP_SECOND; only case 19 ignores inMeetingView.
     */
    private void dispatchGroup2(ClickReporter event) {
        Logger.d(TAG, "%s eventId:%d", inMeetingView.getClass().getSimpleName(), event.getEventId());
        switch (event.getEventId()) {
            case 3:
                inMeetingView.setHandRaised(((Boolean) event.getFirstArg()).booleanValue());
                break;
            case 4:
                inMeetingView.showWaitingRoom();
                break;
            case 16:
                inMeetingView.setTitle((String) event.getFirstArg());
                break;
            case 17:
                inMeetingView.addUser((ConfUserInfo) event.getFirstArg());
                break;
            case 19: {
                // Acts on the view held by InMeetingMediatorImpl, which need not be the view this
                // processor was built with.
                InMeetingMediatorImpl meetingSessionHolder = InMeetingMediatorImpl.getInstance();
                ConferenceMainView meetingView = meetingSessionHolder.getInMeetingView();
                if (meetingView != null) {
                    meetingView.onDestroyView();
                }
                break;
            }
            case 42:
                inMeetingView.updateLayout();
                break;
            case 50:
                inMeetingView.removeUser((ConfUserInfo) event.getFirstArg());
                break;
            case 74:
                inMeetingView.setBeautyEnabled((Boolean) event.getFirstArg());
                break;
            case 9:
                // The first argument is the muted flag and the second is the user it applies to.
                inMeetingView.setUserMuted(((Boolean) event.getFirstArg()).booleanValue(),
                        (ConfUserInfo) event.getSecondArg());
                break;
            case 10:
                inMeetingView.updateUserStatus((ConfUserInfo) event.getFirstArg());
                break;
            case 11:
                inMeetingView.replaceUser((ConfUserInfo) event.getFirstArg(), (ConfUserInfo) event.getSecondArg());
                break;
            default:
                break;
        }
    }

    /**
     * Handles every id not placed in the table, including 27; an id with no case here is logged
     * and then ignored.
     */
    private void dispatchOtherEvent(ClickReporter event) {
        // event 27 arrives frequently, so it is not logged
        if (event.getEventId() != 27) {
            Logger.d(TAG, "%s eventId:%d", inMeetingView.getClass().getSimpleName(), event.getEventId());
        }
        switch (event.getEventId()) {
            case 7:
                // A share or operation failure's code: shown as the error it is (its message).
                inMeetingView.setTabIndex(((Integer) event.getFirstArg()).intValue());
                break;
            case 13:
                inMeetingView.clearUsers();
                break;
            case 18:
                // The reason a meeting ended or could not be joined: a string's id, shown in the
                // error dialog.
                inMeetingView.setSelectedPosition(((Integer) event.getFirstArg()).intValue());
                break;
            case 59:
                // Ids 59 and 40 drive the same setter, 59 with true and 40 with false.
                inMeetingView.setSharing(true);
                break;
            case 20:
                inMeetingView.showToast((String) event.getFirstArg());
                break;
            case 21:
                inMeetingView.setHint((String) event.getFirstArg());
                break;
            case 43:
                inMeetingView.showBanner();
                break;
            case 44:
                // Reported once the counter-fraud tips of "Share screen" are passed: the share starts.
                inMeetingView.openUserList();
                break;
            case 68:
                inMeetingView.stopRecording();
                break;
            case 69:
                inMeetingView.startRecording();
                break;
            case 75:
                inMeetingView.openChat();
                break;
            case 76:
                inMeetingView.openUserList();
                break;
            case 27:
                int txQuality = ((Integer) event.getFirstArg()).intValue();
                int rxQuality = ((Integer) event.getSecondArg()).intValue();
                // checkNetworkQuality only changes the toast state; setRange still receives the
                // raw pair, including a value of 8.
                checkNetworkQuality(txQuality, rxQuality);
                inMeetingView.setRange(txQuality, rxQuality);
                break;
            case 28:
                inMeetingView.leaveConference();
                break;
            case 29:
                inMeetingView.refreshView();
                break;
            case 30:
                inMeetingView.setSpeakerOn(((Boolean) event.getFirstArg()).booleanValue());
                break;
            case 31:
                inMeetingView.updateUsers((List) event.getFirstArg());
                break;
            case 32:
                inMeetingView.removeUsers((List) event.getFirstArg());
                break;
            case 38:
                inMeetingView.setSpeakerMode((Integer) event.getFirstArg());
                break;
            case 39:
                inMeetingView.updateShareState((Boolean) event.getFirstArg());
                break;
            case 40:
                inMeetingView.setSharing(false);
                break;
            case 41:
                inMeetingView.setHeadsetMode(((Boolean) event.getFirstArg()).booleanValue());
                break;
            case 46:
                inMeetingView.setUserName((String) event.getFirstArg());
                break;
            case 47:
                inMeetingView.pauseMeeting();
                break;
            case 48:
                inMeetingView.setMediaStates(((Boolean) event.getFirstArg()).booleanValue(),
                        ((Boolean) event.getSecondArg()).booleanValue());
                break;
            case 49:
                inMeetingView.onDataCleared();
                break;
            case 51:
                inMeetingView.stopPreview();
                break;
            case 52:
                inMeetingView.hideControls();
                break;
            case 53:
                inMeetingView.showWaitingList((View) event.getFirstArg());
                break;
            case 54:
                inMeetingView.initViews();
                break;
            case 55:
                inMeetingView.showUserInfo((ConfUserInfo) event.getFirstArg());
                break;
            case 56:
                inMeetingView.setMirror(((Boolean) event.getFirstArg()).booleanValue());
                break;
            case 86:
                inMeetingView.releaseMedia();
                break;
            case 87:
                inMeetingView.stopLoading();
                break;
            case 88:
                inMeetingView.setShowFloat((Boolean) event.getFirstArg());
                break;
            default:
                break;
        }
    }

    /**
     * Handles GROUP_FIRST ids. Id 2 passes a list plus a Boolean that is unboxed, so that second
     * argument must not be null.
     */
    private void dispatchGroup1(ClickReporter event) {
        Logger.d(TAG, "%s eventId:%d", inMeetingView.getClass().getSimpleName(), event.getEventId());
        switch (event.getEventId()) {
            case 1:
                inMeetingView.onJoinConfSuccess();
                break;
            case 2:
                inMeetingView.updateUserList((List) event.getFirstArg(),
                        ((Boolean) event.getSecondArg()).booleanValue());
                break;
            case 70:
                inMeetingView.setAudioEnabled(((Boolean) event.getFirstArg()).booleanValue());
                break;
            case 71:
                inMeetingView.setFullScreen(((Boolean) event.getFirstArg()).booleanValue());
                break;
            case 77:
                inMeetingView.onMediaAbilityReady();
                break;
            case 72:
                inMeetingView.setLayoutMode(((Integer) event.getFirstArg()).intValue());
            default:
                break;
        }
    }

    /**
     * Handles GROUP_QUALITY ids and, unlike the other handlers, logs nothing. Id 35 takes three
     * arguments: a user, a list and an Integer unboxed to int.
     */
    private void dispatchQualityEvent(ClickReporter event) {
        switch (event.getEventId()) {
            case 35:
                inMeetingView.insertUser((ConfUserInfo) event.getFirstArg(), (List) event.getSecondArg(),
                        ((Integer) event.getThirdArg()).intValue());
                break;
            case 34:
                inMeetingView.updateVideoQualities((Map) event.getFirstArg());
                break;
            case 33:
                inMeetingView.setVideoQuality((VideoQuality) event.getFirstArg());
                break;
            case 37:
                inMeetingView.updateAudioQualities((Map) event.getFirstArg());
                break;
            case 36:
                inMeetingView.setAudioQuality((AudioQuality) event.getFirstArg());
                break;
            case 67:
                // Ids 67 and 66 both pass the toggle state read from ConferenceSession at dispatch
                // time, and differ only in the final flag: true for 67, false for 66.
                inMeetingView.setToggleStates(ConferenceSession.getInstance().getToggleState(), true);
                break;
            case 66:
                inMeetingView.setToggleStates(ConferenceSession.getInstance().getToggleState(), false);
                break;
            default:
                break;
        }
    }

    /**
     * Handles GROUP_MEETING_STATE ids. Id 58 passes its first argument on uncast and unboxes the
     * second as a Boolean.
     */
    private void dispatchMeetingStateEvent(ClickReporter event) {
        Logger.d(TAG, "%s eventId:%d", inMeetingView.getClass().getSimpleName(), event.getEventId());
        switch (event.getEventId()) {
            case 58:
                inMeetingView.notifyEvent(event.getFirstArg(), ((Boolean) event.getSecondArg()).booleanValue());
                break;
            case 57:
                inMeetingView.startShare();
                break;
            case 63:
                inMeetingView.hideKeyboard();
                break;
            case 62:
                inMeetingView.setLocked(((Boolean) event.getFirstArg()).booleanValue());
                break;
            case 61:
                inMeetingView.stopShare();
                break;
            case 64:
                inMeetingView.finishActivity();
                break;
            case 65:
                inMeetingView.closeUserList();
                break;
            default:
                break;
        }
    }

    /**
     * Handles GROUP_USER ids. The list cases (8 and 23 to 26) cast to a raw List, so element types
     * are not checked here.
     */
    private void dispatchUserEvent(ClickReporter event) {
        Logger.d(TAG, "%s eventId:%d", inMeetingView.getClass().getSimpleName(), event.getEventId());
        switch (event.getEventId()) {
            case 22:
                inMeetingView.quitConference();
                break;
            case 23:
                inMeetingView.onUserUpdate((List) event.getFirstArg());
                break;
            case 24:
                inMeetingView.onUserHandsUp((List) event.getFirstArg());
                break;
            case 25:
                inMeetingView.onUserLeave((List) event.getFirstArg());
                break;
            case 26:
                inMeetingView.onUserKickOut((List) event.getFirstArg());
                break;
            case 60:
                inMeetingView.setVideoEnabled(((Boolean) event.getFirstArg()).booleanValue());
                break;
            case 6:
                inMeetingView.setNickName((String) event.getFirstArg());
                break;
            case 45:
                inMeetingView.showUserList((View) event.getFirstArg());
                break;
            case 14:
                inMeetingView.swapUser((ConfUserInfo) event.getFirstArg(), (ConfUserInfo) event.getSecondArg());
                break;
            case 5:
                inMeetingView.setScreenOn(((Boolean) event.getFirstArg()).booleanValue());
                break;
            case 8:
                inMeetingView.addUsers((List) event.getFirstArg());
                break;
            case 12:
                inMeetingView.refreshState();
                break;

            default:
                break;
        }
    }

    /**
     * Entry point for all events: it looks up the group and calls exactly one handler, and a null
     * view or event is logged and dropped. Example: id 62 maps to GROUP_MEETING_STATE and reaches
     * setLocked, while id 27 is absent, gets group 0 and goes to dispatchOtherEvent. Handlers cast
     * without checks, so a wrong argument type throws ClassCastException and a null Boolean or
     * Integer throws NullPointerException on unboxing.
     */
    public void dispatchEvent(ClickReporter event) {
        if (null == inMeetingView || null == event) {
            Logger.e(TAG, "mInMeetingView or event is null");
            return;
        }

        int eventGroup = eventGroups.get(event.getEventId());

        switch (eventGroup) {
            case GROUP_FIRST:
                dispatchGroup1(event);
                break;
            case GROUP_SECOND:
                dispatchGroup2(event);
                break;
            case GROUP_MEETING_STATE:
                dispatchMeetingStateEvent(event);
                break;
            case GROUP_USER:
                dispatchUserEvent(event);
                break;
            case GROUP_QUALITY:
                dispatchQualityEvent(event);
                break;
            default:
                dispatchOtherEvent(event);
                break;
        }
    }
}
