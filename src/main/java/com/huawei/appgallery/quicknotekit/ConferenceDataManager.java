/*
 * Holds the state of the one conference this process is in and wraps the conference SDK calls that
 * the UI needs. Most getters read through the current `Conference` (its info, state info, user
 * operator, video and share operators) and return null, false, zero or an empty list when no
 * conference is set. `setConference` must come first; it pushes conference flags into
 * `ConferenceSession` through `applyConferenceInfo`. Alongside this it tracks attendee and local
 * video canvases, the set of remote video streams it has opened, and display names cached per
 * conference. `leaveConference` leaves, then `reset` drops the per-conference state and the
 * session is cleared.
 */
package com.huawei.appgallery.quicknotekit;

import android.content.Context;
import android.text.TextUtils;

import com.huawei.cloudservice.appgallery.linknow.business.mediaserviceui.utils.MediaUiUtil;
import com.huawei.cloudservice.mediasdk.capability.entry.HwVideoCanvas;
import com.huawei.cloudservice.mediasdk.common.Logger;
import com.huawei.cloudservice.mediasdk.common.util.CombinedIdUtil;
import com.huawei.cloudservice.mediasdk.common.util.UserInfoUtil;
import com.huawei.cloudservice.mediasdk.conference.api.ConfUserOperator;
import com.huawei.cloudservice.mediasdk.conference.api.Conference;
import com.huawei.cloudservice.mediasdk.conference.bean.ConferenceInfo;
import com.huawei.cloudservice.mediasdk.conference.bean.manage.ConfProfileInfo;
import com.huawei.cloudservice.mediasdk.conference.entry.ConfUserInfo;
import com.huawei.cloudservice.mediasdk.conference.entry.ConferenceStateInfo;
import com.huawei.hmf.services.internal.ApplicationContextHolder;

import java.text.Collator;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * ConferenceDataManager.
 */
public class ConferenceDataManager {
    /**
     * Eagerly created singleton: every caller shares this one instance, and its fields carry over
     * from one conference to the next unless `reset` clears them.
     */
    private static final ConferenceDataManager instance = new ConferenceDataManager();

    /**
     * Combined ids of remote users whose video this class opened with setVideoFeatureEnabled(id,
     * false). Each stream-type request closes the tracked ids it no longer names and then replaces
     * the set, so it always mirrors the latest request.
     */
    private final Set<String> remoteStreamUids = new HashSet<>();

    private int displayMode = 0;

    private String selectedId;

    private String secondaryId;

    private String roomId;

    private String password;

    private Context context;

    private Conference conference;

    /**
     * Display names keyed first by conference id, then by a user key. `cacheDisplayName` creates
     * the inner maps on demand.
     */
    private final Map<String, Map<String, String>> nameCache = new ConcurrentHashMap<>();

    private ConfProfileInfo profileInfo;

    /**
     * Starts at 1,800,000 and is replaced by the profile's value whenever `setProfileInfo`
     * receives a non-null profile.
     */
    private long aheadJoinTime = 30 * 60 * 1000; // 默认30分钟

    /**
     * Attendee canvases keyed by combined id. `HashMap` accepts null values, which is why
     * `hasAttendeeMedia` checks the value as well as the key.
     */
    private final Map<String, HwVideoCanvas> attendeeMedia = new HashMap<>();

    /**
     * `LinkedHashMap` keeps local views in the order `addLocalMedia` first added them. Putting an
     * existing key again replaces the view but keeps its original position.
     */
    private final LinkedHashMap<String, HwVideoCanvas> localMedia = new LinkedHashMap<>();

    /**
     * Only `setReady` changes this; `reset` puts it back to false.
     */
    private boolean ready;

    private ConferenceDataManager() {}

    public static ConferenceDataManager getInstance() {
        return instance;
    }

    /**
     * Returns the live map rather than a copy, so caller edits show up in `hasLocalMedia` and are
     * wiped by `clearLocalMedia` or `reset`.
     */
    public LinkedHashMap<String, HwVideoCanvas> getLocalMediaMap() {
        return this.localMedia;
    }

    /**
     * With no conference, `getUserList` yields an empty list, so this returns an empty list rather
     * than null.
     */
    public List<ConfUserInfo> getSortedUserList() {
        List<ConfUserInfo> users = sortUsers(getUserList());
        return users;
    }

    /**
     * Turns a null waiting list into a new empty list. Otherwise it sorts the operator's returned
     * list in place and hands back that same list.
     */
    public List<ConfUserInfo> getSortedWaitingRoomUsers() {
        List<ConfUserInfo> users = getWaitingRoomUsers();
        if (users == null) {
            return new ArrayList<>();
        }
        sortUsersByNickName(users);
        return users;
    }

    public int getMeetingUserCount() {
        if (conference == null || conference.getUserOperator() == null) {
            return 0;
        }
        return conference.getUserOperator().getMeetingUserCount();
    }

    public ConfUserInfo getSelfUser() {
        return getUserInfo(getSelfCombinedId());
    }

