/*
 * Keeps the audience state of a live cast: a set of all viewers, an invite list of viewers who can
 * be asked to link mic, an apply list of those who applied, and single slots for the host,
 * presenter, mic-linking user and linking audience. moveToApplyList moves users from the invite
 * list to the apply list, and onUserLeave moves them back. promoteApplyUser puts one user at the
 * head of the apply list as the mic-linking user. Many list changes notify LiveCastSessionManager
 * of an audience change, and some reschedule its link-mic timeout. Users are matched by user id,
 * not by object identity.
 */
package com.huawei.appgallery.quicknotekit;

import android.text.TextUtils;

import com.huawei.cloudservice.mediasdk.livecast.entry.LiveCastUserInfo;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Set;

/**
 * 观看者信息管理类
 *
 */
public class UserInfoManager {
    private static final String TAG = "UserInfoManager";

    /**
     * Users who can be invited to link mic. addToInviteList keeps out anchors and users who are
     * already applying.
     */
    private volatile LinkedList<LiveCastUserInfo> inviteUserList = new LinkedList<>();

    /**
     * Applicants in queue order. Index 0 can be the current mic-linking user, since
     * promoteApplyUser puts it first, and getFirstApplyUser and getApplyUserCount account for
     * that.
     */
    private volatile LinkedList<LiveCastUserInfo> applyUserList = new LinkedList<>();

    /**
     * 观看者列表
     */
    private volatile Set<LiveCastUserInfo> userInfoSet = new HashSet<>();

    /**
     * 主机用户
     */
    private LiveCastUserInfo hostUser;

    /**
     * 主持人
     */
    private LiveCastUserInfo presenterUser;

    /**
     * 正在连麦的用户
     */
    private LiveCastUserInfo micLinkingUser;

    /**
     * 正在连线的用户
     */
    private LiveCastUserInfo linkingAudience;

    /**
     * 判断userList中有无此用户
     */
    private boolean isUserInList(String userId, LinkedList<LiveCastUserInfo> userList) {
        // Returns false for a null or empty list or a null id, and logs an error even when the
        // list is only empty.
        if (userList == null || userList.size() == 0 || userId == null) {
            AppLogger.error(TAG, "isUserInList > userList is null or empty");
            return false;
        }

        for (LiveCastUserInfo userInfo : userList) {
            if (StringUtils2.equalsNullSafe(userId, userInfo.getUserId())) {
                return true;
            }
        }
        return false;
    }

    /**
     * 根据用户id查找用户在list中的位置
     */
    public int indexOfUser(String userId, List<LiveCastUserInfo> userList) {
        // Linear search by user id that returns the first match's index, or -1 when there is none.
        // userList must not be null.
        for (int i = 0, len = userList.size(); i < len; i++) {
            if (StringUtils2.equalsNullSafe(userId, userList.get(i).getUserId())) {
                return i;
            }
        }
        return -1;
    }

    /**
     * 根据用户id查找用户
     */
    public LiveCastUserInfo findUserById(String userId) {
        // Returns null when no viewer has this id.
        LiveCastUserInfo target = null;
        Iterator<LiveCastUserInfo> iterator = userInfoSet.iterator();
        while (iterator.hasNext()) {
            LiveCastUserInfo userInfo = iterator.next();
            if (StringUtils2.equalsNullSafe(userInfo.getUserId(), userId)) {
                target = userInfo;
                break;
            }
        }
        return target;
    }

    /**
     * Clears the three collections but leaves the host, presenter and linking slots as they are,
     * and sends no change notification.
     */
    public void clearAll() {
        userInfoSet.clear();
        inviteUserList.clear();
        applyUserList.clear();
    }

    /**
     * 添加一个观看用户
     */
    public synchronized void addUserInfo(final LiveCastUserInfo userInfo) {
        // Duplicates are detected by user id rather than by the set's own equality. A second
        // object with an existing id is ignored and triggers no notification.
        boolean isUserExist = false;

        // 刷新已经在房间里的的用户观众到内存
        if (userInfoSet != null && userInfoSet.size() > 0) {
            for (LiveCastUserInfo user: userInfoSet) {
                if (user.getUserId().equals(userInfo.getUserId())) {
                    isUserExist = true;
                    break;
                }
            }
        }

        if (!isUserExist) {
            userInfoSet.add(userInfo);

            LiveCastSessionManager.getInstance().notifyAudienceChanged(userInfo);
        }
    }

