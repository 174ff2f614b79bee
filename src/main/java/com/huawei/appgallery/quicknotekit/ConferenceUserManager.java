/*
 * Keeps the in-memory roster of conference participants, indexed by combined user/device id and by
 * integer media uid, with per-user device sets, a waiting-room list, and per-user report data
 * (nickname, change name, head image) taken from extension maps. Websocket updates and query
 * results go through processWsUserUpdate and processWsQueryUsers. These merge users into the maps
 * through addUser and updateUser, then send grouped ConferenceListener callbacks. Reconnect
 * reconciliation runs resetReconnectUpdate first; addUser and updateUser then re-mark users, and
 * removeStaleUsers drops any user left unmarked. setLocalUserId and setLocalDeviceId must be
 * called before any self lookup, because getSelfCombinedId combines those two fields.
 */
package com.huawei.appgallery.quicknotekit;

import android.os.Build;
import android.text.TextUtils;

import com.huawei.cloudservice.mediasdk.capability.channel.MediaChannel;
import com.huawei.cloudservice.mediasdk.common.Logger;
import com.huawei.cloudservice.mediasdk.common.LocalUserInfoProvider;
import com.huawei.cloudservice.mediasdk.common.MediaDataWrapper;
import com.huawei.cloudservice.mediasdk.common.util.CombinedIdUtil;
import com.huawei.cloudservice.mediasdk.conference.api.ConfUserOperator;
import com.huawei.cloudservice.mediasdk.conference.api.ConferenceListener;
import com.huawei.cloudservice.mediasdk.conference.bean.ConfControlBean;
import com.huawei.cloudservice.mediasdk.conference.bean.ConferenceInfo;
import com.huawei.cloudservice.mediasdk.conference.bean.control.AttendeeInfo;
import com.huawei.cloudservice.mediasdk.conference.bean.control.QueryUserListRsp;
import com.huawei.cloudservice.mediasdk.conference.bean.global.LocalUserInfo;
import com.huawei.cloudservice.mediasdk.conference.bean.global.UserReportInfo;
import com.huawei.cloudservice.mediasdk.conference.entry.ConfUserInfo;