    /**
     * Boxed so that null can report that no conference state info is available.
     */
    public Integer getWaitingRoomState() {
        if (getConferenceState() != null) {
            return getConferenceState().getWaitingRoomState();
        }
        return null;
    }

    public List<ConfUserInfo> getWaitingRoomUsers() {
        ConfUserOperator operator = getConference() != null ? getConference().getUserOperator() : null;
        return operator != null ? operator.getWaitingRoomUsers() : null;
    }

    /**
     * Media counts as on only when the conference info's media state equals 1. `isUserMediaOn`
     * relies on this for the local user.
     */
    public boolean isMediaOn() {
        ConferenceInfo conferenceInfo = getConferenceInfo();
        return conferenceInfo != null && conferenceInfo.getMediaState() == 1;
    }

    public boolean isShareOpen() {
        ConferenceInfo conferenceInfo = getConferenceInfo();
        return conferenceInfo != null && conferenceInfo.isOpenShare();
    }

    /**
     * Despite the `Boolean` return type this is never null: it is false without a profile or its
     * video settings, and otherwise the profile's blur flag. The profile is read through the
     * singleton, which is this same instance.
     */
    public Boolean isAllowBlur() {
        ConfProfileInfo profile = getInstance().getProfileInfo();
        boolean isAllowBlur = profile != null && profile.getConferenceVideo() != null;
        if (isAllowBlur) {
            Logger.d("ConferenceDataManager", "isAllowBlur:" + profile.getConferenceVideo().isAllowBlur());
            isAllowBlur = profile.getConferenceVideo().isAllowBlur();
        }
        return isAllowBlur;
    }

    public boolean isChairmanOrSharing() {
        return isChairman() || isShareOpen();
    }

    public boolean isChairman() {
        if (getConferenceInfo() != null) {
            return getConferenceInfo().isChairman();
        } else {
            return false;
        }
    }

    /**
     * True only when a chairman id is known and the user operator currently resolves it to a user
     * entry.
     */
    public boolean isChairmanPresent() {
        String combinedId = getChairmanCombinedId();
        if (TextUtils.isEmpty(combinedId)) {
            return false;
        }
        return getUserInfo(combinedId) != null;
    }

    public boolean isReady() {
        return ready;
    }

    /**
     * isProvidedByServer.
     *
     * @return isServer true or false
     */
    public Boolean isProvidedByServer() {
        // True only when the media provider equals 1. Without conference info it is false.
        ConferenceInfo conferenceInfo = getConferenceInfo();
        if (null != conferenceInfo) {
            if (getConferenceInfo().getMediaProvider() == 1) {
                return true;
            }
            return false;
        } else {
            return false;
        }
    }

    /**
     * Reads the site id from the conference state info. `getSiteId` reads the conference info
     * instead, so the two can disagree.
     */
    public boolean hasSiteId() {
        return conference != null && conference.getConferenceStateInfo() != null
                && !TextUtils.isEmpty(conference.getConferenceStateInfo().getSiteId());
    }

    /**
     * isVideoConference.
     *
     * @return isVideoConference true or false
     */
    public boolean isVideoConference() {
        // Media type 0 counts as video, the same test `applyConferenceInfo` uses when deciding the
        // muted flag.
        ConferenceInfo conferenceInfo = getConferenceInfo();
        if (conferenceInfo == null) {
            Logger.e("ConferenceDataManager", "isVideoConference conference info is null");
            return false;
        }
        return conferenceInfo.getMediaType() == 0;
    }

    /**
     * Closes every tracked remote stream with setVideoFeatureEnabled(id, true) and then empties
     * the set, so the next stream-type request starts with nothing open. An empty set, a missing
     * conference or a missing video operator returns early and leaves the set as it was.
     */
    public void muteRemoteVideo() {
        Logger.i("ConferenceDataManager", "mutedRemoteVideoStream");
        if (remoteStreamUids.isEmpty()) {
            Logger.d("ConferenceDataManager", "mRemoteStreamUidList is empty");
            return;
        }
        Conference conference = getConference();
        if (conference == null) {
            Logger.e("ConferenceDataManager", "current conference is null");
            return;
        }
        VideoOperator videoOperator = conference.getVideoOperator();
        if (videoOperator == null) {
            Logger.e("ConferenceDataManager", "video operator is null");
            return;
        }
        String selfCombinedId = getSelfCombinedId();
        if (!TextUtils.isEmpty(selfCombinedId)) {
            // Dropping the local id first means the local stream is never passed to the close
            // call.
            remoteStreamUids.remove(selfCombinedId);
        }
        for (String item : remoteStreamUids) {
            Logger.i("ConferenceDataManager", "RemoteStream-close: " + videoOperator.setVideoFeatureEnabled(item, true));
        }
        remoteStreamUids.clear();
    }