    /**
     * 联系人离开,特殊情况由参数mute
     *
     */
    public synchronized void onUserLeave(LiveCastUserInfo liveCastUserInfo, boolean mute) {
        if (liveCastUserInfo == null) {
            return;
        }
        String userId = liveCastUserInfo.getUserId();
        // If the leaving user is in the apply list, it goes back to the end of the invite list.
        // The link-mic timeout is then rescheduled for the new first waiting applicant, which is
        // null when none remains.
        Iterator<LiveCastUserInfo> itInviteUserInfo = applyUserList.iterator();
        while (itInviteUserInfo.hasNext()) {
            LiveCastUserInfo userInfo = itInviteUserInfo.next();
            if (userInfo.getUserId().equals(userId)) {
                itInviteUserInfo.remove();
                inviteUserList.addLast(userInfo);

                LiveCastSessionManager.getInstance().scheduleLinkMicTimeout(getFirstApplyUser());

                LiveCastSessionManager.getInstance().notifyAudienceChanged(userInfo);
                break;
            }
        }
        // With mute set, both linking slots are cleared no matter who left. Otherwise each slot is
        // cleared only if it holds the leaving user.
        if (mute) {
            micLinkingUser = null;
            linkingAudience = null;
        }
        if (micLinkingUser != null && TextUtils.equals(userId, micLinkingUser.getUserId())) {
            micLinkingUser = null;
        }
        if (linkingAudience != null && TextUtils.equals(userId, linkingAudience.getUserId())) {
            linkingAudience = null;
        }
    }

    /**
     * 将用户从邀请列表移到申请列表
     *
     * @param didIndex     SDK userId
     * @param state        用户申请状态，手动取消，自动取消，手动删除等
     * @param applySystime 抢麦时间
     */
    public synchronized void moveToApplyList(String didIndex, String state, String applySystime) {
        // Only a user found in the invite list moves; an unknown id does nothing. The user gets
        // the apply time and state written into its extensions, is appended to the apply queue,
        // and has its own link-mic timeout scheduled.
        String userId = didIndex;

        Iterator<LiveCastUserInfo> itInviteUserInfo = inviteUserList.iterator();
        while (itInviteUserInfo.hasNext()) {
            LiveCastUserInfo userInfo = itInviteUserInfo.next();
            if (userInfo.getUserId().equals(userId)) {
                userInfo.getExtensions().put("startTime", applySystime);
                userInfo.getExtensions().put("applyOrInviteState", state);
                itInviteUserInfo.remove();
                applyUserList.addLast(userInfo);

                LiveCastSessionManager.getInstance().scheduleLinkMicTimeout(userInfo);
                LiveCastSessionManager.getInstance().notifyAudienceChanged(userInfo);
                break;
            }
        }
    }

    protected void refreshUserList(List<LiveCastUserInfo> userInfoList) {
        // An empty or null input list leaves the current viewers unchanged rather than clearing
        // them.
        if (ListUtils.isListEmpty(userInfoList) || userInfoSet == null) {
            AppLogger.info(TAG, " buildQueryList liveCastUserInfoList isEmpty");
            return;
        }

        // Only the viewer set is cleared. The invite and apply lists keep their entries, and
        // addToInviteList skips users already in either list.
        clearUserInfoSet();

        for (int i = 0, size = userInfoList.size(); i < size; i++) {
            addUserInfo(userInfoList.get(i));
            addToInviteList(userInfoList.get(i));
        }

        AppLogger.info(TAG, " buildQueryList AccountManager onComplete");
        // Notifies with the caller's list as given, not with the deduplicated set.
        LiveCastSessionManager.getInstance().notifyUserList(0, userInfoList);
    }

    public String getUserName(String userId) {
        if (userInfoSet == null) {
            AppLogger.error(TAG, " getUserName > userInfoList  is null");
            return "";
        }

        // Returns the empty string when no viewer matches. A matching viewer's name may itself be
        // null, which the log line reports.
        String userName = "";
        for (LiveCastUserInfo userInfo : userInfoSet) {
            if (TextUtils.equals(userInfo.getUserId(), userId)) {
                userName = userInfo.getName();
                break;
            }
        }

        AppLogger.info(TAG, " getUserName > userName  is null " + (userName == null));
        return userName;
    }

