/*
 * Creates a new chat group from a list of selected users and reports the outcome to a
 * caller-supplied Android Handler. createNormalGroup waits for the cached user if needed, then
 * passes a login callback to ServerCallbackDispatcher.logoutServer; that callback's onSuccess
 * submits a background job. The job splits the users into plain members and team-group members and
 * calls CreateGroupHelper, synchronously or with a callback for org accounts. A successful result
 * then registers the team service, saves a local Group, invites users of other sites and sends
 * invites, notices and tips. Finally message 161 carries the group. The static creatingGroupIds
 * set is shared by all instances and is managed through the static add, remove and query methods.
 */
package com.huawei.sns.logic.group;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.huawei.appgallery.foundation.account.bean.UserSession;
import com.huawei.appgallery.quicknotekit.AccountManager;
import com.huawei.appgallery.quicknotekit.AppContext2;
import com.huawei.appgallery.quicknotekit.Cancellable;
import com.huawei.appgallery.quicknotekit.ServiceManager;
import com.huawei.appgallery.quicknotekit.ComponentRegistry2;
import com.huawei.appgallery.quicknotekit.GroupOperationResult;
import com.huawei.appgallery.quicknotekit.CompleteCallback;
import com.huawei.appgallery.quicknotekit.HwsnsLogger;
import com.huawei.appgallery.quicknotekit.ServerCallbackDispatcher;
import com.huawei.appgallery.quicknotekit.SessionInfo2;
import com.huawei.appgallery.quicknotekit.SettingManager;
import com.huawei.appgallery.quicknotekit.StringUtil2;
import com.huawei.appgallery.quicknotekit.Task;
import com.huawei.appgallery.quicknotekit.Task;
import com.huawei.appgallery.quicknotekit.Transformer;
import com.huawei.appgallery.quicknotekit.TaskDispatcher;
import com.huawei.appgallery.quicknotekit.UserManager2;
import com.huawei.appgallery.teamservice.api.GroupSyncResult;
import com.huawei.appgallery.teamservice.api.TeamResult;
import com.huawei.appgallery.teamservice.api.TeamSyncApi;
import com.huawei.sns.logic.callback.StringEnum;
import com.huawei.sns.logic.callback.UIStringCallBack;
import com.huawei.sns.logic.chat.manager.CallbackRegistry;
import com.huawei.sns.logic.chat.manager.GroupChatMessageHandler;
import com.huawei.sns.logic.chat.manager.TipMessage;
import com.huawei.sns.logic.login.server.LoginCallback;
import com.huawei.sns.model.chat.GroupInviteHelper;
import com.huawei.sns.model.group.Group;
import com.huawei.sns.model.user.User;
import com.huawei.sns.os.exception.ExceptionCodeUtil;
import com.huawei.sns.os.exception.SNSException;
import com.huawei.sns.os.groupmanager.creategroup.CreateGroupHelper;
import com.huawei.sns.os.groupmanager.joingroup.InviteToJoinGroupRequest;
import com.huawei.sns.os.groupmanager.joingroup.InviteToJoinGroupResponse;
import com.huawei.sns.server.group.FailUser;
import com.huawei.sns.server.group.TeamGrpMember;
import com.huawei.sns.util.CountryCodeMap;
import com.huawei.sns.util.LocaleTextUtil;
import com.huawei.sns.util.TimeUtils;
import com.huawei.sns.util.protocol.snskit.SNSAgent;
import com.huawei.sns.util.protocol.snskit.bean.ResponseBean;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/**
 * Each instance keeps only the handler; all progress and errors leave the class as handler
 * messages, so separate tasks share nothing except the static id set.
 */
public class CreateGroupTask {
    private static final String TAG = "CreateGroupTask";

    private static final int TYPE_NEW_GROUP = 0;

    private static final int SET_INVITE_FRIEND_CONFIRM_MODE = 1;

    private static final String DEFAULT_PERMISSION_BITS = "0000000000000";

    /**
     * Ids are added from outside through addCreatingGroup and are removed on the success path only
     * after the local group is saved and the other-site invite has run, so isCreatingGroup stays
     * true for that whole stretch.
     */
    private static Set<Long> creatingGroupIds = new HashSet<>();

    /**
     * When this is null, sendResultMessage and notifyGroupCreated send nothing, so the caller gets
     * no result at all.
     */
    private Handler handler = null;