    /**
     * Issues a single muteAllRemoteVideoStreams(false) call and leaves the tracked set unchanged.
     * It acts only while at least one remote stream is tracked.
     */
    public void unmuteAllRemoteVideo() {
        Logger.i("ConferenceDataManager", "mutedRemoteVideoStream");
        if (remoteStreamUids.isEmpty()) {
            Logger.d("ConferenceDataManager", "mRemoteStreamUidList is empty");
            return;
        }
        Conference conference = getConference();
        if (conference == null) {
            Logger.e("ConferenceDataManager", "current conference is null");
            return;
        }
        VideoOperator videoOperator = conference.getVideoOperator();
        if (videoOperator == null) {
            Logger.e("ConferenceDataManager", "video operator is null");
            return;
        }
        videoOperator.muteAllRemoteVideoStreams(false);
    }

    /**
     * clearNameCache.
     */
    public void clearNameCache() {
        // Removes only the current conference's name map. Without conference info nothing is
        // removed.
        if (getConferenceInfo() != null && nameCache != null) {
            nameCache.remove(getConferenceInfo().getConferenceId());
        }
    }

    /**
     * Updates the video stream type of every attendee view.
     */
    public void refreshMediaStates() {
        // For each canvas whose getX() is above 0, requests stream type 1 when `MediaUiUtil`
        // reports a match for its X and Y in the current context, otherwise type 2. Canvases with
        // X at or below 0 are skipped, and with no conference `setVideoStreamType` only logs.
        final Map<String, HwVideoCanvas> mediaMap = getAttendeeMediaMap();
        for (Map.Entry<String, HwVideoCanvas> entry : mediaMap.entrySet()) {
            HwVideoCanvas canvas = entry.getValue();
            if (canvas.getX() > 0) {
                boolean isMatched = MediaUiUtil.isOrientationMatched(canvas.getX(), canvas.getY(), getContext());
                setVideoStreamType(entry.getKey(), isMatched ? 1 : 2);
            }
        }
    }

    public HwVideoCanvas getAttendeeMedia(String combinedId) {
        return attendeeMedia.get(combinedId);
    }

    public void setDisplayMode(int mode) {
        this.displayMode = mode;
    }

    /**
     * sort users.
     *
     * @param users users
     * @return sorted users
     */
    public List<ConfUserInfo> sortUsers(List<ConfUserInfo> users) {
        // Users with an empty user id are dropped here. The rest are grouped by user id and then
        // flattened, so the result holds every user that has a user id, ordered by the comparator
        // below.
        Map<String, List<ConfUserInfo>> group = new HashMap<>();
        for (ConfUserInfo userInfo : users) {
            String userId = userInfo.getUserId();
            if (!TextUtils.isEmpty(userId)) {
                if (group.containsKey(userId)) {
                    List<ConfUserInfo> userInfos = group.get(userId);
                    if (userInfos != null) {
                        userInfos.add(userInfo);
                    }
                } else {
                    List<ConfUserInfo> userInfos = new ArrayList<>();
                    userInfos.add(userInfo);
                    group.put(userId, userInfos);
                }
            }
        }
        List<ConfUserInfo> sortedUsers = new ArrayList<>();
        for (List<ConfUserInfo> userInfos : group.values()) {
            sortedUsers.addAll(userInfos);
        }
        // The collator uses the default locale at call time, so name order follows the device
        // language.
        final Collator collator = Collator.getInstance(Locale.getDefault());
        final String selfCombinedId = getSelfCombinedId();
        final String chairmanCombinedId = getChairmanCombinedId();
        // `UserInfoUtil.compareByUserId`, given the self and chairman ids, decides first. On a
        // tie, a higher share state sorts first, then a raised hand, then entries of the same user
        // by ascending join index, then named before unnamed, then collated names.
        Collections.sort(sortedUsers, (userInfo1, userInfo2) -> {
            int res = UserInfoUtil.compareByUserId(userInfo1.getCombinedId(),
                userInfo2.getCombinedId(), selfCombinedId, chairmanCombinedId);
            if (res == 0) {
                if (userInfo1.getShareState() > userInfo2.getShareState()) {
                    return -1;
                } else if (userInfo1.getShareState() < userInfo2.getShareState()) {
                    return 1;
                }
                if (userInfo1.isRaiseHanded() && !userInfo2.isRaiseHanded()) {
                    return -1;
                } else if (userInfo2.isRaiseHanded() && !userInfo1.isRaiseHanded()) {
                    return 1;
                }
                // Two entries for one user, with equal share state and hand state and join indexes
                // 2 and 5, give 2 - 5 = -3, so the entry with index 2 comes first.
                if (TextUtils.equals(userInfo1.getUserId(), userInfo2.getUserId())) {
                    return userInfo1.getJoinIndex() - userInfo2.getJoinIndex();
                }
                // A user with a name sorts ahead of one without; names are in the locale's order.
                String nickName1 = userInfo1.getDisplayName();
                String nickName2 = userInfo2.getDisplayName();
                if (!TextUtils.isEmpty(nickName1) && TextUtils.isEmpty(nickName2)) {
                    return -1;
                } else if (TextUtils.isEmpty(nickName1) && !TextUtils.isEmpty(nickName2)) {
                    return 1;
                }
                // Reached when both names are present or both are empty.
                return collator.compare(nickName1, nickName2);
            } else {
                return res;
            }
        });
        return sortedUsers;
    }