    public void clearUserInfoSet() {
        userInfoSet.clear();
    }

    public synchronized void addToInviteList(LiveCastUserInfo userInfo) {
        if (userInfo == null) {
            return;
        }

        // 主播不在上麦用户列表里显示
        if (LiveCastSessionManager.getInstance().isAnchorOf(userInfo.getUserId())) {
            return;
        }

        // A user who is already applying is not put back into the invite list. A user already in
        // the invite list is not added twice and sends no notification.
        if (isUserInList(userInfo.getUserId(), applyUserList)) {
            return;
        }

        if (!isUserInList(userInfo.getUserId(), inviteUserList)) {
            inviteUserList.add(userInfo);

            LiveCastSessionManager.getInstance().notifyAudienceChanged(userInfo);
        }
    }

    public List<LiveCastUserInfo> getOtherAudienceList() {
        // Works on a copy of the viewer set, so removing the owner leaves the stored set
        // untouched. Only the first entry with the owner's id is removed.
        List<LiveCastUserInfo> otherList = new ArrayList<>(userInfoSet);
        int idx = indexOfUser(LiveCastSessionManager.getInstance().getOwnerId2(), otherList);
        if (idx != -1) {
            otherList.remove(idx);
        }
        return otherList;
    }

    public synchronized void promoteApplyUser(String didIndex) {
        String userId = didIndex;

        Iterator<LiveCastUserInfo> itInviteUserInfo = applyUserList.iterator();
        while (itInviteUserInfo.hasNext()) {
            LiveCastUserInfo userInfo = itInviteUserInfo.next();
            if (userInfo.getUserId().equals(userId)) {
                // Stamps the current time and state "2", moves the user to the head of the apply
                // queue and makes it the mic-linking user. getFirstApplyUser then skips this user
                // once link mic has begun.
                userInfo.getExtensions().put("startTime", String.valueOf(new Date().getTime()));
                userInfo.getExtensions().put("applyOrInviteState", "2");
                itInviteUserInfo.remove();
                applyUserList.addFirst(userInfo);

                LiveCastSessionManager.getInstance().scheduleLinkMicTimeout(userInfo);
                micLinkingUser = userInfo;
                LiveCastSessionManager.getInstance().notifyAudienceChanged(userInfo);
                break;
            }
        }
    }

    public boolean isInApplyList(LiveCastUserInfo userInfo) {
        // 遍历拷贝副本，避免出现错误
        List<LiveCastUserInfo> tempList = new ArrayList<>(applyUserList);

        Iterator<LiveCastUserInfo> itInviteUserInfo = tempList.iterator();
        while (itInviteUserInfo.hasNext()) {
            LiveCastUserInfo temInfo = itInviteUserInfo.next();
            if (TextUtils.equals(temInfo.getUserId(), userInfo.getUserId())) {
                return true;
            }
        }
        return false;
    }

    public int getAudienceNum() {
        int userInfoNum = 0;

        if (userInfoSet == null) {
            AppLogger.info(TAG, " getAudienceNum > userInfoList size is " + userInfoNum);
            return userInfoNum;
        }
        userInfoNum = userInfoSet.size();

        AppLogger.info(TAG, " getAudienceNum > userInfoList size is " + userInfoNum);

        // The owner is not counted as audience while in link mic, and max keeps the count at 0 or
        // more. For example, a set of 1 with the owner linking gives 0.
        if (LiveCastSessionManager.getInstance().isOwnerInLinkMic()) {
            userInfoNum = userInfoNum - 1;
        }
        userInfoNum = Math.max(userInfoNum, 0);

        return userInfoNum;
    }

    public void releaseHostUser(LiveCastUserInfo userInfo) {
        if (hostUser == null) {
            return;
        }
        // Unlike releasePresenterUser, userInfo is not null-checked here, so it must be non-null
        // whenever a host is set.
        if (StringUtils2.equalsNullSafe(userInfo.getUserId(), hostUser.getUserId())) {
            hostUser = null;
        }
    }

    public void releasePresenterUser(LiveCastUserInfo userInfo) {
        if (presenterUser == null || userInfo == null) {
            return;
        }
        if (StringUtils2.equalsNullSafe(userInfo.getUserId(), presenterUser.getUserId())) {
            presenterUser = null;
        }
    }