    public interface CreateGroupCallback {
        void onGroupCreated(GroupOperationResult groupInfo);
    }

    public CreateGroupTask(Handler handler) {
        this.handler = handler;
    }

    /**
     * The caller's list is sorted in place before use. Without a cached user, the work continues
     * from the user listener's onUserUpdated; otherwise it starts at once.
     */
    public void createNormalGroup(ArrayList<User> users) {
        HwsnsLogger.info(TAG, "entry createNormalGroup.");
        User user = SettingManager.getInstance().getCachedUser();
        Collections.sort(users, new UserSort());

        if (user == null) {
            SettingManager.getInstance().addUserListener(createUserInfoCallback(this, users));
        } else {
            loginAndCreateGroup(users);
        }
    }

    // Users of the current site are added directly, users of other sites are keyed by their site id.
    private static ComponentRegistry2<User> indexUsers(List<User> users) {
        ComponentRegistry2<User> result = new ComponentRegistry2<>();
        // The current site comes from getStatus on the account info. For example, with current
        // site 3, a site-3 user goes through addItem and a site-5 user is stored under key "5";
        // later code reads these keyed entries through getKeyedItems as the other-site users.
        int siteId = AccountManager.getInstance().getAccountInfo().getStatus();

        for (User user : users) {
            final String key = String.valueOf(user.getSiteId());
            if (siteId == user.getSiteId()) {
                result.addItem(user);
            } else {
                result.addKeyedItem(key, user);
            }
        }

        return result;
    }

    /**
     * Nothing is created here; the group job is submitted only from the callback's onSuccess, and
     * onError reports message 3003.
     */
    private void loginAndCreateGroup(final ArrayList<User> users) {
        ServerCallbackDispatcher.logoutServer(createLoginCallback(users));
    }

    /**
     * userList_ is set to an empty list before the loop, and each invitee, whatever its site, is
     * added through addCrossSiteUser.
     */
    private InviteToJoinGroupRequest buildInviteRequest(List<User> invitees, long groupId) {
        final InviteToJoinGroupRequest result = new InviteToJoinGroupRequest();
        result.grpID_ = groupId;
        result.userList_ = new ArrayList<>();

        for (User invitee : invitees) {
            result.addCrossSiteUser(invitee);
        }

        return result;
    }

    /**
     * Returns the inner response only when responseCode is 0, resultCode is 0, the bean is an
     * InviteToJoinGroupResponse, its inner part is non-null and that part's getResult is 0. Every
     * other case logs and returns null, which callers treat as a failed other-site invite.
     */
    private InviteToJoinGroupResponse.InviteToJoinGrpRsp parseInviteResponse(
            ResponseBean responseBean) {
        if (responseBean == null) {
            return null;
        }
        final int responseCode = responseBean.responseCode;
        final int resultCode = responseBean.resultCode_;
        if (responseCode == 0) {
            if (resultCode != 0) {
                logInviteError(resultCode);
                return null;
            }

            InviteToJoinGroupResponse inviteResponse = resultCode == 0
                    && responseBean instanceof InviteToJoinGroupResponse
                    ? (InviteToJoinGroupResponse) responseBean
                    : null;
            if (inviteResponse == null) {
                return null;
            }

            InviteToJoinGroupResponse.InviteToJoinGrpRsp inviteToJoinGrpRsp = inviteResponse.InviteToJoinGrpRsp_;
            if (inviteToJoinGrpRsp == null) {
                return null;
            }
            if (inviteToJoinGrpRsp.getResult() == 0) {
                HwsnsLogger.info(TAG, "createGroup parseInviteResponse[INVITE_GROUP_SUCCESS].");
                return inviteResponse.InviteToJoinGrpRsp_;
            }
            HwsnsLogger.warn(TAG,
                    new StringBuilder().append("createGroup parseInviteResponse[INVITE_GROUP_ERROR].")
                            .append(resultCode).toString());
            return null;
        }

        HwsnsLogger.warn(TAG,
                new StringBuilder().append("createGroup parseInviteResponse error! responseCode: ").append(
                        responseCode).toString());
        return null;
    }

    /**
     * Never returns null: a null or empty input gives an empty list. For example, with entries
     * whose res values are 10 and 3 and an errorCode of 10, only the first entry's user id is
     * returned.
     */
    private List<Long> getFailUserIds(List<FailUser> failUsers, int errorCode) {
        List<Long> failUserIds = new ArrayList<Long>();
        if (failUsers != null && failUsers.size() > 0) {
            for (FailUser failUser : failUsers) {
                if (failUser.getRes() == errorCode) {
                    failUserIds.add(failUser.getUserID());
                }
            }
        }
        return failUserIds;
    }