    // 获取当前通话中的人的列表
    public List<ConfUserInfo> getActiveUsers(boolean excludeSelf) {
        // Builds a new list, so removing entries from it leaves the operator's list alone.
        List<ConfUserInfo> userInfos = new ArrayList<>();
        List<ConfUserInfo> user = getUserList();
        for (ConfUserInfo data : user) {
            // 剔除未入会的与会者
            if (isUserMediaOn(data) && (!excludeSelf || !isSelfUser(data.getCombinedId()))) {
                userInfos.add(data);
            }
        }
        return userInfos;
    }

    public void clearAttendeeMedia() {
        attendeeMedia.clear();
    }

    /**
     * Writes both places because `isUserMediaOn` reads the local state from conference info, while
     * list views read the user entry.
     */
    public void setSelfMediaState(int mediaState) {
        if (getConferenceInfo() != null) {
            getConferenceInfo().setMediaState(mediaState);
        }
        // 更新列表数据
        ConfUserInfo selfUser = getSelfUser();
        if (selfUser != null) {
            selfUser.setMediaState(mediaState);
        }
    }

    /**
     * set context.
     *
     * @param context context
     */
    public void setContext(Context context) {
        this.context = context;
    }

    /**
     * The field is assigned before `applyConferenceInfo` runs so that its `getSelfUser` call
     * resolves against the new conference. A null value only clears the reference; other state
     * remains until `reset`.
     */
    public void setConference(Conference value) {
        Logger.d("ConferenceDataManager", "set conference" + (value == null ? ", conference is null" : ""));
        conference = value;
        if (conference == null) {
            return;
        }
        ConferenceInfo conferenceInfo = conference.getConferenceInfo();
        applyConferenceInfo(conferenceInfo);
    }

    /**
     * applyConferenceInfo.
     *
     * @param conferenceInfo conferenceInfo
     */
    public void applyConferenceInfo(ConferenceInfo conferenceInfo) {
        // Copies conference flags into `ConferenceSession`. With null info it logs and changes
        // nothing.
        if (conferenceInfo == null) {
            Logger.d("ConferenceDataManager", "set conference getConferenceInfo is null");
            return;
        }
        ConferenceSession.getInstance().setLocked(conferenceInfo.isLock());
        // Waiting is true exactly when the locked user id is non-empty. The stored locked id is
        // the combined form.
        ConferenceSession.getInstance().setWaiting(!TextUtils.isEmpty(conferenceInfo.getLockedUserId()));
        ConferenceSession.getInstance().setLockedUserId(conferenceInfo.getLockedUserCombinedId());
        ConferenceSession.getInstance().setWaiting(!TextUtils.isEmpty(conferenceInfo.getLockedUserId()));
        boolean isVideoConference = conferenceInfo.getMediaType() == 0;
        // `Integer.valueOf(1).equals` accepts a null mic state: null gives isPaused false, so
        // running is set to true.
        boolean isPaused = Integer.valueOf(1).equals(conferenceInfo.getMicState());
        ConferenceSession.getInstance().setRunning(!isPaused);
        // When allowed-mic is null the session keeps its previous setting. The allowed-camera
        // check below does the same.
        if (conferenceInfo.getAllowedMic() != null) {
            ConferenceSession.getInstance().setAllowOpenMic(conferenceInfo.getAllowedMic() == 1);
        }
        // Muted is false only for a video conference (media type 0) with camera state 1. For
        // example, media type 1 with camera state 1 still sets muted to true.
        boolean isAutoPlay = isVideoConference && Integer.valueOf(1).equals(conferenceInfo.getCameraState());
        ConferenceSession.getInstance().setMuted(!isAutoPlay);
        if (conferenceInfo.getAllowedCamera() != null) {
            ConferenceSession.getInstance().setAllowOpenCamera(conferenceInfo.getAllowedCamera() == 1);
        }
        ConferenceSession.getInstance().setLayout(conferenceInfo.getWaitingRoomState());
        // Previewing and the chairman-nickname fallback apply only when the local user entry is
        // found. The nickname is filled in only if the local user is chairman and none is set.
        ConfUserInfo selfUser = getSelfUser();
        if (selfUser != null) {
            ConferenceSession.getInstance().setPreviewing(selfUser.isRaiseHanded());
            if (TextUtils.isEmpty(conferenceInfo.getChairmanNickname()) && conferenceInfo.isChairman()) {
                conferenceInfo.setChairmanNickname(selfUser.getNickName());
            }
        }
    }

    /**
     * A null profile is stored, but `aheadJoinTime` keeps its previous value.
     */
    public void setProfileInfo(ConfProfileInfo profileInfo) {
        this.profileInfo = profileInfo;
        if (profileInfo != null) {
            aheadJoinTime = profileInfo.getAheadJoinTime();
        }
    }