import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public class ConferenceUserManager implements ConfUserOperator {
    /**
     * True when the constructor received a non-empty conference id; the id itself is not stored.
     */
    private boolean confIdPresent;
    /**
     * Combined with localDeviceId by getSelfCombinedId; it also keys the local entry in
     * userReports.
     */
    private String localUserId;

    /**
     * Also used as the suffix of the "username" and "changename" extension keys in
     * addOrUpdateLocalUser and as the device key for local report names.
     */
    private String localDeviceId;

    private String localSiteId;

    /**
     * Source of the media channel and listeners used to replay video and audio state for users
     * first listed during a websocket update.
     */
    private final ConferenceImpl conferenceContext;

    /**
     * Main roster keyed by combined id; isUserJoined, the counts, the self lookups and getAllUsers
     * all read membership from here.
     */
    private final ConcurrentHashMap<String, ConfUserInfo> usersByCombinedId = new ConcurrentHashMap<>();

    /**
     * Secondary index by parsed media uid, written by addUser and updateUser and cleared by
     * removeUser and removeStaleUsers.
     */
    private final ConcurrentHashMap<Integer, ConfUserInfo> usersByMediaUid = new ConcurrentHashMap<>();

    /**
     * Used as a set of media uids (value equals key) whose RTC join is recorded without a matching
     * listed user; addUser consumes an entry when a user with that uid is inserted.
     */
    private final ConcurrentHashMap<Integer, Integer> pendingRtcJoins = new ConcurrentHashMap<>();

    /**
     * Plain user id to device ids; its size is the distinct-user count, while the roster size
     * counts terminals.
     */
    private final Map<String, Set<String>> userDevices = new ConcurrentHashMap<>();

    /**
     * Returned as-is by getWaitingRoomUsers, so callers see later additions and removals.
     */
    private final List<ConfUserInfo> waitingRoomUsers = Collections.synchronizedList(new ArrayList<>());

    private final Map<String, Set<String>> waitingRoomDevices = new ConcurrentHashMap<>();

    /**
     * Combined ids recorded during full queries; removeUser drops an id, and isRtcJoinedUser
     * checks membership.
     */
    private final List<String> rtcJoinedUserIds = new ArrayList<>();

    /**
     * Keyed by plain user id, not combined id; holds per-device nicknames and change names plus a
     * head image used to fill blanks in ConfUserInfo objects.
     */
    private final ConcurrentHashMap<String, UserReportInfo> userReports = new ConcurrentHashMap<>();

    /**
     * Starts at 0, so isFull returns true even for an empty roster (0 >= 0) until setMaxUserCount
     * is called.
     */
    private int maxUserCount = 0;

    public ConferenceUserManager(String confId, ConferenceImpl conferenceContext) {
        this.confIdPresent = !TextUtils.isEmpty(confId);
        this.conferenceContext = conferenceContext;
    }

    /**
     * Does nothing for a null map or an empty id, creates a set the first time a user is seen, and
     * collapses repeats; adding d1, d1, d2 for user a leaves {d1, d2}.
     */
    private void addToDeviceMap(Map<String, Set<String>> deviceMap, String userId, String deviceId) {
        if (deviceMap == null || TextUtils.isEmpty(userId) || TextUtils.isEmpty(deviceId)) {
            return;
        }
        Set<String> devices = deviceMap.get(userId);
        if (devices == null) {
            devices = new HashSet<>();
            deviceMap.put(userId, devices);
        }
        devices.add(deviceId);
    }

    /**
     * Order follows map iteration, not the order in which hands were raised.
     */
    public List<String> getRaisedHandNames() {
        List<String> raisedHandNames = new ArrayList<>();
        for (Map.Entry<String, ConfUserInfo> entry : usersByCombinedId.entrySet()) {
            ConfUserInfo user = entry.getValue();
            if (user.isRaiseHanded()) {
                raisedHandNames.add(user.getDisplayName());
            }
        }
        return raisedHandNames;
    }

    /**
     * Builds a new ConfUserInfo per attendee without storing it; a user not in the roster is
     * logged but still returned, with blanks filled from reports.
     */
    protected List<ConfUserInfo> parseControlUsers(ConfControlBean controlBean) {
        List<ConfUserInfo> result = new ArrayList<>();
        for (AttendeeInfo attendeeInfo : controlBean.getUsers()) {
            ConfUserInfo user = new ConfUserInfo(attendeeInfo.getUserId(), attendeeInfo.getDeviceId());
            user.mergeControlUser(attendeeInfo);
            if (!isUserJoined(user)) {
                Logger.e("ConferenceUserManage", "user already leave");
            }
            fillUserFromReports(user);
            result.add(user);
        }
        return result;
    }

    /**
     * Runs in two passes. The first pass skips the local user, merges each attendee into the
     * listed object (or a new one) and notes name changes. The second pass updates or adds each
     * user and sorts it into join, update, hands-up and audience groups by comparing against flags
     * captured before the merge. Returns every non-self user from the update.
     */
    protected List<ConfUserInfo> processWsUserUpdate(ConfControlBean controlBean, MediaChannel mediaChannel, ConferenceListener mConferenceListener) {
        String selfCombinedId = getSelfCombinedId();
        List<ConfUserInfo> allUsers = new ArrayList<>();
        List<ConfUserInfo> nameChangeUsers = new ArrayList<>();
        // Old RTC and hand flags must be captured here because mergeNewUser mutates the listed
        // object in place, which would hide the earlier state.
        Set<String> oldRtcJoined = new HashSet<>();
        Set<String> oldHandsUp = new HashSet<>();
        for (AttendeeInfo attendeeInfo : controlBean.getUsers()) {
            String combinedId = attendeeInfo.getCombinedId();
            // The local user is never merged or reported through this path.
            if (!TextUtils.equals(selfCombinedId, combinedId)) {
                ConfUserInfo user = getUserByCombinedId(combinedId);
                ConfUserInfo newUser = new ConfUserInfo(attendeeInfo.getUserId());
                newUser.mergeControlUser(attendeeInfo);
                if (user != null) {
                    if (user.isRtcJoined()) {
                        oldRtcJoined.add(user.getCombinedId());
                    }
                    if (user.isRaiseHanded()) {
                        oldHandsUp.add(user.getCombinedId());
                    }
                    user.mergeNewUser(newUser);
                } else {
                    user = newUser;
                }
                allUsers.add(user);
                // A null flag counts as 0, so such a user is added to the name-change list only
                // when its nickname is empty.
                int nicknameChanged = attendeeInfo.getNicknameChanged() == null ? 0 : attendeeInfo.getNicknameChanged();
                if (nicknameChanged > 0 || TextUtils.isEmpty(user.getNickName())) {
                    nameChangeUsers.add(user);
                }
            }
        }
        Logger.i("ConferenceUserManage", "onWsUserUpdate, size = " + allUsers.size());
        List<ConfUserInfo> newUsers = new ArrayList<>();
        List<ConfUserInfo> audienceUsers = new ArrayList<>();
        List<ConfUserInfo> updateUsers = new ArrayList<>();
        List<ConfUserInfo> handsUp = new ArrayList<>();
        for (ConfUserInfo user : allUsers) {
            // For an already listed user this lookup returns the same object merged in the first
            // pass, so updateUser compares the user against itself and keeps its RTC flag unless
            // the uid is pending.
            ConfUserInfo existUser = getUserByCombinedId(user.getCombinedId());
            if (existUser != null) {
                updateUser(user);
                // Role 2 users are reported as audience whatever their RTC state.
                if (user.getRole() == 2) {
                    audienceUsers.add(user);
                }
                // A user not RTC-joined before and joined now goes to newUsers; one joined both
                // times is an update and also a hands-up if the hand was newly raised; one not
                // joined is only logged.
                if (!oldRtcJoined.contains(user.getCombinedId()) && user.isRtcJoined()) {
                    Logger.i("ConferenceUserManage", "processUpdateUserList, old rtc not join");
                    newUsers.add(user);
                } else if (user.isRtcJoined()) {
                    updateUsers.add(user);
                    if (!oldHandsUp.contains(user.getCombinedId()) && user.isRaiseHanded()) {
                        handsUp.add(user);
                    }
                } else {
                    Logger.i("ConferenceUserManage", "processUpdateUserList,rtc not join");
                }
            } else {
                Logger.i("ConferenceUserManage", "processUpdateUserList, new user join" + user.getMediaUid());
                // addUser may mark the user RTC-joined from pendingRtcJoins, so the isRtcJoined
                // check below sees a join that arrived before the user was listed.
                addUser(user);
                if (user.getRole() == 2) {
                    audienceUsers.add(user);
                }
                if (mediaChannel != null) {
                    // Maps the media uid to the combined id on the channel.
                    mediaChannel.setUserInfo(user.getMediaUidAsInt(), user.getCombinedId());
                }
                if (user.isRtcJoined()) {
                    newUsers.add(user);
                    // Video and audio that the channel saw become available while the user was not
                    // yet listed are replayed as unmuted once the user is added.
                    if (conferenceContext.getMediaChannel() != null) {
                        boolean videoAvailable = conferenceContext.getMediaChannel().isCodecSupported(user.getCombinedId());
                        if (videoAvailable) {
                            Logger.i("ConferenceUserManage", " onRemoteVideoMute");
                            conferenceContext.dataListener.onBooleanEvent(user.getCombinedId(), false);
                        }
                        boolean audioAvailable = conferenceContext.getMediaChannel().isFeatureAvailable(user.getCombinedId());
                        if (audioAvailable) {
                            Logger.i("ConferenceUserManage", " onRemoteAudioMute");
                            conferenceContext.videoListener.onFlagChanged(user.getCombinedId(), false);
                        }
                    }
                }
            }
        }
        // Callbacks run in a fixed order: audience, new joins, updates, hands-up, then name
        // changes.
        if (mConferenceListener != null) {
            if (!audienceUsers.isEmpty()) {
                Logger.i("ConferenceUserManage", "onWsUserUpdate,newAudience size = " + audienceUsers.size());
                mConferenceListener.onUserJoined(audienceUsers, false);
            }
            if (newUsers.size() > 0) {
                Logger.i("ConferenceUserManage", "onWsUserUpdate,new size = " + newUsers.size());
                mConferenceListener.onUserJoined(newUsers, false);
            }
            if (updateUsers.size() > 0) {
                Logger.i("ConferenceUserManage", "onWsUserUpdate,update size = " + updateUsers.size());
                mConferenceListener.onUserUpdate(updateUsers);
            }
            if (handsUp.size() > 0) {
                Logger.i("ConferenceUserManage", "onWsUserUpdate,handsUp size = " + handsUp.size());
                mConferenceListener.onUserHandsUp(handsUp);
            }
            // Unlike the other callbacks, this one is sent even when the list is empty.
            mConferenceListener.onUserNameChange(nameChangeUsers);
        } else {
            Logger.e("ConferenceUserManage", "onWsUserUpdate,mConferenceListener is null");
        }
        return allUsers;
    }

    /**
     * Turns a query response into unstored ConfUserInfo objects; a null user list gives an empty
     * result. The chairman flag is 1 only when the attendee's combined id equals the conference's
     * chairman combined id.
     */
    protected List<ConfUserInfo> convertQueryUsers(QueryUserListRsp queryRsp,
                                                   ConferenceInfo conferenceInfo) {
        List<ConfUserInfo> users = new ArrayList<>();
        List<AttendeeInfo> attendeeInfos = queryRsp.getUserList();
        if (attendeeInfos != null) {
            for (AttendeeInfo queryUser : attendeeInfos) {
                String combinedId = CombinedIdUtil.combineIds(queryUser.getUserId(), queryUser.getDeviceId());
                int isChairman = TextUtils.equals(combinedId, conferenceInfo.getChairmanCombinedId()) ? 1 : 0;
                ConfUserInfo confUser = new ConfUserInfo(queryUser.getUserId(), queryUser.getNickname(), isChairman);
                // The site id comes from the conference's attendee map, keyed by plain user id; an
                // empty id or a missing map skips this lookup.
                if (!TextUtils.isEmpty(queryUser.getUserId()) && conferenceInfo.getAttendeeUserInfoMap() != null) {
                    ConfUserInfo conferenceUserInfo =
                            conferenceInfo.getAttendeeUserInfoMap().get(queryUser.getUserId());
                    if (conferenceUserInfo != null && !TextUtils.isEmpty(conferenceUserInfo.getSiteId())) {
                        Logger.i("ConferenceUserManage", "query user siteid is not null");
                        confUser.setSiteId(conferenceUserInfo.getSiteId());
                    } else {
                        Logger.i("ConferenceUserManage", "query user siteid is  null");
                    }
                    // Only logs; the attendee's own site id is not used here.
                    if (TextUtils.isEmpty(queryUser.getSiteId())) {
                        Logger.i("ConferenceUserManage", "query  attendeeInfo siteId  null");
                    }
                }
                // Runs after the chairman flag and site id are set on the new object.
                confUser.mergeControlUser(queryUser);
                users.add(confUser);
            }
        }
        return users;
    }

    public void addPendingRtcJoin(int mediaUid) {
        pendingRtcJoins.put(mediaUid, mediaUid);
    }

    /**
     * Needs a non-empty extension map and user id. Names are read from keys suffixed with the
     * local device id, so with device d1 the keys are "usernamed1" and "changenamed1". A listed
     * user only has an empty nickname or head image filled in, while the change name is always
     * overwritten, even with null.
     */
    public void addOrUpdateLocalUser(LocalUserInfo localUser) {
        Map<String, String> extensions = localUser.getExtensions();
        if (extensions == null || extensions.isEmpty()) {
            Logger.e("ConferenceUserManage", "query local user info is invalidate");
            return;
        }
        if (TextUtils.isEmpty(localUser.getUserId())) {
            Logger.e("ConferenceUserManage", "addUpdateLocalUser userId is empty");
            return;
        }
        // Every entry passed in reads its keys with localDeviceId, not with a device id of its
        // own.
        String username = extensions.get("username" + localDeviceId);
        String changeName = extensions.get("changename" + localDeviceId);
        String headImg = extensions.get("head_imd");
        String combinedId = CombinedIdUtil.combineIds(localUser.getUserId(), localDeviceId);
        ConfUserInfo user = usersByCombinedId.get(combinedId);
        if (user != null)

        {
            user.setExtensions(extensions);
            if (TextUtils.isEmpty(user.getNickName()) && !TextUtils.isEmpty(username)) {
                user.setNickName(username);
            }
            if (TextUtils.isEmpty(user.getHeadImg()) && !TextUtils.isEmpty(headImg)) {
                user.setHeadImg(headImg);
            }
            user.setChangeName(changeName);
        }
        // Replaces any report stored earlier for this user id; the setters below apply to the
        // stored object, because it is the same instance.
        UserReportInfo report = new UserReportInfo(localUser.getUserId(), localUser.getSiteId(), extensions);
        userReports.put(localUser.getUserId(), report);

        if (!TextUtils.isEmpty(headImg)) {
            report.setHeadImage(headImg);
        }
        if (!TextUtils.isEmpty(username)) {
            report.setNickName(username, localDeviceId);
        }
        if (!TextUtils.isEmpty(changeName)) {
            report.setChangeName(changeName, localDeviceId);
        }
    }

    /**
     * Unlike addOrUpdateLocalUser, this keeps an existing report and reads extension keys with the
     * user's own device id before filling blanks. The roster entry is inserted only when absent,
     * so an existing object stays in place. The device map and uid index are updated either way.
     */
    public void addUser(ConfUserInfo user) {
        Map<String, String> extensions = user.getExtensions();
        if (extensions != null && !extensions.isEmpty()) {
            UserReportInfo report = userReports.get(user.getUserId());
            if (report == null) {
                report = new UserReportInfo(user.getUserId(), user.getSiteId());
                userReports.put(user.getUserId(), report);
            }
            String headImg = extensions.get("head_imd");
            if (!TextUtils.isEmpty(headImg)) {
                report.setHeadImage(headImg);
            }
            String username = extensions.get("username" + user.getDeviceId());
            if (!TextUtils.isEmpty(username)) {
                report.setNickName(username, user.getDeviceId());
            }
            String changeName = extensions.get("changename" + user.getDeviceId());
            if (!TextUtils.isEmpty(changeName)) {
                report.setChangeName(changeName, user.getDeviceId());
            }
        }
        fillUserFromReports(user);
        ConfUserInfo existingUser = usersByCombinedId.get(user.getCombinedId());
        if (existingUser == null) {
            // Only newly inserted users are marked here, which keeps them out of removeStaleUsers
            // during a reconnect.
            user.setReconnectUpdate(true);
            usersByCombinedId.put(user.getCombinedId(), user);
            // Consumes a join recorded before the user was listed; for example
            // addPendingRtcJoin(100) followed by adding uid 100 sets rtcJoined and clears the
            // entry.
            if (pendingRtcJoins.get(user.getMediaUidAsInt()) != null) {
                user.setRtcJoined(true);
                pendingRtcJoins.remove(user.getMediaUidAsInt());
            }
        }
        addToDeviceMap(userDevices, user.getUserId(), user.getDeviceId());
        // When the media uid string yields null, only an error is logged and the uid index is left
        // as it was.
        Integer uId = StringUtils.parseInteger(user.getMediaUid());
        if (uId != null) {
            usersByMediaUid.put(uId, user);
        } else {
            Logger.e("ConferenceUserManage", "addUser uId is null");
        }
    }

    /**
     * Keeps each combined id at most once.
     */
    public void addRtcJoinedUser(String combineId) {
        if (!rtcJoinedUserIds.contains(combineId)) {
            rtcJoinedUserIds.add(combineId);
        }
    }

    /**
     * The roster is keyed by combined id, so only an argument in combined form finds a user; the
     * report lookup by this id only logs.
     */
    public void setUserHeadImg(String userid, String imagepath) {
        if (TextUtils.isEmpty(userid)) {
            Logger.i("ConferenceUserManage", "updateUserImage userid is null");
            return;
        }
        UserReportInfo reportInfo = userReports.get(userid);
        if (reportInfo != null) {
            Logger.i("ConferenceUserManage", "UserReportInfo updateUserRemark");
        }
        ConfUserInfo user = usersByCombinedId.get(userid);
        if (user != null) {
            user.setHeadImg(imagepath);
        }
    }

    public void addOrUpdateLocalUsers(List<LocalUserInfo> localUsers) {
        for (LocalUserInfo localUser : localUsers) {
            addOrUpdateLocalUser(localUser);
        }
    }

    /**
     * For each queried user, a missing roster entry or a changed media uid is handled as leave
     * plus rejoin. Any other user is updated in place and compared with the previous object.
     * Callbacks follow in the order leave, join, update, hands-up and name change, each sent only
     * when its list is non-empty.
     */
    protected void processWsQueryUsers(List<ConfUserInfo> allUsers, boolean queryAll, MediaChannel mediaChannel, ConferenceListener mConferenceListener) {
        List<ConfUserInfo> joinUsers = new ArrayList<>();
        List<ConfUserInfo> updateUsers = new ArrayList<>();
        List<ConfUserInfo> handsUpUsers = new ArrayList<>();
        List<ConfUserInfo> nameChangeUsers = new ArrayList<>();
        List<ConfUserInfo> leaveUsers = new ArrayList<>();
        for (ConfUserInfo user : allUsers) {
            boolean needUpdateName = false;
            ConfUserInfo existingUser = getUserByCombinedId(user.getCombinedId());
            // A full query records each returned id as RTC-joined in rtcJoinedUserIds.
            if (queryAll) {
                addRtcJoinedUser(user.getCombinedId());
            }
            // For example, listed uid "100" and queried uid "200": the old entry is removed and
            // reported as leaving, and if it was RTC-joined, removeUser leaves 100 pending; the
            // user is then re-added under 200.
            if (existingUser == null || !TextUtils.equals(existingUser.getMediaUid(), user.getMediaUid())) {
                if (isUserJoined(user)) {
                    removeUser(user.getCombinedId());
                    leaveUsers.add(user);
                }
                addUser(user);
                if (mediaChannel != null) {
                    mediaChannel.setUserInfo(user.getMediaUidAsInt(), user.getCombinedId());
                }
                if (user.isRtcJoined()) {
                    joinUsers.add(user);
                }
                needUpdateName = TextUtils.isEmpty(user.getNickName());
            } else {
                // existingUser still holds the previous object after this call, because updateUser
                // swaps in the new object without changing the old one, so the comparisons below
                // are old against new.
                updateUser(user);
                if (!existingUser.isRtcJoined() && user.isRtcJoined()) {
                    Logger.i("ConferenceUserManage", "old rtc not join new join onWsQueryUsers");
                    joinUsers.add(user);
                } else if (user.isRtcJoined()) {
                    // Relies on ConfUserInfo.equals to decide whether anything changed.
                    if (!user.equals(existingUser)) {
                        updateUsers.add(user);
                    }
                    if (!existingUser.isRaiseHanded() && user.isRaiseHanded()) {
                        handsUpUsers.add(user);
                    }
                    if (!TextUtils.equals(existingUser.getDisplayName(), user.getDisplayName())) {
                        nameChangeUsers.add(user);
                    }
                } else {
                    Logger.i("ConferenceUserManage", "rtc not join onWsQueryUsers");
                }
                // A user can land in nameChangeUsers twice: once for a display name change and
                // once here for an empty nickname.
                needUpdateName = TextUtils.isEmpty(existingUser.getNickName());
            }
            if (needUpdateName) {
                // Re-reads the roster so the listener gets the stored object rather than the
                // input.
                nameChangeUsers.add(getUserByCombinedId(user.getCombinedId()));
            }
        }
        if (mConferenceListener != null) {
            if (leaveUsers.size() > 0) {
                Logger.i("ConferenceUserManage", "onWsQueryUsers, leave size = " + leaveUsers.size());
                mConferenceListener.onUserLeave(leaveUsers);
            }
            if (joinUsers.size() > 0) {
                Logger.i("ConferenceUserManage", "onWsQueryUsers, new size = " + joinUsers.size());
                mConferenceListener.onUserJoined(joinUsers, false);
            }
            if (updateUsers.size() > 0) {
                Logger.i("ConferenceUserManage", "onWsQueryUsers, update size = " + updateUsers.size());
                mConferenceListener.onUserUpdate(updateUsers);
            }
            if (handsUpUsers.size() > 0) {
                Logger.i("ConferenceUserManage", "onWsQueryUsers, hands up size = " + handsUpUsers.size());
                mConferenceListener.onUserHandsUp(handsUpUsers);
            }
            if (nameChangeUsers.size() > 0) {
                Logger.i("ConferenceUserManage", "onWsQueryUsers, need Query size = " + nameChangeUsers.size());
                mConferenceListener.onUserNameChange(nameChangeUsers);
            }
        } else {
            Logger.e("ConferenceUserManage", "onWsQueryUsers,mConferenceListener is null");
        }
    }

    /**
     * Returns the live values view of the concurrent map, not a copy; getUserList copies it.
     */
    public final Collection<ConfUserInfo> getAllUsers() {
        return usersByCombinedId.values();
    }

    public void removePendingRtcJoin(int mediaUid) {
        pendingRtcJoins.remove(mediaUid);
    }

    /**
     * Fills only blanks and only from the report under the user's plain id: nickname and change
     * name for the user's device when the display name is empty, and the head image when it is
     * empty. A null user or an empty user id changes nothing.
     */
    public void fillUserFromReports(ConfUserInfo user) {
        if (user == null) {
            return;
        }
        if (TextUtils.isEmpty(user.getDisplayName())) {
            UserReportInfo reportInfo = TextUtils.isEmpty(user.getUserId()) ? null : userReports.get(user.getUserId());
            if (reportInfo != null) {
                if (!TextUtils.isEmpty(reportInfo.getNickName(user.getDeviceId()))) {
                    user.setNickName(reportInfo.getNickName(user.getDeviceId()));
                }
                if (!TextUtils.isEmpty(reportInfo.getChangeName(user.getDeviceId()))) {
                    user.setChangeName(reportInfo.getChangeName(user.getDeviceId()));
                }
            }
        }
        if (TextUtils.isEmpty(user.getHeadImg())) {
            UserReportInfo reportInfo = TextUtils.isEmpty(user.getUserId()) ? null : userReports.get(user.getUserId());
            if (reportInfo != null && !TextUtils.isEmpty(reportInfo.getHeadImage())) {
                user.setHeadImg(reportInfo.getHeadImage());
            }
        }
    }

    /**
     * If the user is listed, it is dropped from the roster, rtcJoinedUserIds and the uid index. An
     * RTC-joined user's uid is moved to pendingRtcJoins, so re-adding the same uid restores the
     * join. The device map is cleaned using ids parsed from the combined id even when the user was
     * not listed.
     */
    public void removeUser(String combinedId) {
        if (usersByCombinedId.get(combinedId) != null) {
            rtcJoinedUserIds.remove(combinedId);
            ConfUserInfo removedUser = usersByCombinedId.remove(combinedId);
            if (removedUser != null) {
                if (removedUser.isRtcJoined()) {
                    addPendingRtcJoin(removedUser.getMediaUidAsInt());
                } else {
                    removePendingRtcJoin(removedUser.getMediaUidAsInt());
                }
                usersByMediaUid.remove(removedUser.getMediaUidAsInt());
            }
        }
        removeFromDeviceMap(userDevices,
                CombinedIdUtil.getUserIdFromCombinedId(combinedId),
                CombinedIdUtil.getDeviceIdFromCombinedId(combinedId));
    }

    /**
     * Empty sets are removed so userDevices.size() counts only users with at least one device.
     */
    private void removeFromDeviceMap(Map<String, Set<String>> deviceMap, String userId, String deviceId) {
        if (deviceMap == null || TextUtils.isEmpty(userId) || TextUtils.isEmpty(deviceId)) {
            return;
        }
        Set<String> devices = deviceMap.get(userId);
        if (devices != null) {
            devices.remove(deviceId);
            if (devices.isEmpty()) {
                deviceMap.remove(userId);
            }
        }
    }

    private static boolean isSameCombinedId(String combinedId, ConfUserInfo u) {
        return TextUtils.equals(u.getCombinedId(), combinedId);
    }

    public void setUserRemark(String userid, String remark) {
        if (TextUtils.isEmpty(userid)) {
            Logger.i("ConferenceUserManage", "updateUserRemark userid is null");
            return;
        }
        UserReportInfo reportInfo = userReports.get(userid);
        if (reportInfo != null) {
            Logger.i("ConferenceUserManage", "UserReportInfo updateUserRemark");
        }
        ConfUserInfo user = usersByCombinedId.get(userid);
        if (user != null) {
            user.setRemarkName(remark);
        }
    }

    /**
     * Appends without checking for duplicates in the list; the device map still dedups device ids.
     */
    public void addWaitingRoomUsers(List<ConfUserInfo> waitingRoomUsers) {
        if (waitingRoomUsers == null || waitingRoomUsers.isEmpty()) {
            return;
        }
        this.waitingRoomUsers.addAll(waitingRoomUsers);
        for (ConfUserInfo user : waitingRoomUsers) {
            addToDeviceMap(waitingRoomDevices, user.getUserId(), user.getDeviceId());
        }
    }

    public ConfUserInfo getUserByMediaUid(int mediaUid) {
        return usersByMediaUid.get(mediaUid);
    }

    public String getLocalDeviceId() {
        return localDeviceId;
    }

    /**
     * Both branches remove every entry whose combined id matches; removeIf is used on API level 24
     * and later, and an explicit iterator otherwise.
     */
    public void removeWaitingRoomUser(String combinedId) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            waitingRoomUsers.removeIf(u -> isSameCombinedId(combinedId, u));
        } else {
            Iterator<ConfUserInfo> iterator = waitingRoomUsers.iterator();
            while (iterator.hasNext()) {
                ConfUserInfo user = iterator.next();
                if (user != null && TextUtils.equals(user.getCombinedId(), combinedId)) {
                    iterator.remove();
                }
            }
        }
        removeFromDeviceMap(waitingRoomDevices,
                CombinedIdUtil.getUserIdFromCombinedId(combinedId),
                CombinedIdUtil.getDeviceIdFromCombinedId(combinedId));
    }

    /**
     * Checks roster membership only, not RTC state.
     */
    public boolean isUserJoined(ConfUserInfo user) {
        return getUserByCombinedId(user.getCombinedId()) != null;
    }

    protected boolean containsSelf(List<ConfUserInfo> users) {
        String selfCombinedId = getSelfCombinedId();
        for (ConfUserInfo user : users) {
            if (TextUtils.equals(selfCombinedId, user.getCombinedId())) {
                return true;
            }
        }
        return false;
    }

    /**
     * An id containing '#' is returned unchanged. Otherwise the first roster key, in map iteration
     * order, that contains the id as a substring is returned; if none matches, the input comes
     * back.
     */
    @Override
    public String checkUserId(String userId) {
        if (userId == null) {
            return null;
        }
        if (userId.contains("#")) {
            return userId;
        }
        for (Map.Entry<String, ConfUserInfo> entry : usersByCombinedId.entrySet()) {
            if (entry.getKey().contains(userId)) {
                return entry.getKey();
            }
        }
        return userId;
    }

    public ConfUserInfo getUserByCombinedId(String combinedId) {
        if (TextUtils.isEmpty(combinedId)) {
            return null;
        }
        return usersByCombinedId.get(combinedId);
    }

    /**
     * Empty parts are only logged, so the result is whatever combineIds makes of them.
     */
    public String getSelfCombinedId() {
        if (TextUtils.isEmpty(localUserId)) {
            Logger.e("ConferenceUserManage", "getLocalUserId is null");
        }
        if (TextUtils.isEmpty(localDeviceId)) {
            Logger.e("ConferenceUserManage", "getLocalDeviceId is null");
        }
        return CombinedIdUtil.combineIds(localUserId, localDeviceId);
    }

    public void setMaxUserCount(int maxUserCount) {
        this.maxUserCount = maxUserCount;
    }

    /**
     * Replaces the roster entry with the new object, carrying over site id, remark and head image
     * from the old one. RTC state is true when the uid is pending and the old value otherwise.
     * Unlike addUser, the pending entry is not consumed. The uid index is written even when the
     * user is not listed.
     */
    public void updateUser(ConfUserInfo user) {
        fillUserFromReports(user);
        user.setReconnectUpdate(true);
        ConfUserInfo existingUser = usersByCombinedId.get(user.getCombinedId());
        if (existingUser != null) {
            user.setRtcJoined(pendingRtcJoins.get(user.getMediaUidAsInt()) == null ? existingUser.isRtcJoined() : true);
            // These copies run after fillUserFromReports, so the old head image, even an empty
            // one, overrides a report value.
            user.setSiteId(existingUser.getSiteId());
            user.setRemarkName(existingUser.getRemarkName());
            user.setHeadImg(existingUser.getHeadImg());
            usersByCombinedId.put(user.getCombinedId(), user);
        }
        usersByMediaUid.put(user.getMediaUidAsInt(), user);
    }

    protected void removeUsers(List<ConfUserInfo> allUsers) {
        for (ConfUserInfo user : allUsers) {
            removeUser(user.getCombinedId());
        }
    }

    public String getLocalUserId() {
        if (TextUtils.isEmpty(localUserId)) {
            Logger.e("ConferenceUserManage", "getLocalUserId is null");
        }
        return localUserId;
    }

    public synchronized boolean isRtcJoinedUser(String combineId) {
        return rtcJoinedUserIds.contains(combineId);
    }

    /**
     * Mutates the argument: listed users are removed from the roster and stay in the list, while
     * unlisted ones are removed from the list and the waiting room. Returns true when at least one
     * unlisted user was found.
     */
    protected boolean removeLeftUsers(List<ConfUserInfo> allUsers) {
        Iterator<ConfUserInfo> iterator = allUsers.iterator();
        List<ConfUserInfo> leftUsers = new ArrayList<>();
        while (iterator.hasNext()) {
            ConfUserInfo user = iterator.next();
            if (isUserJoined(user)) {
                Logger.i("ConferenceUserManage", "onWsUserLeave,media =" + user.getMediaUid());
                removeUser(user.getCombinedId());
            } else {
                iterator.remove();
                removeWaitingRoomUser(user.getCombinedId());
                leftUsers.add(user);
            }
        }
        return leftUsers.size() > 0;
    }

    /**
     * After resetReconnectUpdate, these are users not re-added or updated since.
     */
    public List<ConfUserInfo> getStaleUsers() {
        List<ConfUserInfo> staleUsers = new ArrayList<>();
        for (Map.Entry<String, ConfUserInfo> entry : usersByCombinedId.entrySet()) {
            ConfUserInfo user = entry.getValue();
            if (user != null && !user.isReconnectUpdate()) {
                staleUsers.add(user);
            }
        }
        return staleUsers;
    }

    public boolean hasUserContaining(String split) {
        if (TextUtils.isEmpty(split)) {
            return false;
        }
        // Called through AbstractMap so the plain Set-returning keySet() is used
        for (String key : ((AbstractMap<String, ConfUserInfo>) usersByCombinedId).keySet()) {
            if (TextUtils.indexOf(key, split) > -1) {
                return true;
            }
        }
        return false;
    }

    /**
     * Creates and stores a report for the local user on first use; returns null when the local
     * user id is empty.
     */
    public UserReportInfo getSelfReport() {
        String selfUserId = getLocalUserId();
        if (!TextUtils.isEmpty(selfUserId)) {
            UserReportInfo report = userReports.get(selfUserId);
            if (report == null) {
                report = new UserReportInfo(selfUserId, getSelfSiteId());
                userReports.put(selfUserId, report);
            }
            return report;
        }
        return null;
    }

    public boolean containsUser(String combinedId) {
        if (TextUtils.isEmpty(combinedId)) {
            return false;
        }
        return usersByCombinedId.containsKey(combinedId);
    }

    @Override
    public List<String> getHandsUpUser() {
        return getRaisedHandNames();
    }

    /**
     * Counts users whose media state is 1, skipping role 1 when ignoreHost is set; users with
     * roles 1, 2, 2 and states 1, 1, 0 give 1 with ignoreHost and 2 without.
     */
    @Override
    public int getMediaPermissionCount(boolean ignoreHost) {
        int count = 0;
        for (ConfUserInfo info : usersByCombinedId.values()) {
            if (!ignoreHost || info.getRole() != 1) {
                if (info.getMediaState() == 1) {
                    count++;
                }
            }
        }

        return count;
    }

    /**
     * One user signed in on two devices counts as 2 here but 1 in getMeetingUserCount.
     */
    @Override
    public int getMeetingTerminalCount() {
        return usersByCombinedId.size();
    }

    @Override
    public int getMeetingUserCount() {
        return userDevices.size();
    }

    @Override
    public ConfUserInfo getSelfInfo() {
        if (TextUtils.isEmpty(getSelfCombinedId())) {
            return null;
        }
        return this.getUserByCombinedId(getSelfCombinedId());

    }

    /**
     * Returns the live set from the map, or null for an empty id or an unknown user.
     */
    @Override
    public Set<String> getUserDevices(String userId) {
        if (TextUtils.isEmpty(userId)) {
            return null;
        }
        return userDevices.get(userId);
    }

    @Override
    public ConfUserInfo getUserInfo(int mediaUid) {
        return getUserByMediaUid(mediaUid);
    }

    @Override
    public ConfUserInfo getUserInfo(String userId) {
        return getUserByCombinedId(userId);
    }

    @Override
    public List<ConfUserInfo> getUserList() {
        return new ArrayList<>(getAllUsers());
    }

    @Override
    public List<ConfUserInfo> getUserList(String userId) {
        List<ConfUserInfo> userList = new ArrayList<>();
        if (TextUtils.isEmpty(userId)) {
            return userList;
        }
        for (ConfUserInfo info : getAllUsers()) {
            if (info != null && TextUtils.equals(userId, info.getUserId())) {
                userList.add(info);
            }
        }
        return userList;
    }

    @Override
    public List<ConfUserInfo> getWaitingRoomUsers() {
        return waitingRoomUsers;
    }

    /**
     * Reads the site id from the shared local user provider, not from the localSiteId field; a
     * missing provider or site id gives null.
     */
    public String getSelfSiteId() {
        LocalUserInfoProvider userProvider = MediaDataWrapper.getInstance().getLocalUserInfoProvider();
        if (userProvider == null || userProvider.getSiteId() == null) {
            Logger.i("ConferenceUserManage", "getSelfSiteId userProvider or getSiteId null");
            return null;
        } else {
            String siteId = userProvider.getSiteId().getValue();
            Logger.i("ConferenceUserManage", "getSelfSiteId:" + siteId);
            return siteId;
        }
    }

    public void setLocalDeviceId(String localDeviceId) {
        this.localDeviceId = localDeviceId;
    }

    public void setLocalUserId(String localUserId) {
        this.localUserId = localUserId;
    }

    public void setSiteId(String localSiteId) {
        this.localSiteId = localSiteId;
    }

    public boolean isFull() {
        return usersByCombinedId.size() >= maxUserCount;
    }

    /**
     * Updates the listed self user and an existing report; it does not create a report when none
     * exists.
     */
    public void setSelfChangeName(String changeName) {
        String combined = getSelfCombinedId();
        ConfUserInfo user = getUserByCombinedId(combined);
        if (user != null) {
            user.setChangeName(changeName);
        }
        if (!TextUtils.isEmpty(localUserId)) {
            UserReportInfo report = userReports.get(localUserId);
            if (report != null) {
                report.setChangeName(changeName, localDeviceId);
            }
        }
    }

    public boolean isSelfChairman() {
        ConfUserInfo user = getUserByCombinedId(getSelfCombinedId());
        if (user != null) {
            return user.isChairman();
        }
        return false;
    }

    public boolean isConfIdPresent() {
        return confIdPresent;
    }

    /**
     * First step of reconnect reconciliation: clears every mark so that only users re-added or
     * updated before removeStaleUsers survive.
     */
    public void resetReconnectUpdate() {
        for (Map.Entry<String, ConfUserInfo> entry : usersByCombinedId.entrySet()) {
            ConfUserInfo user = entry.getValue();
            if (user != null) {
                user.setReconnectUpdate(false);
            }
        }
    }

    /**
     * Removing while iterating is allowed on ConcurrentHashMap. This path clears the roster, the
     * uid index and the device map but, unlike removeUser, leaves pendingRtcJoins and
     * rtcJoinedUserIds unchanged.
     */
    public void removeStaleUsers() {
        for (Map.Entry<String, ConfUserInfo> entry : usersByCombinedId.entrySet()) {
            ConfUserInfo user = entry.getValue();
            if (user != null && !user.isReconnectUpdate()) {
                usersByCombinedId.remove(entry.getKey());
                usersByMediaUid.remove(user.getMediaUidAsInt());
                removeFromDeviceMap(userDevices, user.getUserId(), user.getDeviceId());
            }
        }
    }

    /**
     * Sets role 1 on the listed self user; nothing happens if self is not in the roster.
     */
    public void setSelfChairman() {
        Logger.i("ConferenceUserManage", "setSelfChairman");
        ConfUserInfo user = getUserByCombinedId(getSelfCombinedId());
        if (user != null) {
            user.setRole(1);
        }
    }

    @Override
    public void updateRemarkName(String userId, String remarkName) {
        this.setUserRemark(userId, remarkName);

    }

    @Override
    public void updateUserImage(String userId, String headImgPath) {
        this.setUserHeadImg(userId, headImgPath);

    }
}