    /**
     * The code is split by ExceptionCodeUtil. HTTP-type errors go out as what 2730 with the code
     * in arg1; every other error goes out as what 162 with the code in arg2.
     */
    private void handleCreateError(int ex) {
        int errorCode = ExceptionCodeUtil.extractCode(ex);
        if (ExceptionCodeUtil.matchesType(ex, ExceptionCodeUtil.ExceptionType.HTTP)) {
            sendResultMessage(2730, errorCode, 0);
            HwsnsLogger.error(TAG,
                    new StringBuilder().append("createGroup error! responseCode: ").append(
                            errorCode).toString());
        } else {
            sendResultMessage(162, 0, errorCode);
            HwsnsLogger.error(TAG,
                    new StringBuilder().append("createGroup error! resultCode_: ").append(errorCode).toString());
        }
    }

    /**
     * Each message is obtained from the same handler it is sent to, so its target is always set.
     */
    private void sendResultMessage(int what, int arg1, int arg2) {
        if (handler != null) {
            handler.sendMessage(handler.obtainMessage(what, arg1, arg2));
        }
    }

    /**
     * Runs on the job thread after a result of 0 or 4. Long.parseLong throws NumberFormatException
     * for a non-numeric group id, and the job's try block catches only SNSException.
     */
    private void handleCreateGroupSuccess(int resultCode, final GroupOperationResult groupRsp,
                                          ComponentRegistry2<User> indexedUsers, int type, String nickName) {
        HwsnsLogger.info(TAG, "enter handlerCreateGroupSuccess");

        long selfId = AccountManager.getInstance().getUserId();
        long groupId = Long.parseLong(groupRsp.getGroupId());

        Group group = new Group(groupId);

        // Both shown callers pass an empty nickname, so groupType ends up 0 on these paths.
        int groupType = 1;
        if (TextUtils.isEmpty(nickName)) {
            groupType = 0;
        }

        // Stays -1 when there is no session info; that -1 is then used both as the level and as
        // the key into the country-code map.
        int siteId = -1;
        SessionInfo2 sessionInfo = AccountManager.getInstance().getAccountInfo();
        if (sessionInfo != null) {
            siteId = sessionInfo.getStatus();
        }

        group.setLevelAndUserRole(siteId, 0);
        group.setRawData(CountryCodeMap.getCountryCodes().get(siteId));
        group.updateBasicInfo(type, selfId, nickName, groupType,
                TimeUtils.parseDefaultTime(groupRsp.getInviteTime()));
        group.setPermissionBits(DEFAULT_PERMISSION_BITS);

        // The group is merged before the invite step because markPartialInvite saves again and
        // getGroupById below must find it.
        saveGroup(group);

        // Users of other sites are invited separately once the group exists.
        InviteToJoinGroupResponse.InviteToJoinGrpRsp rsp = null;
        // rsp stays null when there are no other-site users or when the invite fails;
        // handleInviteResults treats both cases the same way.
        if (indexedUsers != null) {
            List<User> members = indexedUsers.getKeyedItems();
            if (!members.isEmpty()) {
                rsp = inviteUsersToGroup(members, groupId);
                markPartialInvite(group, rsp, members.size());
            }
        }

        removeCreatingGroup(groupId);
        new GroupMemberRequestTask(null).getOrFetchMembers(groupId);

        // The group is read back from GroupManager after the merges. If it is missing, invites and
        // tips are skipped, but notifyGroupCreated still runs and puts a null group in the bundle.
        Group createdGroup = GroupManager.getInstance().getGroupById(groupId);
        if (createdGroup != null) {
            // A result code of 4 selects the GroupInviteHelper path in inviteUsers; a code of 0
            // sends an invite notice instead.
            handleInviteResults(createdGroup, indexedUsers, groupRsp,
                    resultCode == 4, rsp);
            GroupChatMessageHandler.getInstance().showGroupTips(createdGroup);
            GroupChatMessageHandler.getInstance().refreshGroupById(0, createdGroup.getGroupId());
        }

        notifyGroupCreated(createdGroup);
    }

    public static void addCreatingGroup(long groupId) {
        creatingGroupIds.add(groupId);
    }