    public synchronized void removeFromUserInfoSet(LiveCastUserInfo userInfo) {
        // userInfo must not be null. The method removes the first viewer with its id and notifies
        // with the passed object, not the stored one.
        String userId = userInfo.getUserId();
        for (Iterator<LiveCastUserInfo> iterator = userInfoSet.iterator(); iterator.hasNext();) {
            LiveCastUserInfo next = iterator.next();
            if (next.getUserId().equals(userId)) {
                iterator.remove();
                LiveCastSessionManager.getInstance().notifyAudienceChanged(userInfo);
                break;
            }
        }
    }

    public synchronized void removeFromApplyList(LiveCastUserInfo userInfo) {
        if (userInfo == null) {
            return;
        }
        String userId = userInfo.getUserId();
        // Unlike the other remove methods, this sends no audience-change notification.
        for (Iterator<LiveCastUserInfo> iterator = applyUserList.iterator(); iterator.hasNext();) {
            LiveCastUserInfo next = iterator.next();
            if (next.getUserId().equals(userId)) {
                iterator.remove();
                break;
            }
        }
    }

    public List<LiveCastUserInfo> getInviteUserList() {
        // Returns the live list, not a copy, so callers see later changes and can make their own.
        return inviteUserList;
    }

    public synchronized void removeFromInviteList(LiveCastUserInfo userInfo) {
        if (userInfo == null) {
            return;
        }
        String userId = userInfo.getUserId();
        for (Iterator<LiveCastUserInfo> iterator = inviteUserList.iterator(); iterator.hasNext();) {
            LiveCastUserInfo next = iterator.next();
            if (next.getUserId().equals(userId)) {
                iterator.remove();
                LiveCastSessionManager.getInstance().notifyAudienceChanged(userInfo);
                break;
            }
        }
    }

    protected LiveCastUserInfo getFirstApplyUser() {
        // Returns the first applicant waiting behind the mic-linking user. It uses index 1 when a
        // mic-linking user exists and the link-mic begin time is above 0, otherwise index 0, and
        // returns null if the list is too short. For example, apply list [A, B] with A linking
        // gives B, while [A] alone gives null.
        if (getApplyUserList() != null && getApplyUserList().size() > 0) {
            int size = 0;
            if (null != getMicLinkingUser() && LiveCastSessionManager.getInstance().getLinkMicBeginTime() > 0) {
                size = 1;
            }
            if (getApplyUserList().size() > size) {
                return getApplyUserList().get(size);
            }
        }
        return null;
    }

    public List<LiveCastUserInfo> getApplyUserList() {
        return applyUserList;
    }

    public LiveCastUserInfo getHostUser() {
        return hostUser;
    }

    public void setHostUser(LiveCastUserInfo hostUser) {
        this.hostUser = hostUser;
    }

    public LiveCastUserInfo getPresenterUser() {
        return presenterUser;
    }

    public void setPresenterUser(LiveCastUserInfo presenterUser) {
        this.presenterUser = presenterUser;
    }

    public synchronized String getLinkingUserId() {
        // Returns the empty string, not null, when no one is linking.
        if (linkingAudience == null) {
            return "";
        }
        return linkingAudience.getUserId();
    }

    public synchronized String getMicLinkingUserId() {
        if (micLinkingUser == null) {
            AppLogger.error(TAG, " getLinkMicingUserID > micLinkingUser  is null");
            return "";
        }
        return micLinkingUser.getUserId();
    }

    public synchronized void setLinkingAudience(LiveCastUserInfo linkingAudience) {
        this.linkingAudience = linkingAudience;
    }

    public synchronized LiveCastUserInfo getLinkingAudience() {
        return linkingAudience;
    }

    public synchronized void setMicLinkingUser(LiveCastUserInfo micLinkingUser) {
        this.micLinkingUser = micLinkingUser;
    }

    public synchronized LiveCastUserInfo getMicLinkingUser() {
        return micLinkingUser;
    }

    public Set<LiveCastUserInfo> getUserInfoSet() {
        return userInfoSet;
    }

    public int getApplyUserCount() {
        // When either linking slot is set, one apply-list entry is taken to be that user and left
        // out. For example, 3 entries with a mic-linking user give 2, and an empty list gives 0,
        // not -1.
        if (getMicLinkingUser() != null || getLinkingAudience() != null) {
            return Math.max(applyUserList.size() - 1, 0);
        }
        return Math.max(applyUserList.size(), 0);
    }
}
