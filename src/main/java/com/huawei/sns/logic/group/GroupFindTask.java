/*
 * Loads a group's details and members, either from the server or from local managers, and reports
 * them to Android Handlers as Messages. Public entry points either queue work on TaskDispatcher or
 * pass a LoginCallback to ServerCallbackDispatcher. On success, the find job calls
 * FindGroupHelper.findGroup; handleFoundGroup then stores the notify, members and group locally
 * and posts the member list, while an SNSException goes to handleFindGroupError. Most results go
 * to the single mHandler given at construction, but findGroupMember and the 2037 GroupActionJob
 * post to a handler passed per call. A FindGroupJobBean carries one request, and its
 * getTimestamp() is used as the group id.
 */
package com.huawei.sns.logic.group;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.huawei.appgallery.quicknotekit.AccountManager;
import com.huawei.appgallery.quicknotekit.BadgeManager;
import com.huawei.appgallery.quicknotekit.Cancellable;
import com.huawei.appgallery.quicknotekit.HwsnsLogger;
import com.huawei.appgallery.quicknotekit.LogUtil;
import com.huawei.appgallery.quicknotekit.ServerCallbackDispatcher;
import com.huawei.appgallery.quicknotekit.StringUtil2;
import com.huawei.appgallery.quicknotekit.Task;
import com.huawei.appgallery.quicknotekit.Transformer;
import com.huawei.appgallery.quicknotekit.TaskDispatcher;
import com.huawei.appgallery.quicknotekit.UserManager2;
import com.huawei.appgallery.quicknotekit.UserNotifyHelper;
import com.huawei.secure.android.common.intent.SafeBundle;
import com.huawei.sns.logic.callback.StringEnum;
import com.huawei.sns.logic.login.server.LoginCallback;
import com.huawei.sns.model.chat.GroupInviteHelper;
import com.huawei.sns.model.group.FindGroupJobBean;
import com.huawei.sns.model.group.Group;
import com.huawei.sns.model.group.GroupMember;
import com.huawei.sns.model.group.GroupNotify;
import com.huawei.sns.model.user.User;
import com.huawei.sns.os.exception.ExceptionCodeUtil;
import com.huawei.sns.os.exception.SNSException;
import com.huawei.sns.os.groupmanager.findgroup.FindGroupHelper;
import com.huawei.sns.os.groupmanager.getgroup.GetGroupResult;
import com.huawei.sns.server.group.GetGroupNotifyListResponse;
import com.huawei.sns.util.CountryCodeMap;

import java.util.ArrayList;

/**
 * Group find
 */
public class GroupFindTask {
    private static final String TAG = "FoundGroupTask";

    /**
     * Target of sendResultMessage and sendGroupMembers. It is set only by the one-argument
     * constructor, and while it is null those posts are dropped without error.
     */
    private Handler mHandler = null;

    /**
     * Leaves mHandler null, so find and query results are not posted anywhere. Only
     * findGroupMember and queryUserTeam, which take their own handler, still report back.
     */
    public GroupFindTask() {
    }

    public GroupFindTask(Handler handler) {
        setHandler(handler);
    }

    /**
     * Posts what with two int args via obtainMessage. Callers put the extracted code in arg1 for
     * message 2730 and in arg2 for message 192.
     */
    private void sendResultMessage(int what, int arg1, int arg2) {
        if (mHandler == null) {
            return;
        }
        Message msg = mHandler.obtainMessage(what, arg1, arg2);
        mHandler.sendMessage(msg);
    }

    /**
     * Reports one member lookup to the given handler. A groupId of 0 means not found: the message
     * then carries only what and obj stays null, so receivers must null-check obj before reading
     * the SafeBundle. Data goes in obj, not in getData().
     */
    private void sendGroupMemberMessage(int messageId, long groupId, String groupName,
                                        int groupMemberNum, GroupMember groupMember, Handler handler) {
        if (handler == null) {
            return;
        }
        Message message = handler.obtainMessage();
        message.what = messageId;
        if (groupId != 0) {
            SafeBundle bundle = new SafeBundle();
            bundle.putString("bundleKeyGroupName", groupName);
            bundle.putInt("bundleKeyGrpMbNumber", groupMemberNum);
            bundle.putLong("bundleKeyGroupID", groupId);
            bundle.putParcelable("bundleKeyGroupMember", groupMember);
            message.obj = bundle;
        }
        handler.sendMessage(message);
    }