    /**
     * Blocks the calling job thread for up to 2 seconds while the latch waits. The outcome is only
     * logged, and any Throwable is swallowed, so group creation always continues afterwards.
     */
    private void registerTeamService(long teamGrpId, long groupId) {
        HwsnsLogger.info(TAG, "enter to register team service");
        try {
            Task<GroupSyncResult> result = ServiceManager.getManager().lookup("TeamService").create(TeamSyncApi.class).sync(teamGrpId, groupId);
            CountDownLatch latch = new CountDownLatch(1);
            RegisterTeamCallback bySuccess = new RegisterTeamCallback(latch);
            result.addOnCompleteListener(bySuccess);
            boolean await = latch.await(2, TimeUnit.SECONDS);
            HwsnsLogger.info(TAG, new StringBuilder().append("await flag: ").append(await).toString());
        } catch (Throwable e) {
            HwsnsLogger.warn(TAG, "fail to register team service, exception throws");
        }
    }

    /**
     * The builder holds names each followed by a comma, and the substring drops the last one:
     * "Ann,Bob," becomes "Ann,Bob". An empty builder sends no message.
     */
    private void sendInviteFailChat(Context context, long groupId, StringBuilder nonFriendBuilder) {
        if (TextUtils.isEmpty(nonFriendBuilder)) {
            return;
        }
        String failMsg = nonFriendBuilder.substring(0, nonFriendBuilder.length() - 1);
        String msgFormat =
                StringUtil2.getString(StringEnum.sns_invite_fail_user_chat_info, LocaleTextUtil.translateText(failMsg));
        new GroupMessageBuilder().sendSystemMessage(groupId, msgFormat);
    }

    /**
     * Only codes 0 and 4 count as success, and team registration runs before the local group is
     * built. Any other code is sent as what 162 with the code in arg2; for org accounts, the
     * pending added members of that group id are also cleared.
     */
    private void handleGroupInfo(GroupOperationResult groupInfoRsp, ComponentRegistry2<User> indexedUsers,
                                 int type, String nickName) {
        int resultCode = groupInfoRsp.getResultCode();
        if (resultCode == 0 || resultCode == 4) {
            registerTeamService(Long.parseLong(groupInfoRsp.getGroupId()),
                    1002L);
            handleCreateGroupSuccess(resultCode, groupInfoRsp, indexedUsers, type, nickName);
            return;
        }

        sendResultMessage(162, 0, resultCode);
        if (UserSession.getInstance().isAccountOrg()) {
            AddGroupMemberTask.removeAddingMembers(Long.parseLong(groupInfoRsp.getGroupId()));
        }
        HwsnsLogger.error(TAG,
                new StringBuilder().append("createGroup error! groupInfoRsp.result: ").append(
                        resultCode).toString());
    }

    /**
     * The receiver finds the group under "bundleKeyGroup" in the message data, and what is 161.
     */
    private void notifyGroupCreated(Group group) {
        if (handler != null) {
            Message msg = handler.obtainMessage();
            msg.what = 161;
            Bundle bundle = new Bundle();
            bundle.putParcelable("bundleKeyGroup", group);
            msg.setData(bundle);
            handler.sendMessage(msg);
        }
    }