    /**
     * Forwards the type to `setVideoParameter` without touching `remoteStreamUids`, so it neither
     * opens nor closes streams.
     */
    public void setVideoStreamType(String combinedId, int type) {
        Conference conference = getConference();
        if (conference == null) {
            Logger.e("ConferenceDataManager", "current conference is null");
            return;
        }

        VideoOperator videoOperator = conference.getVideoOperator();
        if (videoOperator == null) {
            Logger.e("ConferenceDataManager", "video operator is null");
            return;
        }
        videoOperator.setVideoParameter(combinedId, type);
    }

    public void setSelectedId(String selectedId) {
        this.selectedId = selectedId;
    }

    public void setSecondaryId(String secondaryId) {
        this.secondaryId = secondaryId;
    }

    public String getSecondaryId() {
        return secondaryId;
    }

    public String getSelectedId() {
        return selectedId;
    }

    /**
     * The user lookup only chooses the log text. The canvas is stored even for an unknown user and
     * replaces any earlier canvas under that id.
     */
    public void addAttendee(String combinedId, HwVideoCanvas attendee) {
        boolean isSelf = isSelfUser(combinedId);
        ConfUserInfo info = getUserInfo(combinedId);
        if (info != null) {
            Logger.d("ConferenceDataManager", isSelf ? "add localView media:" + info.getMediaUid() : "add attendeeView media:" + info.getMediaUid());
        } else {
            Logger.e("ConferenceDataManager", "addAttendee userInfo is null");
        }
        attendeeMedia.put(combinedId, attendee);

    }

    /**
     * Keys names by conference id and combined id. Nothing is cached without conference info or a
     * conference id.
     */
    public void cacheDisplayName(String combinedId, String displayName) {
        if (getConferenceInfo() == null) {
            return;
        }
        String conferenceId = getConferenceInfo().getConferenceId();
        if (TextUtils.isEmpty(conferenceId)) {
            Logger.i("ConferenceDataManager", "cache changeName conferenceId is null");
            return;
        }
        Map<String, String> names = nameCache.get(conferenceId);
        // The inner map is created before the combined-id check, so an empty id still leaves an
        // empty map for the conference.
        if (names == null) {
            names = new ConcurrentHashMap<>();
            nameCache.put(conferenceId, names);
        }
        if (TextUtils.isEmpty(combinedId)) {
            Logger.i("ConferenceDataManager", "cache changeName combinedId is null");
            return;
        }
        // A null name is ignored and leaves any earlier cached name in place.
        if (displayName != null) {
            names.put(combinedId, displayName);
        }
    }

    /**
     * Example: tracked {A, B}, request [B, C] with local id S. S is removed; B and C get the
     * stream type and are opened; the remaining A is closed; the set becomes {B, C}.
     */
    public void setRemoteVideoStreamTypes(List<String> combinedIds, int streamType) {
        Logger.i("ConferenceDataManager", "setRemoteVideoStreamType streamType is " + streamType);
        Conference conference = getConference();
        if (conference == null) {
            Logger.e("ConferenceDataManager", "current conference is null");
            return;
        }
        if (combinedIds == null) {
            Logger.e("ConferenceDataManager", "combinedIds is null");
            return;
        }
        VideoOperator videoOperator = conference.getVideoOperator();
        if (videoOperator == null) {
            Logger.e("ConferenceDataManager", "video operator is null");
            return;
        }
        String selfCombinedId = getSelfCombinedId();
        if (!TextUtils.isEmpty(selfCombinedId)) {
            // This removes the local id from the caller's list itself, so the list must be
            // mutable. Afterwards the local id is neither opened nor tracked.
            combinedIds.remove(selfCombinedId);
            remoteStreamUids.remove(selfCombinedId);
        }
        for (String combinedId : combinedIds) {
            if (!TextUtils.isEmpty(combinedId)) {
                remoteStreamUids.remove(combinedId);
                videoOperator.setVideoParameter(combinedId, streamType);
                Logger.i("ConferenceDataManager", "RemoteStream-open: " + videoOperator.setVideoFeatureEnabled(combinedId, false));
            }
        }

        // close the streams that are no longer requested
        if (!remoteStreamUids.isEmpty()) {
            for (String item : remoteStreamUids) {
                Logger.i("ConferenceDataManager", "RemoteStream-close: " + videoOperator.setVideoFeatureEnabled(item, true));
            }
            remoteStreamUids.clear();
        }
        // The set takes every remaining requested entry, including empty ones that the loop
        // skipped.
        remoteStreamUids.addAll(combinedIds);
    }

    /**
     * For the local user the conference-level state decides, not the entry's own media state. Null
     * input is false.
     */
    public boolean isUserMediaOn(ConfUserInfo userInfo) {
        int state = 0;
        if (userInfo == null) {
            return false;
        }
        if (isSelfUser(userInfo.getCombinedId())) {
            state = isMediaOn() ? 1 : 0;
        } else {
            state = userInfo.getMediaState();
        }
        return state == 1;
    }