    /**
     * Maps a find failure to a Handler message. INNER codes are only logged and post nothing, and
     * HTTP codes post 2730 with the extracted code in arg1. Every other code posts 192 with the
     * code in arg2, after the local side effects for codes 1008 and 1004.
     */
    private void handleFindGroupError(int errorCode, FindGroupJobBean jobBean) {
        // check error code
        int resultCode = ExceptionCodeUtil.extractCode(errorCode);
        if (ExceptionCodeUtil.matchesType(errorCode, ExceptionCodeUtil.ExceptionType.INNER)) {
            LogUtil.error(TAG, "innerErrorCode = " + errorCode);
            return;
        }

        if (ExceptionCodeUtil.matchesType(errorCode, ExceptionCodeUtil.ExceptionType.HTTP)) {
            sendResultMessage(2730, resultCode, 0);
            LogUtil.error(TAG, " findGroupListener error! responseCode: " + resultCode);
            return;
        } else {
            // For code 1008 the pending notify is stored and cleared on the server. If the bean is
            // enabled and no local group has this id, a placeholder group is also saved under that
            // id with the localized deleted-group name and member state 1.
            if (resultCode == 1008) {
                if (jobBean.getNotify() != null) {
                    syncGroupNotify(jobBean.getNotify());
                }

                boolean isExit = jobBean.isEnabled();
                if (isExit && (GroupManager.getInstance().getGroupById(jobBean.getTimestamp()) == null)) {
                    String groupName = StringUtil2.getString(StringEnum.sns_group_deteted_name, new Object[0]);
                    Group fakeGroup = new Group();
                    fakeGroup.setGroupId(jobBean.getTimestamp());
                    fakeGroup.setGroupName(groupName);
                    fakeGroup.setMemberState(1);
                    GroupManager.getInstance().mergeGroup(fakeGroup);
                    // mergeGroup runs before bit flag 1 is set, and updateGroup then stores the
                    // flag. queryGroupMembers and findGroupMember treat any group with nonzero bit
                    // flags as unusable and go back to the server or to other groups.
                    fakeGroup.setBitFlags(1);
                    GroupManager.getInstance().updateGroup(fakeGroup);
                }
            } else if (resultCode == 1004) {
                if (jobBean.getNotify() != null) {
                    syncGroupNotify(jobBean.getNotify());
                }
            }
            sendResultMessage(192, 0, resultCode);
            LogUtil.error(TAG, " findGroupListener error! resultCode_: " + resultCode);
        }
    }

    /**
     * Posts a member list to mHandler in the message's data Bundle, not obj, together with the
     * version and the group. what is the caller's request type, so receivers can tell replies
     * apart. The version is null when the list comes from the local cache.
     */
    private void sendGroupMembers(int type, ArrayList<GroupMember> groupMembers, String rspRequestVersion,
                                  Group group) {
        if (mHandler != null) {
            Message msg = mHandler.obtainMessage();
            msg.what = type;
            Bundle bundle = new Bundle();
            bundle.putString("bundleKeyVersion", rspRequestVersion);
            bundle.putParcelableArrayList("bundleKeyGroupMemberList", groupMembers);
            bundle.putParcelable("bundleKeyGroup", group);
            msg.setData(bundle);
            mHandler.sendMessage(msg);
        }
    }

    private void setHandler(Handler handler) {
        this.mHandler = handler;
    }

    /**
     * Stores the notify locally, then mirrors it into a one-item server notify list (initiator,
     * group, action, changed user). A GroupNotifyTask built without a handler is then asked to
     * delete it on the server, with false as the flag.
     */
    private static void syncGroupNotify(GroupNotify groupNotify) {
        GroupNotifyManager.getInstance().insertNotify(groupNotify);
        ArrayList<GetGroupNotifyListResponse.RspGroupNotify> unprocessed = new ArrayList<>();
        GetGroupNotifyListResponse.RspGroupNotify rspGroupNotify = new GetGroupNotifyListResponse.RspGroupNotify();
        rspGroupNotify.setInitiatorUID(groupNotify.getUserId());
        rspGroupNotify.setGrpID_(groupNotify.getGroupId());
        rspGroupNotify.setAction(groupNotify.getCardType());
        rspGroupNotify.setChgUserID_(groupNotify.getChangeUserId());

        unprocessed.add(rspGroupNotify);
        GroupNotifyTask groupNotifyTask = new GroupNotifyTask(null);
        groupNotifyTask.deleteFromServer(unprocessed, false);
    }