    /**
     * aliveUsers starts with every item. When rspBean is null, only the same-site items are kept,
     * and failMessage names the other-site users, or is empty when there are none. Non-friend ids
     * come from the create response's id string, and blocked ids are the fail users with res 10;
     * both lists are then extended from the invite response. Only blocked users are removed from
     * the invite list and named in the fail chat; non-friend users stay in it and also get a tip.
     */
    private void handleInviteResults(Group createdGroup, ComponentRegistry2<User> indexedUsers,
                                     GroupOperationResult groupInfoRsp, boolean isContinue, InviteToJoinGroupResponse.InviteToJoinGrpRsp rspBean) {
        if (indexedUsers == null) {
            return;
        }

        List<User> failUsers = indexedUsers.getKeyedItems();
        ArrayList<User> aliveUsers = new ArrayList<User>(indexedUsers.getAllItems());

        String failMessage = "";
        if (rspBean == null) {
            aliveUsers = new ArrayList<User>(indexedUsers.getItems());
            failMessage = buildFailUserMessage(failUsers);
        }

        List<Long> nonFriendIds = StringUtil2.toLongList(groupInfoRsp.getFailUserIds());
        List<Long> blockedFriendIds = getFailUserIds(groupInfoRsp.getFailUsers(), 10);

        collectFailUsers(rspBean, nonFriendIds, blockedFriendIds);

        // With no failures of either kind, every alive user is invited and no fail chat or tip is
        // sent.
        if (nonFriendIds.size() + blockedFriendIds.size() == 0) {
            inviteUsers(createdGroup, aliveUsers, isContinue, failMessage);
            return;
        }

        HwsnsLogger.info(TAG, "nonFrd size: " + nonFriendIds.size() + ", blkFrd size: "
                + blockedFriendIds.size());

        StringBuilder nonFriendBuilder = new StringBuilder();
        ArrayList<User> finalInviteUserList = new ArrayList<>();
        Context context = AppContext2.getAppContext();

        for (User user : aliveUsers) {
            if (blockedFriendIds.contains(user.getUserId())) {
                nonFriendBuilder.append(user.getDisplayName());
                nonFriendBuilder.append(",");
                continue;
            }

            finalInviteUserList.add(user);
        }

        // When every alive user is blocked, no invite is sent, but the fail chat and tip still go
        // out.
        if (finalInviteUserList.size() > 0) {
            inviteUsers(createdGroup, finalInviteUserList, isContinue, failMessage);
        }
        sendInviteFailChat(context, createdGroup.getGroupId(), nonFriendBuilder);
        new TipMessage().sendInviteNonFriendTip(createdGroup.getGroupId(), nonFriendIds);
    }

    /**
     * Counts the failures in both response lists and, if there were more invitees than failures,
     * updates and saves the group again. For example, 3 invitees with 1 fail cause and 1 fail id
     * gives 3 > 2, so the update runs; with 2 invitees and the same response, nothing changes. A
     * null response changes nothing.
     */
    private void markPartialInvite(Group createdGroup, InviteToJoinGroupResponse.InviteToJoinGrpRsp rspBean, int size) {
        if (rspBean != null) {
            List<FailUser> rspFailUsers = rspBean.getFailUserCauses();
            List<Long> rspFailUserIds = rspBean.getFailUserList();
            int itemCount = (rspFailUsers == null ? 0 : rspFailUsers.size())
                    + (rspFailUserIds == null ? 0 : rspFailUserIds.size());

            if (size > itemCount) {
                createdGroup.isSelf(SET_INVITE_FRIEND_CONFIRM_MODE);
                createdGroup.setPermissionBits(DEFAULT_PERMISSION_BITS);
                saveGroup(createdGroup);
            }
        }
    }

    /**
     * isContinue is true only when the create result code was 4; that path sends group invites,
     * while the other sends a notice that carries the failure text.
     */
    private void inviteUsers(Group createdGroup, ArrayList<User> inviteUserList,
                             boolean isContinue,
                             String message) {
        boolean isNewGroup = isContinue;
        if (isNewGroup) {
            new GroupInviteHelper().sendGroupInvites(createdGroup, inviteUserList);
        } else {
            new GroupMessageBuilder().sendInviteNotice(createdGroup, inviteUserList, message);
        }
    }

    /**
     * Appends into the caller's lists instead of returning new ones; a null response leaves them
     * unchanged.
     */
    private void collectFailUsers(InviteToJoinGroupResponse.InviteToJoinGrpRsp rsp,
                                  List<Long> outNonFriendIds, List<Long> outBlockedFriendIds) {
        if (rsp == null) {
            return;
        }

        List<Long> failUserIds = rsp.getFailUserList();
        if (failUserIds != null && !failUserIds.isEmpty()) {
            outNonFriendIds.addAll(failUserIds);
        }

        List<Long> blockedUserIds = getFailUserIds(rsp.getFailUserCauses(), 10);
        if (!blockedUserIds.isEmpty()) {
            outBlockedFriendIds.addAll(blockedUserIds);
        }
    }

    /**
     * Linear search for an entry with the same team group id. For example, adding uid 7 and then
     * uid 9 under team id 5 gives one entry holding [7, 9], while uid 4 under team id 6 adds a
     * second entry.
     */
    private void addUidToTeamGroup(List<TeamGrpMember> dstList, long teamGrpId, long teamMemberId) {
        boolean find = false;
        TeamGrpMember item = null;
        int i = 0;
        while (i < dstList.size()) {
            item = dstList.get(i);
            if (item != null && item.getTeamGrpId_() == teamGrpId) {
                find = true;
                break;
            }
            i++;
        }
        if (find) {
            item.getUidList().add(teamMemberId);
            return;
        }
        TeamGrpMember teamGrp = new TeamGrpMember();
        teamGrp.setTeamGrpId_(teamGrpId);
        teamGrp.getUidList().add(teamMemberId);
        dstList.add(teamGrp);
    }

