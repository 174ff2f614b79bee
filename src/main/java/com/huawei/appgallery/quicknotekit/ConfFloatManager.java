/*
 * Chooses which conference attendee, together with that attendee's video canvas, a floating view
 * shows, and passes the choice to one registered ConferenceUserCallback. The singleton keeps the
 * chosen user, the canvas, the id last shown and that user's camera flag. updateAttendeeView
 * compares the stored id and flag with fresh data from ConferenceDataManager and, when a change is
 * needed, reruns the selection on the main looper. The selection walks a fixed order of candidates
 * through selectFloatUser and ends in notifyFloatingView, which writes the shown user's id and
 * camera flag back so the next comparison starts from what was shown.
 */
package com.huawei.appgallery.quicknotekit;

import android.os.Looper;
import android.text.TextUtils;

import com.huawei.cloudservice.mediasdk.common.Logger;
import com.huawei.cloudservice.mediasdk.common.util.MainThreadDispatcher;
import com.huawei.cloudservice.mediasdk.common.util.StringUtils2;
import com.huawei.cloudservice.mediasdk.capability.entry.HwVideoCanvas;
import com.huawei.cloudservice.mediasdk.conference.bean.ConferenceInfo;
import com.huawei.cloudservice.mediasdk.conference.entry.ConfUserInfo;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ConfFloatManager {
    private static final String TAG = "qy0";
    private static volatile ConfFloatManager instance;
    /**
     * Camera flag of the user at currentUserId, as last recorded by setCurrentUserId or
     * notifyFloatingView; a mismatch with the live flag triggers a reselection.
     */
    private boolean cameraEnabled;
    private HwVideoCanvas floatCapability;
    private ConfUserInfo floatUser;
    /**
     * Combined id of the user the floating view shows; an empty id or an id with no user in the
     * list forces a reselection in updateAttendeeView.
     */
    private String currentUserId;
    private ConferenceUserCallback listener = null;

    private ConfFloatManager() {
    }

    /**
     * Sets floatUser and floatCapability only when the id is in the map, the user's media uid
     * parses as an integer and ConferenceDataManager has a canvas for that user; on any failure
     * both fields keep their previous values, so callers test them again after every attempt.
     */
    private void selectFloatUser(String targetCombinedId, Map<String, ConfUserInfo> userInfoMap) {
        if (TextUtils.isEmpty(targetCombinedId) || userInfoMap == null) {
            return;
        }
        ConferenceDataManager dataManager = ConferenceDataManager.getInstance();
        ConfUserInfo confUserInfo;
        if (!userInfoMap.containsKey(targetCombinedId) || (confUserInfo = userInfoMap.get(targetCombinedId)) == null) {
            return;
        }
        Integer mediaUid = StringUtils2.toIntegerOrNull(confUserInfo.getMediaUid());
        HwVideoCanvas capability = dataManager.getAttendeeMedia(confUserInfo.getCombinedId());
        if (mediaUid == null || capability == null) {
            return;
        }
        this.floatUser = confUserInfo;
        this.floatCapability = capability;
    }

    /**
     * Double-checked locking; the volatile field lets a thread that skips the lock see only a
     * fully constructed instance.
     */
    public static ConfFloatManager getInstance() {
        if (instance == null) {
            synchronized (ConfFloatManager.class) {
                if (instance == null) {
                    instance = new ConfFloatManager();
                }
            }
        }
        return instance;
    }

    public void updateAttendeeView() {
        Logger.d(TAG, "updateAttendeeView");
        ConfUserInfo currentUserInfo = getCurrentUserInfo();
        boolean z = currentUserInfo != null && currentUserInfo.isEnableCamera();
        // Reselection runs when no id is recorded, the recorded user is gone, the camera flag
        // changed, the user is the local one or the user's state is anything but 1; a remote user
        // with an unchanged camera and state 1 keeps the current view.
        if (TextUtils.isEmpty(this.currentUserId) || currentUserInfo == null || this.cameraEnabled != z || ConferenceDataManager.getInstance().isSelfUser(currentUserInfo.getCombinedId()) || currentUserInfo.getState() != 1) {
            // A caller off the main looper has the work posted through MainThreadDispatcher; a
            // caller on the main looper runs it at once.
            if (Looper.getMainLooper() != Looper.myLooper()) {
                MainThreadDispatcher.post(() -> updateAttendeeViewInThread());
            } else {
                updateAttendeeViewInThread();
            }
        }
    }

    private void updateAttendeeViewInThread() {
        Logger.i(TAG, "updateAttendeeViewInThread");
        ConferenceInfo conferenceInfo = ConferenceDataManager.getInstance().getConferenceInfo();
        // Without conference info or outside a video conference, the previous selection stays and
        // the listener is not called.
        if (conferenceInfo == null || !ConferenceDataManager.getInstance().isVideoConference()) {
            return;
        }
        List<ConfUserInfo> userInfoList = ConferenceDataManager.getInstance().getUserList();
        String secondaryUserId = ConferenceDataManager.getInstance().getSecondaryId();
        String lockedUserId = conferenceInfo.getLockedUserId();
        ConfUserInfo confUserInfo = getCurrentUserInfo();
        String chairmanUserId = conferenceInfo.getChairmanUserId();
        if (userInfoList == null || userInfoList.isEmpty()) {
            return;
        }
        // Indexed by combined id so each candidate is a single lookup; a later entry with a
        // duplicate id replaces the earlier one.
        Map<String, ConfUserInfo> userInfoMap = new HashMap<>();
        for (ConfUserInfo confUserInfo2 : userInfoList) {
            userInfoMap.put(confUserInfo2.getCombinedId(), confUserInfo2);
        }
        // Cleared first so a stale pick cannot survive; if no candidate qualifies, the listener
        // receives null for both.
        this.floatUser = null;
        this.floatCapability = null;
        if (confUserInfo != null) {
            selectFloatUser(confUserInfo.getCombinedId(), userInfoMap);
        }
        // Fall back through secondary, locked, chairman and first online user until a remote user with media is found
        if (this.floatUser == null || this.floatCapability == null || ConferenceDataManager.getInstance().isSelfUser(this.floatUser.getCombinedId())) {
            selectFloatUser(secondaryUserId, userInfoMap);
        }
        if (this.floatUser == null || this.floatCapability == null || ConferenceDataManager.getInstance().isSelfUser(this.floatUser.getCombinedId())) {
            selectFloatUser(lockedUserId, userInfoMap);
        }
        if (this.floatUser == null || this.floatCapability == null || ConferenceDataManager.getInstance().isSelfUser(this.floatUser.getCombinedId())) {
            selectFloatUser(chairmanUserId, userInfoMap);
        }
        // The first online user gets one try. The local user is picked only when nothing at all is
        // selected, so a local user chosen by an earlier step is kept rather than replaced.
        if (this.floatUser == null || this.floatCapability == null || ConferenceDataManager.getInstance().isSelfUser(this.floatUser.getCombinedId())) {
            ConfUserInfo firstOnlineUser = ConferenceDataManager.getInstance().getFirstOnlineUser();
            if (firstOnlineUser != null) {
                selectFloatUser(firstOnlineUser.getCombinedId(), userInfoMap);
            }
            if (this.floatUser == null || this.floatCapability == null) {
                selectFloatUser(ConferenceDataManager.getInstance().getSelfCombinedId(), userInfoMap);
            }
        }
        notifyFloatingView();
    }

    /**
     * A repeat of the current id is ignored. Otherwise the user and media are looked up directly
     * by the new id, without the checks selectFloatUser applies, and the camera flag is recorded
     * for later comparison.
     */
    public void setCurrentUserId(String userId) {
        if (TextUtils.equals(userId, this.currentUserId)) {
            return;
        }
        this.floatCapability = ConferenceDataManager.getInstance().findAttendeeMedia(userId);
        this.floatUser = ConferenceDataManager.getInstance().getUserInfo(userId);
        this.currentUserId = userId;
        ConfUserInfo confUserInfo = this.floatUser;
        this.cameraEnabled = confUserInfo != null && confUserInfo.isEnableCamera();
    }

    /**
     * Replaces floatUser with the entry whose id matches currentUserId, so later reads see its
     * current fields. If several entries match, the last one wins; with no match floatUser stays
     * as it is, and floatCapability is never touched.
     */
    public void updateFloatInfo(List<ConfUserInfo> list) {
        Logger.d(TAG, "update Current FloatInfo");
        for (ConfUserInfo userInfo : list) {
            if (TextUtils.equals(userInfo.getCombinedId(), this.currentUserId)) {
                this.floatUser = userInfo;
            }
        }
    }

    /**
     * Without a listener nothing happens, including the write-back of id and camera flag. A null
     * floatUser leaves the recorded id and flag unchanged, while the listener still receives both
     * fields as they are.
     */
    public void notifyFloatingView() {
        if (this.listener != null) {
            Logger.i(TAG, "notify floating view");
            ConfUserInfo confUserInfo = this.floatUser;
            if (confUserInfo != null) {
                this.currentUserId = confUserInfo.getCombinedId();
                this.cameraEnabled = this.floatUser.isEnableCamera();
            }
            this.listener.onUserInfo(this.floatUser, this.floatCapability);
        }
    }

    /**
     * Looked up on every call, so the result comes from ConferenceDataManager's current list and
     * can differ from floatUser.
     */
    public ConfUserInfo getCurrentUserInfo() {
        return ConferenceDataManager.getInstance().getUserInfo(this.currentUserId);
    }

    public void setListener(ConferenceUserCallback listener) {
        this.listener = listener;
    }
}