    /**
     * Lookup under the current conference's id. Null when there is no conference info, no map or
     * no entry.
     */
    public String getCachedName(String combinedId) {
        if (getConferenceInfo() != null) {
            Map<String, String> names = nameCache.get(getConferenceInfo().getConferenceId());
            if (names != null) {
                return names.get(combinedId);
            }
        }
        return null;
    }

    // 名字排序
    public List<ConfUserInfo> sortUsersByNickName(List<ConfUserInfo> users) {
        // Uses `String.compareTo`, which orders by UTF-16 code units and is case-sensitive, unlike
        // the collator in `sortUsers`. If either nickname is null, the pair compares as equal.
        Collections.sort(users, (userInfo1, userInfo2) -> {
            if (userInfo1.getNickName() == null || userInfo2.getNickName() == null) {
                return 0;
            }
            return userInfo1.getNickName().compareTo(userInfo2.getNickName());
        });
        return users;
    }

    /**
     * Clears per-conference state and sets ready back to false. It leaves `secondaryId`,
     * `displayMode`, `password`, `profileInfo`, `aheadJoinTime` and `context` unchanged.
     */
    public void reset() {
        Logger.i("ConferenceDataManager", "Clear ConferenceDataManager");
        conference = null;
        clearAttendeeMedia();
        selectedId = null;
        roomId = null;
        remoteStreamUids.clear();
        localMedia.clear();
        clearNameCache();
        ready = false;
    }

    /**
     * Example: tracked {A, B}, target B, local id S. B gets the stream type and is opened; A is
     * closed; the set becomes {B}. Requesting an already tracked target does not close it.
     */
    public void setRemoteVideoStreamType(String combinedId, int streamType) {
        Logger.i("ConferenceDataManager", "setRemoteVideoStreamType streamType is " + streamType);
        Conference conference = getConference();
        if (conference == null) {
            Logger.e("ConferenceDataManager", "current conference is null");
            return;
        }
        if (TextUtils.isEmpty(combinedId)) {
            Logger.e("ConferenceDataManager", "combinedId is null");
            return;
        }
        VideoOperator videoOperator = conference.getVideoOperator();
        if (videoOperator == null) {
            Logger.e("ConferenceDataManager", "video operator is null");
            return;
        }
        String selfCombinedId = getSelfCombinedId();
        // The open step runs only when the local id is known and the target is not the local user.
        if (!TextUtils.isEmpty(selfCombinedId) && !TextUtils.equals(combinedId, selfCombinedId)) {
            videoOperator.setVideoParameter(combinedId, streamType);
            Logger.i("ConferenceDataManager","RemoteStream-open: " + videoOperator.setVideoFeatureEnabled(combinedId, false));
            remoteStreamUids.remove(selfCombinedId);
        }
        remoteStreamUids.remove(combinedId);
        if (!remoteStreamUids.isEmpty()) {
            for (String item : remoteStreamUids) {
                Logger.i("ConferenceDataManager","RemoteStream-close: " + videoOperator.setVideoFeatureEnabled(item, true));
            }
            remoteStreamUids.clear();
        }
        // The target is tracked even when the open step was skipped.
        remoteStreamUids.add(combinedId);
    }

    /**
     * Replaces any earlier view for the same id, keeping its position in the ordered map.
     */
    public void addLocalMedia(String combinedId, HwVideoCanvas localView) {
        localMedia.put(combinedId, localView);
    }

    /**
     * leaveConference.
     *
     * @param leave leaveConference true or false
     */
    public void leaveConference(boolean leave) {
        // Leave comes before `reset`, because `reset` nulls the conference reference that leave
        // needs.
        if (conference != null) {
            conference.leave(leave);
        }
        reset();
        ConferenceSession.getInstance().clearData();
    }

    /**
     * Copies mutable fields from the supplied entry onto the operator's entry with the same
     * combined id. Null input counts as handled (true); an unknown user returns false and changes
     * nothing.
     */
    public boolean updateUser(ConfUserInfo fakeUserInfo) {
        if (fakeUserInfo == null) {
            Logger.e("ConferenceDataManager", "updateUser null");
            return true;
        }
        ConfUserInfo userInfo = getUserInfo(fakeUserInfo.getCombinedId());
        if (userInfo == null) {
            return false;
        }
        userInfo.setEnableCamera(fakeUserInfo.isEnableCamera());
        userInfo.setEnableMic(fakeUserInfo.isEnableMic());
        userInfo.setRemarkName(fakeUserInfo.getRemarkName());
        userInfo.setLocked(fakeUserInfo.isLocked());
        // The nickname is set from the source's display name, not from its nickname.
        userInfo.setNickName(fakeUserInfo.getDisplayName());
        userInfo.setRaiseHanded(fakeUserInfo.isRaiseHanded());
        userInfo.setShareState(fakeUserInfo.getShareState());
        userInfo.setState(fakeUserInfo.getState());
        userInfo.setRtcJoined(fakeUserInfo.isRtcJoined());
        userInfo.setRole(fakeUserInfo.getRole());
        userInfo.setExtensions(fakeUserInfo.getExtensions());
        userInfo.setShareMediaUid(fakeUserInfo.getShareMediaUid());
        return true;
    }