    /**
     * Runs on the TaskDispatcher thread. It always returns true; success and failure reach the
     * caller only through handler messages.
     */
    private Transformer<Boolean> createNormalGroupJob(final ArrayList<User> memberList) {
        return new Transformer<Boolean>() {
            @Override
            public Boolean transform(Cancellable cancellable) {
                HwsnsLogger.info(TAG, "entry getCreateNormalJob.");
                ArrayList<String> members = new ArrayList<>();
                ArrayList<TeamGrpMember> teamGrpMembers = new ArrayList<>();

                long selfId = AccountManager.getInstance().getUserId();
                // Only same-site users (getItems) go into the create request; other-site users are
                // invited after the group exists.
                ComponentRegistry2<User> indexedUsers = indexUsers(memberList);
                ArrayList<User> indexedUserList = new ArrayList<User>(indexedUsers.getItems());
                if (indexedUserList.size() > 0) {
                    HwsnsLogger.info(TAG,
                            new StringBuilder().append("create group, user size:").append(indexedUserList.size()).toString());

                    for (User user : indexedUserList) {
                        // A null entry and the current account are both skipped, so the creator is
                        // never listed as a member.
                        if (user == null || user.getUserId() == selfId) {
                            continue;
                        }

                        // A timestamp other than -1 together with a follow flag other than 1 puts
                        // the user into a team group keyed by that timestamp value; every other
                        // user is sent as a plain id string.
                        if (user.getTimeStamp() != -1L
                                && user.getFollowFlag() != 1) {
                            addUidToTeamGroup(teamGrpMembers, user.getTimeStamp(), user.getUserId());
                        } else {
                            members.add(String.valueOf(user.getUserId()));
                        }
                    }
                }

                try {
                    // The org path passes the full, unsplit memberList and handles the result
                    // inside the callback, so the members and teamGrpMembers lists built above are
                    // used only on the synchronous path.
                    if (UserSession.getInstance().isAccountOrg()) {
                        CreateGroupHelper.createGroup("", String.valueOf(0),
                                memberList, new CreateGroupCallback() {
                                    @Override
                                    public void onGroupCreated(GroupOperationResult groupInfo) {
                                        handleGroupInfo(groupInfo, indexedUsers, TYPE_NEW_GROUP, "");
                                    }
                                });
                    } else {
                        GroupOperationResult groupInfo = CreateGroupHelper.createGroupSync("",
                                String.valueOf(0), members,
                                teamGrpMembers);
                        HwsnsLogger.debug(TAG, "create group by normal account finished.");
                        handleGroupInfo(groupInfo, indexedUsers, TYPE_NEW_GROUP, "");
                    }
                } catch (SNSException e) {
                    HwsnsLogger.error(TAG,
                            new StringBuilder().append("SNSException, errorCode:").append(e.getErrorCode()).append(
                                    ", errorMsg:").append(e.getErrorMsg()).toString());
                    handleCreateError(e.getErrorCode());
                }

                return true;
            }
        };
    }

    /**
     * Marks the request as an invite made at creation time and runs it synchronously on the
     * calling thread; a null return covers every failure that parseInviteResponse filters.
     */
    private InviteToJoinGroupResponse.InviteToJoinGrpRsp inviteUsersToGroup(List<User> users,
                                                                            long groupId) {
        InviteToJoinGroupRequest request = buildInviteRequest(users, groupId);
        request.setIfInviteWhenCreate(1);
        return parseInviteResponse(SNSAgent.runSNSRequestSimple(request));
    }

    /**
     * Returns an empty string when no string callback is registered or when the list yields no
     * names. Otherwise the names are joined without a trailing comma, so [Ann, Bob] gives
     * "Ann,Bob" inside the localized message.
     */
    private String buildFailUserMessage(List<User> failUsers) {
        UIStringCallBack callback = CallbackRegistry.getInstance().getStringCallback();
        if (callback == null) {
            return "";
        }

        StringBuilder stringBuilder = new StringBuilder();
        int mLastIndex = failUsers.size() - 1;
        for (int i = 0; i <= mLastIndex; i++) {
            User failUser = failUsers.get(i);
            stringBuilder.append(failUser.getDisplayName());
            if (i != mLastIndex) {
                stringBuilder.append(",");
            }
        }

        String failNames = stringBuilder.toString();
        return!TextUtils.isEmpty(failNames)
                ? callback.getString4(StringEnum.sns_cross_invite_join_group_fail_user, LocaleTextUtil.translateText(failNames))
                : "";
    }