    /**
     * Applies a successful find. A null result posts nothing, and a result missing the group or
     * the member list posts 192 with both args 0.
     */
    private void handleFoundGroup(GetGroupResult groupResult, FindGroupJobBean findGroupJobBean) {
        if (groupResult == null) {
            return;
        }
        String rspRequestVersion = groupResult.getVersion();
        Group group = groupResult.getGroup();
        ArrayList<GroupMember> groupMembers = groupResult.getMembers();
        if (group == null || groupMembers == null) {
            HwsnsLogger.warn(TAG, " findGroupListener error! group is null or memberList is null");
            sendResultMessage(192, 0, 0);
        } else {
            // save group notify and update badge
            if (findGroupJobBean.getNotify() != null) {
                GroupNotifyManager.getInstance().saveNotify(findGroupJobBean.getNotify());
                // The badge is refreshed only for card type 19, and only after saveNotify, using
                // UserNotifyHelper's unread count.
                int type = findGroupJobBean.getNotify().getCardType();
                if (type == 19) {
                    int count = UserNotifyHelper.getUnreadCount();
                    BadgeManager.getInstance().setNumber("ui://ModuleSNS/AddressBookFragment", count);
                }
            }
            // save all group members
            GroupMemberRequestTask groupMemberRequestTask = new GroupMemberRequestTask(null);
            // Runs for every complete result, enabled or not; only the group merge and
            // saveUsersAndMembers below depend on isEnabled().
            groupMemberRequestTask.mergeSiteMembers(groupMembers, group.getLevel());

            String groupName = group.getGroupName();
            // A null or empty name is replaced by the joined member names before any save or post,
            // so the merged group and the posted group both carry it.
            groupName = (TextUtils.isEmpty(groupName) ? GroupMemberNameUtils.joinMemberNames(groupMembers) : groupName);
            group.setGroupName(groupName);
            if (findGroupJobBean.isEnabled()) {
                // The flag is set before mergeGroup so the merge receives it. queryGroupMembers
                // and findGroupMember skip cached groups whose bit flags are nonzero.
                if (findGroupJobBean.isVisible()) {
                    group.setBitFlags(1);
                }
                GroupManager.getInstance().mergeGroup(group);

                // update user info
                GroupMemberManager.getInstance().saveUsersAndMembers(findGroupJobBean.getTimestamp(), groupMembers);
            }
            // Posted whether or not anything was saved above, with the bean's type as what.
            sendGroupMembers(findGroupJobBean.getType(), groupMembers, rspRequestVersion, group);
        }
    }

    /**
     * Wraps executeFindGroup as a dispatcher job. The job returns true whether the find succeeded
     * or failed, since failures are reported through handler messages.
     */
    private Transformer<Boolean> createFindGroupJob(final FindGroupJobBean findGroupJobBean) {
        return new Transformer<Boolean>() {
            @Override
            public Boolean transform(Cancellable cancellable) {
                executeFindGroup(findGroupJobBean);
                return true;
            }
        };
    }

    /**
     * Bridges the server check to the find, which on success runs as a TaskDispatcher job rather
     * than on the callback's thread. On error, only a nonzero responseCode posts 2730
     * (responseCode in arg1, resultCode in arg2). A zero responseCode posts nothing, so the caller
     * gets no reply.
     */
    private LoginCallback createSyncCallback(final FindGroupJobBean findGroupJobBean) {
        return new LoginCallback() {
            @Override
            public void onSuccess() {
                TaskDispatcher.getInstance().submit(createFindGroupJob(findGroupJobBean));
            }

            @Override
            public void onError(int responseCode, int resultCode) {
                if (responseCode != 0) {
                    sendResultMessage(2730, responseCode, resultCode);
                }
            }
        };
    }

    /**
     * Both branches query by the bean's timestamp as a string and share the same success and error
     * handling. They differ only in the country code: empty for a non-silent bean, and for a
     * silent one the CountryCodeMap entry keyed by getCount().
     */
    private void executeFindGroup(FindGroupJobBean findGroupJobBean) {
        if (!findGroupJobBean.isSilent()) {
            try {
                Long teamID = findGroupJobBean.getTimestamp();
                GetGroupResult groupResult = FindGroupHelper.findGroup(String.valueOf(teamID), "");
                handleFoundGroup(groupResult, findGroupJobBean);
            } catch (SNSException e) {
                LogUtil.error(TAG, "SNSException, errorCode:"
                    + e.getErrorCode() + ", errorMsg:" + e.getErrorMsg());
                handleFindGroupError(e.getErrorCode(), findGroupJobBean);
            }
        } else {
            try {
                Long teamID = findGroupJobBean.getTimestamp();
                String countryCode = CountryCodeMap.getCountryCodes().get(Integer.valueOf(findGroupJobBean.getCount()));
                GetGroupResult groupResult = FindGroupHelper.findGroup(String.valueOf(teamID), countryCode);
                handleFoundGroup(groupResult, findGroupJobBean);
            } catch (SNSException e) {
                LogUtil.error(TAG, "SNSException, errorCode:"
                    + e.getErrorCode() + ", errorMsg:" + e.getErrorMsg());
                handleFindGroupError(e.getErrorCode(), findGroupJobBean);
            }
        }
    }