    /**
     * An empty id returns null without a lookup.
     */
    public HwVideoCanvas findAttendeeMedia(String combinedId) {
        return TextUtils.isEmpty(combinedId) ? null : attendeeMedia.get(combinedId);
    }

    public void clearLocalMedia() {
        localMedia.clear();
    }

    /**
     * Passes the flag straight to the share operator's `resolveFlagCode`. It only logs when there
     * is no conference or no share operator.
     */
    public void muteRemoteShare(boolean muted) {
        Logger.i("ConferenceDataManager", "muteRemoteShareStream muted:" + muted);
        final Conference conference = getConference();
        if (conference == null) {
            Logger.e("ConferenceDataManager", "current conference is null");
            return;
        }
        final SurfaceCapability shareOperator = conference.getShareOperator();
        if (shareOperator == null) {
            Logger.e("ConferenceDataManager", "video operator is null");
            return;
        }
        shareOperator.resolveFlagCode(muted);
    }

    public long getAheadJoinTime() {
        return aheadJoinTime;
    }

    /**
     * Looks in the given conference's map, but the key is the current conference's own user id,
     * not a combined id.
     */
    public String getMyCachedName(String conferenceId) {
        final Map<String, String> names = nameCache.get(conferenceId);
        ConferenceInfo info = getConferenceInfo();
        if (names != null && info != null) {
            return names.get(info.getMyUserId());
        }
        return null;
    }

    /**
     * setChairman.
     *
     * @param isChairman isChairman
     */
    public void setChairman(boolean isChairman) {
        // Needs a conference. When made chairman, records own user id and, if self info exists,
        // own device id. Revoking only clears the flag and leaves the stored chairman ids.
        if (conference == null) {
            Logger.w("ConferenceDataManager", "mCurConference is null");
            return;
        }
        ConferenceInfo info = getConferenceInfo();
        if (info != null) {
            info.setChairman(isChairman);
            if (isChairman) {
                info.setChairmanUserId(getMyUserId());
                if (conference.getUserOperator().getSelfInfo() != null) {
                    info.setChairmanDeviceId(conference.getUserOperator().getSelfInfo().getDeviceId());
                }
            }
        }
    }

    public String getPassword() {
        return this.password;
    }

    /**
     * Null for an empty user id or when there is no operator.
     */
    public Set<String> getUserDevices(String userId) {
        if (TextUtils.isEmpty(userId)) {
            return null;
        }
        Conference conference = getConference();
        ConfUserOperator operator = conference != null ? conference.getUserOperator() : null;
        return operator != null ? operator.getUserDevices(userId) : null;
    }

    public void setReady(boolean ready) {
        this.ready = ready;
    }

    /**
     * Every caller in this class passes a combined id here. Null for an empty id, no conference or
     * no operator.
     */
    public ConfUserInfo getUserInfo(String userId) {
        if (TextUtils.isEmpty(userId)) {
            return null;
        }
        Conference conference = getConference();
        ConfUserOperator operator = conference != null ? conference.getUserOperator() : null;
        return operator != null ? operator.getUserInfo(userId) : null;
    }

    public Map<String, HwVideoCanvas> getAttendeeMediaMap() {
        return this.attendeeMedia;
    }

    public String getChairmanCombinedId() {
        ConferenceInfo info = getConferenceInfo();
        return info != null ? info.getChairmanCombinedId() : null;
    }

    public boolean isUserMediaOnById(String combinedId) {
        return isUserMediaOn(getUserInfo(combinedId));
    }

    public ConfProfileInfo getProfileInfo() {
        return profileInfo;
    }

    public boolean hasLocalMedia(String combinedId) {
        return localMedia.containsKey(combinedId);
    }

    public String getSiteId() {
        if (getConferenceInfo() != null) {
            return getConferenceInfo().getSiteId();
        }
        return null;
    }

    public boolean isChairmanUser(String combinedId) {
        return TextUtils.equals(combinedId, getChairmanCombinedId());
    }

    public List<ConfUserInfo> getUserList() {
        ConfUserOperator operator = getConference() != null ? getConference().getUserOperator() : null;
        // Returns an empty list instead of null, so callers here iterate without null checks.
        return operator != null ? operator.getUserList() : new ArrayList<>();
    }

    /**
     * Compares against the user id from conference info. That is not the combined id `isSelfUser`
     * uses.
     */
    public boolean isMyUser(String combinedId) {
        return TextUtils.equals(combinedId, getMyUserId());
    }

    public ConferenceInfo getConferenceInfo() {
        return conference != null ? conference.getConferenceInfo() : null;
    }