    /**
     * Codes 1009 and 1026 get an extra error log, and every code is also logged as a warning.
     */
    private void logInviteError(int resultCode) {
        if (resultCode == 1009) {
            HwsnsLogger.error(TAG, "createGroup parseInviteResponse[GROUP_MEMBER_EXIST].");
        }

        if (1026 == resultCode) {
            HwsnsLogger.error(TAG, "createGroup parseInviteResponse[CONTAINS_SENSITIVE_WORD].");
        }

        HwsnsLogger.warn(TAG, "parseInviteResponse error! resultCode_: " + resultCode);
    }

    /**
     * Merging goes through GroupManager, so later getGroupById calls return the merged state.
     */
    private void saveGroup(Group group) {
        GroupManager.getInstance().mergeGroup(group);
    }

    public static boolean isCreatingGroup(long groupId) {
        return creatingGroupIds.contains(groupId);
    }

    /**
     * Static, so the task is passed in explicitly. A null user is reported as what 162 with both
     * args 0, and a lookup error as what 2730 with the code in arg2, unlike handleCreateError,
     * which puts its HTTP code in arg1.
     */
    private static UserManager2.UserCallback createUserInfoCallback(final CreateGroupTask task,
                                                                    final ArrayList<User> memberList) {
        return new UserManager2.UserCallback() {
            @Override
            public void onUserUpdated(User user) {
                HwsnsLogger.info(TAG, "entry getCallback:infoCallback.");
                if (user != null) {
                    task.loginAndCreateGroup(memberList);
                } else {
                    HwsnsLogger.info(TAG, "createNormalGroup requestUserSNSInfo info is null.");
                    task.sendResultMessage(162, 0, 0);
                }
            }

            @Override
            public void onError(int code) {
                HwsnsLogger.warn(TAG,
                        new StringBuilder().append("createNormalGroup requestUserSNSInfo errorCallback errno:").append(
                                code).toString());
                task.sendResultMessage(2730, 0, code);
            }
        };
    }

    /**
     * On failure, both the error type and the XMPP error code are forwarded in message 3003.
     */
    private LoginCallback createLoginCallback(final ArrayList<User> memberList) {
        return new LoginCallback() {
            @Override
            public void onSuccess() {
                TaskDispatcher.getInstance().submit(createNormalGroupJob(memberList));
            }

            @Override
            public void onError(int errorType, int xmppErrorCode) {
                sendResultMessage(3003, errorType, xmppErrorCode);
                HwsnsLogger.error(TAG, new StringBuilder().append("requestCreateNormalGroup onLoginError").toString());
            }
        };
    }

    public static void removeCreatingGroup(long groupId) {
        creatingGroupIds.remove(groupId);
    }

    /**
     * Releases the latch that registerTeamService waits on.
     */
    private static class RegisterTeamCallback implements CompleteCallback<GroupSyncResult> {
        private CountDownLatch latch;

        public RegisterTeamCallback(CountDownLatch latch) {
            this.latch = latch;
        }

        @Override
        public void onComplete(Task<GroupSyncResult> result) {
            // The finally block counts down on every path, including the early success return and
            // any exception, so the waiting thread is freed as soon as the task completes.
            try {
                String errMsg = "register team service task failed";
                // An unsuccessful task logs only the generic message; a successful task with a
                // null or non-zero return code logs that code.
                if (result.isSuccessful()) {
                    TeamResult syncResult = result.getResult();
                    if (syncResult != null && syncResult.getRtnCode() == 0) {
                        HwsnsLogger.info(TAG, "succeed to register team service");
                        return;
                    }
                    String failReason =
                            (syncResult == null ? "null" : String.valueOf(syncResult.getRtnCode()));
                    errMsg = new StringBuilder().append("fail to register team service, result: ").append(
                            failReason).toString();
                }
                HwsnsLogger.warn(TAG, errMsg);
            } finally {
                latch.countDown();
            }
        }
    }
}