    /**
     * Serves the member list from local data when possible: the cached group must exist, have bit
     * flags 0 and list the current account as a normal member. Otherwise this falls back to a
     * server findGroup with needSave and isUpdate false, whose reply arrives later under the same
     * type. Returns false in both cases.
     */
    public void queryGroupMembers(final int type, long groupId) {
        TaskDispatcher.getInstance().submit(new Transformer<Boolean>() {
            @Override
            public Boolean transform(Cancellable cancellable) {
                long userId = AccountManager.getInstance().getUserId();
                Group group = GroupManager.getInstance().getGroupById(groupId);
                boolean isNormal = GroupMemberManager.getInstance().isNormalMember(groupId, userId);
                if (group == null || group.getBitFlags() != 0 || !isNormal) {
                    findGroup(type, groupId, false, false);
                    return false;
                }
                ArrayList<GroupMember> members = GroupMemberManager.getInstance().getSortedMembers(group);
                // setJoinType holds the member count here; for example, 12 sorted members sets it
                // to 12 on the group sent out. The list is copied into a new ArrayList before
                // posting.
                group.setJoinType(members.size());
                ArrayList<GroupMember> result = new ArrayList<>(members);
                sendGroupMembers(type, result, null, group);
                return false;
            }
        });
    }

    /**
     * Looks up memberId in groupId locally. If the member is not normal there, or the group is
     * missing or flagged, the first type-5 group from getGroupsByType(5, false) where the member
     * is normal is reported instead, with that group's stored join type as the count. If none
     * matches, a not-found message with group id 0 is sent.
     */
    public void findGroupMember(final int what, final long groupId, final long memberId, final Handler handler) {
        TaskDispatcher.getInstance().submit(new Transformer<Boolean>() {
            @Override
            public Boolean transform(Cancellable cancellable) {
                Group group = GroupManager.getInstance().getGroupById(groupId);
                boolean isNormal = GroupMemberManager.getInstance().isNormalMember(groupId, memberId);
                if (!isNormal || group == null || group.getBitFlags() != 0) {
                    for (Group tmpGroup : GroupManager.getInstance().getGroupsByType(5, false)) {
                        isNormal = GroupMemberManager.getInstance().isNormalMember(tmpGroup.getGroupId(), memberId);
                        if (isNormal) {
                            GroupMember groupMember = GroupMemberManager.getInstance().getMember(tmpGroup.getGroupId(), memberId);
                            sendGroupMemberMessage(what, tmpGroup.getGroupId(), tmpGroup.getGroupName(),
                                tmpGroup.getJoinType(), groupMember, handler);
                            return false;
                        }
                    }
                    sendGroupMemberMessage(what, 0, null, 0, null, handler);
                    return false;
                }
                // The count is recomputed from the sorted members and written into join type
                // before being read back, so 8 local members posts 8.
                int memberNum = GroupMemberManager.getInstance().getSortedMembers(group).size();
                group.setJoinType(memberNum);
                GroupMember member = GroupMemberManager.getInstance().getMember(groupId, memberId);
                String groupName = group.getGroupName();
                int groupMemberNum = group.getJoinType();
                sendGroupMemberMessage(what, groupId, groupName, groupMemberNum, member, handler);
                return false;
            }
        });
    }

    /**
     * userId is stored in the job's groupId field. With what 2037 and a non-null handler the job
     * reports that user's team id; otherwise it calls updateRelation with member id 0.
     */
    public void queryUserTeam(final int what, final long userId, Handler handler) {
        GroupActionJob job = new GroupActionJob(what, userId, handler);
        TaskDispatcher.getInstance().submit(job);
    }

    /**
     * Starts a server find; needSave and isUpdate pass through to the bean, and the other
     * arguments are fixed as 0, null and false.
     */
    public void findGroup(int type, long groupId, boolean needSave, boolean isUpdate) {
        FindGroupJobBean jobBean = new FindGroupJobBean(type, groupId, 0, needSave, isUpdate, null, false);
        startFindGroup(jobBean);
    }