    public boolean isSelfUser(String combinedId) {
        ConferenceInfo conferenceInfo = getConferenceInfo();
        // An empty id never matches, and neither does any id while conference info is absent.
        return conferenceInfo != null && !TextUtils.isEmpty(combinedId) && TextUtils.equals(combinedId, getSelfCombinedId());
    }

    public ConferenceStateInfo getConferenceState() {
        return conference != null ? conference.getConferenceStateInfo() : null;
    }

    public boolean hasAttendeeMedia(String combinedId) {
        // Requires the key to be present and its canvas to be non-null.
        return attendeeMedia.containsKey(combinedId) && attendeeMedia.get(combinedId) != null;
    }

    public Context getContext() {
        // Falls back to the application context once and caches it in the field.
        if (this.context == null) {
            Logger.d("ConferenceDataManager", "context is null");
            this.context = ApplicationContextHolder.getContext();
        }
        return context;
    }

    public void removeAttendeeUserInfo(String combinedId) {
        // Skips ids that yield no user part, then removes the entry from the conference info's
        // attendee map if that map exists.
        if (TextUtils.isEmpty(CombinedIdUtil.getUserIdFromCombinedId(combinedId))) {
            return;
        }
        if (getConferenceInfo() == null || getConferenceInfo().getAttendeeUserInfoMap() == null) {
            return;
        }
        ConferenceInfo info = getConferenceInfo();
        info.getAttendeeUserInfoMap().remove(combinedId);
    }

    public Conference getConference() {
        return this.conference;
    }

    public void removeAttendeeMedia(String combinedId) {
        attendeeMedia.remove(combinedId);
    }

    public ConfUserInfo getFirstOnlineUser() {
        // Returns the first user in sorted order who is not the local user and has state 1, or
        // null if there is none.
        List<ConfUserInfo> userList = getSortedUserList();
        ConfUserInfo onlineUser = null;
        for (ConfUserInfo user : userList) {
            if (!TextUtils.equals(getSelfCombinedId(), user.getCombinedId()) &&
                user.getState() == 1) {
                onlineUser = user;
                break;
            }
        }
        return onlineUser;
    }

    public void removeLocalMedia(String combinedId) {
        localMedia.remove(combinedId);
    }

    public List<String> getHandsUpUsers() {
        // Empty list when there is no conference or operator.
        if (conference == null || conference.getUserOperator() == null) {
            return new ArrayList<>();
        }
        return conference.getUserOperator().getHandsUpUser();
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getLockedUserCombinedId() {
        ConferenceInfo info = getConferenceInfo();
        return info != null ? info.getLockedUserCombinedId() : null;
    }

    /**
     * Splits the combined id into user and device parts and stores both as the chairman. It does
     * nothing without conference info.
     */
    public void setChairmanIds(String combinedId) {
        ConferenceInfo info = getConferenceInfo();
        if (info != null) {
            String userId = CombinedIdUtil.getUserIdFromCombinedId(combinedId);
            String deviceId = CombinedIdUtil.getDeviceIdFromCombinedId(combinedId);
            info.setChairmanUserId(userId);
            info.setChairmanDeviceId(deviceId);
        }
    }

    public int getMaxMediaNumber() {
        ConferenceInfo info = getConferenceInfo();
        // Falls back to 16 when there is no conference info.
        return info != null ? info.getMaxMediaNumber() : 16;
    }

    public void setChairmanNickname(String nickname) {
        ConferenceInfo info = getConferenceInfo();
        if (info != null) {
            info.setChairmanNickname(nickname);
        }
    }

    public String getRoomId() {
        return roomId;
    }

    public void setRoomId(String roomId) {
        this.roomId = roomId;
    }

    /**
     * Counts users whose entry media state is 1, skipping the chairman when a chairman id is
     * known. Unlike `isUserMediaOn`, the local user is counted from its entry.
     */
    public int countMediaOnUsers() {
        List<ConfUserInfo> userList = getUserList();
        int count = 0;
        String chairmanId = getChairmanCombinedId();
        for (ConfUserInfo item : userList) {
            if (!TextUtils.isEmpty(chairmanId) && TextUtils.equals(chairmanId, item.getCombinedId())) {
                continue;
            }
            if (item.getMediaState() == 1) {
                count++;
            }
        }
        return count;
    }

    public int getDisplayMode() {
        return this.displayMode;
    }

    public String getSelfCombinedId() {
        // Yields an empty id when there is no conference or no self info. `isSelfUser` treats an
        // empty id as never matching.
        return conference == null ? "" :
                conference.getUserOperator().getSelfInfo() == null ? "" :
                        conference.getUserOperator().getSelfInfo().getCombinedId();
    }

    public String getSelfSiteId() {
        // Calls `getSelfUser` twice; each call resolves through the user operator again.
        return getSelfUser() != null ? getSelfUser().getSiteId() : null;
    }

    public String getMyUserId() {
        ConferenceInfo info = getConferenceInfo();
        return info != null ? info.getMyUserId() : null;
    }
}