    /**
     * Uses the two-argument GroupActionJob, whose what stays 0 and handler null, so the job always
     * takes the updateRelation branch.
     */
    public void updateFriendInfo(long groupId, long userId) {
        GroupActionJob job = new GroupActionJob(groupId, userId);
        TaskDispatcher.getInstance().submit(job);
    }

    /**
     * teamId becomes the task's userId, which is the find key, and sessionId becomes the groupId
     * passed to the invite. The result goes to GroupInviteHelper, not to any handler.
     */
    public void syncFindGroup(long teamId, long sessionId, String version) {
        SyncFindGroupTask flow = new SyncFindGroupTask(teamId, sessionId, version);
        ServerCallbackDispatcher.checkServer(flow);
    }

    /**
     * Passes a callback to ServerCallbackDispatcher.logoutServer; the find job is queued only from
     * that callback's onSuccess.
     */
    public void startFindGroup(FindGroupJobBean jobBean) {
        LoginCallback callback = createSyncCallback(jobBean);
        ServerCallbackDispatcher.logoutServer(callback);
    }

    /**
     * Same flow as startFindGroup, but it goes through checkServer. onSuccess runs
     * executeFindGroup directly on the callback's thread instead of queuing it.
     */
    public void startSyncFindGroup(final FindGroupJobBean findGroupJobBean) {
        LoginCallback callback = new LoginCallback() {
            @Override
            public void onSuccess() {
                executeFindGroup(findGroupJobBean);
            }

            @Override
            public void onError(int responseCode, int resultCode) {
                if (responseCode != 0) {
                    sendResultMessage(2730, responseCode, resultCode);
                }
            }
        };
        ServerCallbackDispatcher.checkServer(callback);
    }

    /**
     * Dispatcher job with two modes, chosen by what and handler. With what 2037 and a handler, it
     * reads a user's update time as a team id and posts it. Any other combination updates the
     * relation between groupId and memberId.
     */
    static class GroupActionJob implements Transformer<Boolean> {
        private int what;
        private long groupId;
        private long memberId;
        private Handler handler;

        public GroupActionJob(int what, long groupId, Handler handler) {
            this.what = what;
            this.groupId = groupId;
            this.handler = handler;
        }

        public GroupActionJob(long groupId, long memberId) {
            this.groupId = groupId;
            this.memberId = memberId;
        }

        @Override
        public Boolean transform(Cancellable cancellable) {
            if (this.what != 2037 || handler == null) {
                UserManager2.getInstance().updateRelation(groupId, memberId);
                return false;
            }
            // found id's teamId
            long teamId = 0;
            // The groupId field is used as the user id here. A missing user leaves teamId 0, which
            // is still posted.
            User user = UserManager2.getInstance().getUserWithDetails(groupId);
            if (user != null) {
                teamId = user.getUpdateTime();
            }
            // send message to handler
            Message msg = new Message();
            msg.what = what;
            // Built with new Message() and a SafeBundle in obj, so the receiver reads key
            // non_friends_team_id from obj, not from getData().
            SafeBundle bundle = new SafeBundle();
            bundle.putLong("non_friends_team_id", teamId);
            msg.obj = bundle;
            handler.sendMessage(msg);
            return false;
        }
    }

    /**
     * Server-check callback for syncFindGroup. It finds the group by userId with an empty country
     * code and passes the group and members to GroupInviteHelper.inviteUser with groupId and
     * version. Nothing is merged locally and no handler message is sent; exceptions and login
     * errors are only logged.
     */
    private static class SyncFindGroupTask implements LoginCallback {
        private final long userId;
        private final long groupId;
        private final String version;

        public SyncFindGroupTask(long userId, long groupId, String version) {
            this.userId = userId;
            this.groupId = groupId;
            this.version = version;
        }

        @Override
        public void onSuccess() {
            try {
                // exec find team no save no update
                GetGroupResult groupResult = FindGroupHelper.findGroup(String.valueOf(userId), "");
                if (groupResult != null) {
                    new GroupInviteHelper().inviteUser(groupId, version, groupResult.getGroup(), groupResult.getMembers());
                }
            } catch (SNSException e) {
                LogUtil.error(TAG, "SNSException, errorCode:"
                    + e.getErrorCode() + ", errorMsg:" + e.getErrorMsg());
            }
        }

        @Override
        public void onError(int responseCode, int resultCode) {
            LogUtil.error(TAG, " syncFindGroupRequest login error! " + "responseCode: "
                + responseCode + "rtnCode " + resultCode);
        }
    }
}
