/*
 * Invites users into a group or team and reports each outcome to the caller's Handler as Messages:
 * 226 carries failures and tips, 228 means done, 2730 carries login or HTTP errors, and 272, 273
 * and 369 carry extra notices. inviteGroupMembers and inviteGroupMembersWithSource first set the
 * instance fields. They then call ServerCallbackDispatcher.logoutServer, and on success the invite
 * request is built and run on TaskExecutor2. That request goes either through JoinGroupDispatcher
 * synchronously or, for organisation accounts with invite type 0, through TeamApi asynchronously.
 * Both paths end in parseAddMemberResult, which stores accepted members locally, sends tips for
 * non-friends and failed accounts, and refreshes the member list. A static map, shared by all
 * instances, keeps the ids of members still being added per group for the static query and removal
 * methods.
 */
package com.huawei.sns.logic.group;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.huawei.appgallery.foundation.account.bean.UserSession;
import com.huawei.appgallery.quicknotekit.GroupOperationResult;
import com.huawei.appgallery.quicknotekit.Cancellable;
import com.huawei.appgallery.quicknotekit.GroupInviteParams;
import com.huawei.appgallery.quicknotekit.ServiceManager;
import com.huawei.appgallery.quicknotekit.HwsnsLogger;
import com.huawei.appgallery.quicknotekit.ServerCallbackDispatcher;
import com.huawei.appgallery.quicknotekit.AccountManager;
import com.huawei.appgallery.quicknotekit.StringUtil2;
import com.huawei.appgallery.quicknotekit.Task;
import com.huawei.appgallery.quicknotekit.RegionUtils;
import com.huawei.appgallery.quicknotekit.TaskFuture;
import com.huawei.appgallery.quicknotekit.TaskCallback;
import com.huawei.appgallery.quicknotekit.Transformer;
import com.huawei.appgallery.quicknotekit.PhoneNumberNormalizer;
import com.huawei.appgallery.quicknotekit.AppContext2;
import com.huawei.appgallery.quicknotekit.TaskExecutor2;
import com.huawei.appgallery.serverreqkit.api.bean.ResponseBean;
import com.huawei.appgallery.teamservice.api.bean.AddGroupMemberRsp;
import com.huawei.appgallery.teamservice.api.bean.TeamAddGrpMembersResponseBean;
import com.huawei.appgallery.teamservice.api.TeamApi;
import com.huawei.hms.imsnssdk.api.message.base.MessageRecord;
import com.huawei.sns.logic.callback.StringEnum;
import com.huawei.sns.logic.chat.manager.CallbackRegistry;
import com.huawei.sns.logic.chat.manager.TipMessage;
import com.huawei.sns.logic.login.server.LoginCallback;
import com.huawei.sns.model.chat.GroupInviteHelper;
import com.huawei.sns.model.group.Group;
import com.huawei.sns.model.group.GroupMember;
import com.huawei.sns.model.user.User;
import com.huawei.sns.os.exception.ExceptionCodeUtil;
import com.huawei.sns.os.exception.SNSException;
import com.huawei.sns.os.groupmanager.joingroup.JoinGroupDispatcher;
import com.huawei.sns.server.group.FailUser;
import com.huawei.sns.server.group.FailedGroupUserAccount;
import com.huawei.sns.util.UserUtils;
import com.huawei.sns.util.LocaleTextUtil;
import com.huawei.sns.util.TimeUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 添加群成员处理
 */
public class AddGroupMemberTask {

    private static final String TAG = "GroupMemberTask";

    /**
     * Keys are group ids; values are user ids stored as decimal strings, so every lookup must use
     * String.valueOf of the id. Entries are written only by putAddingMembers, which runs only for
     * CREATING_NORMAL_GROUP, and are removed by the static remove methods.
     */
    private static Map<Long, Set<String>> addingMembersMap = new ConcurrentHashMap();

    /**
     * Receives every result Message; sendResultMessage and sendResultBundle post nothing when it
     * is null.
     */
    private Handler handler = null;

    /**
     * Set only by inviteGroupMembersWithSource; it is copied into groupInviteParams.groupName and
     * stays empty for plain inviteGroupMembers calls on a fresh instance.
     */
    private String inviteSource = "";

    /**
     * Only whether it is empty matters: notifyAddingCrossSite turns a non-empty remark into
     * needNotifyInvitee true.
     */
    private String inviteRemark = "";

    /**
     * When true, createInviteRequest sets groupInviteParams.groupType to 1; it is read when the
     * request runs, not when it is created.
     */
    private boolean skipCheck;

    /**
     * Set by handleInviteResult to the invited list size and sent in the extra bundle before each
     * 228 message; 228 messages from other paths carry whatever value was last stored, 0 on a
     * fresh instance.
     */
    private int groupMemberSize;

    /**
     * Recomputed at each invite only when the group is found locally, otherwise the previous value
     * stays; it steers both request builders and the 272 notice.
     */
    private boolean crossSiteGroup = false;

    /**
     * 构造函数
     *
     * @param handler 处理handler
     */
    public AddGroupMemberTask(Handler handler) {
        this.handler = handler;
    }

    /**
     * Maps a per-account server res to the arg2 code of a 226 message: res 7 gives 232, res 1009
     * stays 1009, and any other value such as 5 gives 231.
     */
    private int convertErrorCode(int errorCode) {
        if (errorCode == 7) {
            return 232;
        } else if (errorCode == 1009) {
            return 1009;
        }
        return 231;
    }

    /**
     * Reads the overall result of the add response; a result of 2 and a missing response or
     * payload both become 101, which parseAddMemberResult reports as 234.
     */
    private int getResultCode(TeamAddGrpMembersResponseBean responseBean) {
        int resultCode;
        if (responseBean != null && responseBean.getAddGroupMemberRsp() != null) {
            resultCode = responseBean.getAddGroupMemberRsp().result;
            if (resultCode == 2) {
                resultCode = 101;
            }
        } else {
            resultCode = 101;
        }
        return resultCode;
    }

    /**
     * A zero rtnCode takes the overall result and the failed lists. Otherwise only the first
     * failed account's res is used, or 101 if there is none. Example: rtnCode 1 with failed list
     * [{res 11}] gives GroupOperationResult(11), which is reported as over max age.
     */
    private GroupOperationResult buildGroupResult(long groupId, TeamAddGrpMembersResponseBean responseBean) {
        HwsnsLogger.debug(TAG, "getGroupResult.");
        GroupOperationResult result;
        ArrayList<String> failUserId = new ArrayList<>();
        ArrayList<FailUser> failUserList = new ArrayList<>();

        // Both lists are filled before branching, but only the zero-rtnCode result carries them on
        // to callers.
        collectFailedUsers(responseBean, failUserId, failUserList);
        if (responseBean != null && responseBean.getRtnCode_() == 0) {
            int resultCode = getResultCode(responseBean);
            result = new GroupOperationResult(resultCode,
                String.valueOf(groupId), null, failUserId, failUserList);
        } else if (responseBean == null || responseBean.getAddGroupMemberRsp() == null
            || responseBean.getAddGroupMemberRsp().getFailedUserAccList() == null
            || responseBean.getAddGroupMemberRsp().getFailedUserAccList().isEmpty()
            || responseBean.getAddGroupMemberRsp().getFailedUserAccList().get(0) == null) {
            // Any missing level, from the bean down to a null first entry, collapses to the
            // generic 101 result.
            result = new GroupOperationResult(101);
        } else {
            int res = responseBean.getAddGroupMemberRsp().getFailedUserAccList().get(0).res;
            if (res == 2) {
                res = 101;
            }

            result = new GroupOperationResult(res);
        }
        return result;
    }

    /**
     * 收集添加失败的用户ID及失败用户信息
     */
    private void collectFailedUsers(TeamAddGrpMembersResponseBean responseBean,
        List<String> failUserId, List<FailUser> failUserList) {
        // Appends one id string and one FailUser per entry, in server order, so both output lists
        // stay index-aligned.
        if (responseBean != null && responseBean.getAddGroupMemberRsp() != null
            && responseBean.getAddGroupMemberRsp().getFailedUserAccList() != null
            && responseBean.getAddGroupMemberRsp().getFailedUserAccList().size() > 0) {
            for (AddGroupMemberRsp.FailedGroupUserAccount failedGroupUserAccount
                : responseBean.getAddGroupMemberRsp().getFailedUserAccList()) {
                failUserId.add(String.valueOf(failedGroupUserAccount.userID));
                failUserList.add(toFailUser(failedGroupUserAccount));
            }
        }
    }

    /**
     * Runs on TaskExecutor2 after the TeamApi call completes; the callback fires only when the
     * task succeeded and its result is a TeamAddGrpMembersResponseBean, otherwise it only logs.
     * The Boolean is always true.
     */
    private Transformer<Boolean> createAddMembersCallback(long groupId,
        Task<TeamAddGrpMembersResponseBean> task, ResultCallback callback) {
        return cancellable -> {
            Boolean result = true;

            // A failed task ends here without invoking callback, so callers waiting on
            // ResultCallback get no result at all.
            if (!task.isSuccessful()) {
                HwsnsLogger.error(TAG, "addGroupMembersTask is not successful");
                return result;
            }

            ResponseBean responseBean = task.getResult();
            if (!(responseBean instanceof TeamAddGrpMembersResponseBean)) {
                HwsnsLogger.error(TAG, "responseBean type is error.");
                return result;
            }

            GroupOperationResult addMemberResult =
                buildGroupResult(groupId, (TeamAddGrpMembersResponseBean) responseBean);
            callback.onResult(addMemberResult);
            return result;
        };
    }

    /**
     * A null entry yields an empty FailUser rather than null, so failUserList never holds null
     * elements.
     */
    private FailUser toFailUser(AddGroupMemberRsp.FailedGroupUserAccount failedGroupUserAccount) {
        FailUser failUser = new FailUser();
        if (null == failedGroupUserAccount) {
            return failUser;
        }
        failUser.setRes(failedGroupUserAccount.res);
        failUser.setUserID(failedGroupUserAccount.userID);
        failUser.setUserAccount(failedGroupUserAccount.userAccount);
        return failUser;
    }

    /**
     * Returns the text used to name a failed invitee; it is empty when there is no app context or
     * no user.
     */
    private String resolveDisplayName(User user,
        String account, String phoneNo, int inviteType) {
        String displayPhoneNumber = "";
        Context context = AppContext2.getAppContext();
        if (context != null && null != user) {
            // For invite type 2 the email is returned, but only when phoneNo is non-empty; with an
            // empty phoneNo the result stays empty.
            if (inviteType == 2) {
                if (!TextUtils.isEmpty(phoneNo)) {
                    displayPhoneNumber = user.getEmail();
                }
            } else {
                // When the display name equals the localized no-nickname string, ignoring case, a
                // non-empty account is used instead.
                String dName = user.getDisplayName();
                if (dName.equalsIgnoreCase(CallbackRegistry.getInstance().
                    getStringCallback().getString4(StringEnum.sns_no_nickname))) {
                    if (!TextUtils.isEmpty(account)) {
                        dName = account;
                    }
                }
                displayPhoneNumber = dName;
            }
        }
        return displayPhoneNumber;
    }

    /**
     * Builds the comma-separated id list for TeamApi with no trailing comma: users 12 and 34 give
     * "12,34", and an empty list gives "".
     */
    private String joinUserIds(ArrayList<User> userList) {
        StringBuilder userIds = new StringBuilder();
        for (int i = 0; i < userList.size(); i++) {
            userIds.append(String.valueOf(userList.get(i).getUserId()));
            if (i < userList.size() - 1) {
                userIds.append(",");
            }
        }
        return userIds.toString();
    }

    /**
     * Splits invitees into non-friends, blocked friends and the rest. It sends the 226/230 tip
     * bundle, a chat notice for blocked names and a non-friend tip, then returns the rest in their
     * original order.
     */
    private ArrayList<User> notifyNonFriendsAndFilter(
        long groupId, ArrayList<User> newGroupMemberList,
        List<Long> nonFriendList, List<Long> blkFriendList) {
        HwsnsLogger.info(TAG, "doInviteNonFriendMessage.");

        ArrayList<User> targets = new ArrayList<>();
        List<String> nonFriends = new ArrayList<>();
        List<String> blkFriends = new ArrayList<>();
        Context context = AppContext2.getAppContext();

        for (User user : newGroupMemberList) {
            long userId = user.getUserId();
            // Non-friend status is checked first, so an id in both lists is treated as a
            // non-friend only; for example, ids 1, 2 and 3 with non-friends [1] and blocked [1, 2]
            // return only user 3.
            if (nonFriendList.contains(userId)) {
                nonFriends.add(user.getDisplayName());
            } else if (blkFriendList.contains(userId)) {
                blkFriends.add(user.getDisplayName());
            } else {
                targets.add(user);
            }
        }

        // Sent even when one of the two joined strings is empty.
        sendFriendJoinTips(StringUtil2.joinWithComma(blkFriends),
            StringUtil2.joinWithComma(nonFriends));

        sendInviteFailChat(context, groupId, blkFriends); // 邀请不成功的聊天框提示
        TipMessage bulder = new TipMessage();
        bulder.sendInviteNonFriendTip(groupId, nonFriendList);
        return targets;
    }

    /**
     * Collects user ids whose res equals returnCode; a null or empty list gives an empty result.
     * Callers pass 10 to find blocked friends.
     */
    private List<Long> getUserIdsByRes(List<FailUser> failUserList, int returnCode) {
        List<Long> userIds = new ArrayList<>();
        if (null != failUserList && failUserList.size() > 0) {
            for (FailUser failUser : failUserList) {
                if (failUser.getRes() == returnCode) {
                    userIds.add(Long.valueOf(failUser.getUserID()));
                }
            }
        }
        return userIds;
    }

    /**
     * Posts one result Message with arg1 responseCode, arg2 resultCode and obj.
     */
    private void sendResultMessage(int code, int responseCode, int resultCode, Object obj) {
        HwsnsLogger.info(TAG,
            "handleResult,responseCode:" + responseCode + ",resultCode:" + resultCode);
        if (null != handler) {
            // For 228, an extra message is sent first from the no-argument obtainMessage, so its
            // what is 0, carrying only groupMemberSize in its bundle.
            if (code == 228) {
                Bundle bundle = new Bundle();
                bundle.putInt("groupMemberSize", groupMemberSize);
                Message message = handler.obtainMessage();
                message.setData(bundle);
                handler.sendMessage(message);
            }
            handler.sendMessage(handler.obtainMessage(code, responseCode, resultCode, obj));
        }
    }

    /**
     * Copies every map entry into the Bundle as a string and posts it with the given what, arg1
     * and arg2 and no obj.
     */
    private void sendResultBundle(int code, int responseCode,
        int resultCode, HashMap<String, String> messageStr) {
        HwsnsLogger.info(TAG,
            "handleResult,responseCode:" + responseCode + ",resultCode:" + resultCode);

        if (null == handler) {
            return;
        }
        Bundle bundle = new Bundle();
        for (Map.Entry<String, String> entry : messageStr.entrySet()) {
            bundle.putString(entry.getKey(), entry.getValue());
        }
        Message message = handler.obtainMessage(code, responseCode, resultCode);
        message.setData(bundle);
        handler.sendMessage(message);
    }

    /**
     * Splits an SNSException code: HTTP-type codes go straight out as 2730 with the extracted code
     * in arg1, and all other codes go to handleParseAddMemberError.
     */
    private void handleParseError(int responseCode_, ArrayList<User> memberList,
        long groupId, int inviteType, int requestType) {
        int errorCode = ExceptionCodeUtil.extractCode(responseCode_);

        // The full code is tested for its type while only the extracted code is sent.
        if (ExceptionCodeUtil.matchesType(responseCode_, ExceptionCodeUtil.ExceptionType.HTTP)) {
            sendResultMessage(2730, errorCode, 0, null);
            HwsnsLogger.warn(TAG, "parseAddMember error! responseCode: " + errorCode);
        } else {
            handleParseAddMemberError(errorCode, memberList, groupId,
                inviteType, requestType);
        }
    }

    /**
     * Drops the whole pending set of the group at once.
     */
    public static void removeAddingMembers(long groupId) {
        addingMembersMap.remove(groupId);
    }

    /**
     * 记录群中正在添加的成员ID
     */
    private void putAddingMembers(long groupId, ArrayList<User> members) {
        // An empty or null list returns before the old entry is touched, so a previous pending set
        // for the group survives.
        if (null == members || members.isEmpty()) {
            HwsnsLogger.warn(TAG, "addingMembers are empty.");
            return;
        }

        // The new set replaces any earlier one rather than merging with it.
        if (addingMembersMap.containsKey(groupId)) {
            addingMembersMap.remove(groupId);
        }

        Set<String> addingIds = new HashSet<>(members.size());
        for (User member : members) {
            addingIds.add(String.valueOf(member.getUserId()));
        }
        addingMembersMap.put(groupId, addingIds);
    }

    /**
     * existingMember ends up holding invited ids that are not in the cached member list. When
     * there are none, all invitees are already members and 228 is sent; otherwise those ids go to
     * handleInviteFail as friend failures, which gives a 226/231 tip.
     */
    private void filterExistingMembers(
        long groupId, ArrayList<User> memberList, int inviteType) {
        List<Long> existingMember = new ArrayList<>();
        List<Long> existingUserIds = new ArrayList<>();

        ArrayList<GroupMember> cachedMembers = GroupMemberManager.getInstance().getCachedMembers(groupId);
        for (int i = 0, len = cachedMembers.size(); i < len; i++) {
            GroupMember member = cachedMembers.get(i);
            if (null != member) {
                existingUserIds.add(member.getUserId());
            }
        }

        // A null memberList counts as empty, which leads straight to the 228 message.
        for (int i = 0, len = (null == memberList ? 0 : memberList.size()); i < len; i++) {
            User user = memberList.get(i);
            if (null != user && !existingUserIds.contains(user.getUserId())) {
                existingMember.add(user.getUserId());
            }
        }

        // For example, invitees 5 and 6 with cache [5] leave [6], so a failure tip naming user 6
        // is sent.
        if (existingMember.size() == 0) {
            sendResultMessage(228, 0, 0, null);
        } else {
            handleInviteFail(memberList, null, existingMember, inviteType);
        }
    }

    /**
     * Handles codes not caught in parseAddMemberResult. Code 0 saves the accepted members, 1 and 4
     * start the confirmation flow, and 9 sends non-friend tips; every other code only leads to the
     * final 228.
     */
    private void handleInviteResult(long groupId, ArrayList<User> memberList,
        GroupOperationResult result, int inviteType, int requestType) {
        groupMemberSize = memberList.size();
        if (result.getResultCode() == 0) {
            HwsnsLogger.info(TAG, "parseAddMember[INVITE_GROUP_SUCCESS].");
            splitInviteSuccessToDb(groupId, memberList, result);
        } else if (result.getResultCode() == 1
            || result.getResultCode() == 4) {
            HwsnsLogger.info(TAG, "parseAddMember[INVITE_WAIT_FOR_CONFIRM].");
            // Team invites with any failed account or friend return early, so no 228 is sent
            // because the failure tip was posted instead.
            if (inviteType == 5) {
                if (!handleInviteTeamGrpMember(memberList, result, requestType)) {
                    return;
                }
            } else {
                doGrpInviteNeedConfirm(groupId, memberList, result);
            }
        } else {
            if (result.getResultCode() == 9) {
                doGrpInviteNonFriend(groupId, memberList, result);
            }
        }
        sendResultMessage(228, 0, 0, null);
    }

    /**
     * Non-friends come from the failed id list and blocked friends from res 10. With neither
     * present, everyone goes to GroupInviteHelper; otherwise only users outside both lists are
     * invited, after the tips are sent.
     */
    private void doGrpInviteNeedConfirm(
        long groupId, ArrayList<User> newGroupMemberList, GroupOperationResult result) {
        HwsnsLogger.info(TAG, "doGrpInviteNeedConfirm.");
        List<Long> nonFriendList = StringUtil2.toLongList(result.getFailUserIds());
        List<Long> blkFriendList = getUserIdsByRes(result.getFailUsers(), 10);

        HwsnsLogger.info(TAG, "nonFrd size: " + nonFriendList.size()
            + ", blkFrd size: " + blkFriendList.size());
        // The sum is zero only when both lists are empty, since sizes are never negative.
        if (nonFriendList.size() + blkFriendList.size() == 0) {
            new GroupInviteHelper().inviteGroupMembers(groupId, newGroupMemberList);
            return;
        }

        ArrayList<User> inviteList = notifyNonFriendsAndFilter(
            groupId, newGroupMemberList, nonFriendList, blkFriendList);

        if (inviteList.size() > 0) {
            new GroupInviteHelper().inviteGroupMembers(groupId, inviteList);
        }
    }

    /**
     * Posts a localized system message into the group chat listing the names; an empty list posts
     * nothing.
     */
    private void sendInviteFailChat(Context context, long groupId, List<String> members) {
        if (members.size() == 0) {
            return;
        }
        String pre_join_failTip = StringUtil2.joinWithComma(members);
        if (!TextUtils.isEmpty(pre_join_failTip)) {
            String invite_join_failTip = StringUtil2.getString(
                StringEnum.sns_invite_fail_user_chat_info, LocaleTextUtil.translateString(pre_join_failTip));
            (new GroupMessageBuilder()).sendSystemMessage(groupId, invite_join_failTip);
        }
    }

    /**
     * Codes 2, 3, 11 and 101 become 226 messages with arg2 227, 229, 233 and 234. Other codes go
     * to handleInviteResult and a member refresh. For example, code 11 sends 226 with arg2 233 and
     * refreshes nothing.
     */
    private void parseAddMemberResult(GroupOperationResult result, long groupId,
        ArrayList<User> memberList, int inviteType, int requestType) {
        int resultCode_ = result.getResultCode();
        String successTime = result.getInviteTime();
        if (resultCode_ == 2) {
            HwsnsLogger.info(TAG, "parseAddMember[INVITE_GROUP_MEMBER_LIMIT].");
            sendResultMessage(
                226, 0, 227, null);
        } else if (resultCode_ == 3) {
            HwsnsLogger.info(TAG, "parseAddMember[INVITE_GROUP_MUCH_REQ].");
            sendResultMessage(
                226, 0, 229, null);
            // For code 3 the invitees are still saved locally with permission value 2, using the
            // invite time, before the member list is re-fetched.
            saveGroupMembers(memberList, groupId, successTime, 2);
            new GroupMemberRequestTask(null).getMembersSync(groupId);
        } else if (resultCode_ == 11) {
            HwsnsLogger.info(TAG, "parseAddMember[INVITE_GROUP_OVER_MAX_AGE].");
            sendResultMessage(226, 0, 233, null);
        } else if (resultCode_ == 101) {
            HwsnsLogger.info(TAG, "parseAddMember[ADD_GROUP_MEMBER_ERROR].");
            sendResultMessage(
                226, 0, 234, null);
        } else {
            handleInviteResult(groupId, memberList, result, inviteType, requestType);
            new GroupMemberRequestTask(null).getMembersSync(groupId);
        }
    }

    /**
     * Runs on the executor thread, and inviteToJoin blocks it. Any SNSException is routed through
     * handleParseError, so the Handler still gets a message.
     */
    private void executeAddMembers(GroupInviteParams groupInviteParams, long groupId,
        int inviteType, ArrayList<User> memberList, int requestType) {
        try {
            GroupOperationResult addMemberResult =
                JoinGroupDispatcher.inviteToJoin(groupInviteParams);

            // The 272 notice is posted before the result is parsed; with a null result it is the
            // only message sent.
            notifyAddingCrossSite(groupInviteParams, groupId, memberList);
            if (null != addMemberResult) {
                parseAddMemberResult(addMemberResult, groupId,
                    memberList, inviteType, requestType);
            }
        } catch (SNSException e) {
            HwsnsLogger.error(TAG, "SNSException, errorCode:"
                + e.getErrorCode() + ", errorMsg:" + e.getErrorMsg());
            handleParseError(e.getErrorCode(), memberList, groupId, inviteType, requestType);
        }
    }

    /**
     * Posts what 272 with the invitee count, whether a remark was given, the group id and a
     * cross-site flag.
     */
    private void notifyAddingCrossSite(GroupInviteParams groupInviteParams, long groupId, ArrayList<User> addingGroupMemberLst) {
        Bundle bundle = new Bundle();
        bundle.putInt("groupMemberSize", addingGroupMemberLst.size());
        bundle.putBoolean("needNotifyInvitee", !TextUtils.isEmpty(inviteRemark));
        bundle.putLong("groupId", groupId);

        Message message = handler.obtainMessage();
        message.what = 272;
        boolean isCrossUser = crossSiteGroup;
        // The flag is true when the group is cross-site or when crossSiteUsers is non-empty, so
        // this must run after the request parameters are built.
        if (!isCrossUser && groupInviteParams.crossSiteUsers != null) {
            isCrossUser = groupInviteParams.crossSiteUsers.size() > 0;
        }
        bundle.putBoolean("isCrossSiteUser", isCrossUser);
        message.setData(bundle);
        handler.sendMessage(message);
    }

    /**
     * Sends both comma-joined name strings under fixed keys as a 226 message with arg2 230.
     */
    private void sendFriendJoinTips(String blkFriends, String nonFriends) {
        HashMap<String, String> resultBundle = new HashMap<>();
        resultBundle.put("BUNDLE_KEY_BRK_FRIENDS_JOINER_TIP_INFO", blkFriends);
        resultBundle.put("BUNDLE_KEY_NON_FRIENDS_JOINER_TIP_INFO", nonFriends);
        sendResultBundle(226, 0,
            230, resultBundle);
    }

    /**
     * Finds the first invitee whose account or mobile occurs in the failed account string and
     * appends that name plus a comma; at most one name is added per call.
     */
    private void appendFailUserName(ArrayList<User> memberList, int inviteType, Context context, StringBuilder failUser, String account, int res) {
        for (User user : memberList) {
            String acc = user.getAccount();
            String phone = user.getMobile();

            boolean isUser = false;
            if (!TextUtils.isEmpty(acc)) {
                // The match is by substring, not equality: an account "abc" matches a failed
                // account "xabcx".
                isUser = account.contains(acc);
            }
            if (!isUser && !TextUtils.isEmpty(phone)) {
                isUser = account.contains(phone);
            }
            if (isUser) {
                // For invite type 4, an account that failed with 1009 is only logged, so it is
                // left out of the failure tip.
                if (inviteType == 4 && res == 1009) {
                    HwsnsLogger.info(TAG, "team member exist ");
                } else {
                    String dName = resolveDisplayName(user, acc, phone, inviteType);
                    failUser.append(dName);
                    failUser.append(",");
                }
                break;
            }
        }
    }

    /**
     * A local record is written only when exactly one user was invited, with fields mapped as in
     * saveGroupMembers, permission value 0 and the current time. The member list is re-fetched in
     * every case.
     */
    private void addExistingMember(ArrayList<User> memberList, long groupId) {
        HwsnsLogger.info(TAG, "handleGrpMemberExist.");
        // With several invitees the code cannot tell which one already exists, so it relies on the
        // refresh alone.
        if (memberList.size() == 1) {
            User user = memberList.get(0);
            GroupMember groupMember = new GroupMember();
            groupMember.setGroupId(groupId);
            groupMember.setUserId(user.getUserId());
            groupMember.setAccount(user.getAvatarUrl());
            groupMember.setCompany(user.getPhone());
            groupMember.setAlias(user.getNickName());
            groupMember.setGroupNickname(user.getRemarkName());
            groupMember.setGender(0);
            groupMember.setPhone(String.valueOf(System.currentTimeMillis()));
            GroupMemberManager.getInstance().saveMember(groupMember);
        }
        new GroupMemberRequestTask(null).getMembersSync(groupId);
    }

    /**
     * Builds one GroupMember per user, with the invite time parsed into a timestamp and the
     * permission stored through setGender, and saves them in one batch.
     */
    private void saveGroupMembers(ArrayList<User> memberList, long groupId, String inviteTime, int permission) {
        HwsnsLogger.info(TAG, "addMemberListByUserList.");
        List<GroupMember> groupMemberList = new ArrayList<>();
        for (User user : memberList) {
            GroupMember groupMember = new GroupMember();
            groupMember.setGroupId(groupId);
            groupMember.setUserId(user.getUserId());
            groupMember.setAccount(user.getAvatarUrl());
            groupMember.setCompany(user.getPhone());
            groupMember.setAlias(user.getNickName());
            groupMember.setGroupNickname(user.getRemarkName());
            // When inviteTime cannot be parsed to a non-empty value, the current time in
            // milliseconds is used instead.
            String timeStamp = TimeUtils.parseDefaultTime(inviteTime);
            if (TextUtils.isEmpty(timeStamp)) {
                HwsnsLogger.debug(TAG, "inviteToJoinGrpRsp inviteTime is null.");
                timeStamp = String.valueOf(System.currentTimeMillis());
            }
            groupMember.setPhone(timeStamp);
            groupMember.setGender(permission);
            groupMemberList.add(groupMember);
        }
        if (groupMemberList.size() > 0) {
            GroupMemberManager.getInstance().saveMembers(groupId, groupMemberList);
        }
    }

    /**
     * Joins the display names of invitees whose ids are in failUser into one localized tip and
     * sends it as 226 with arg2 231; with no matching invitee the tip is empty but the message is
     * still sent.
     */
    private void notifyFriendInviteFail(ArrayList<User> newMemberList, List<Long> failUser) {
        HwsnsLogger.info(TAG, "handleInviteTeamGrpMemberFailByFriend.");
        String invite_join_failTip;
        String pre_join_failTip;
        StringBuilder failUserName = new StringBuilder();
        for (User user : newMemberList) {
            if (failUser.contains(user.getUserId())) {
                pre_join_failTip = user.getDisplayName();
                failUserName.append(pre_join_failTip);
                failUserName.append(",");
            }
        }
        pre_join_failTip = failUserName.toString();

        if (!TextUtils.isEmpty(pre_join_failTip)) {
            // Removes the single trailing comma: "A,B," becomes "A,B".
            pre_join_failTip = pre_join_failTip.substring(0, pre_join_failTip.length() - 1);
            invite_join_failTip = StringUtil2.getString(
                StringEnum.sns_invite_join_group_fail_user, LocaleTextUtil.translateString(pre_join_failTip));
        } else {
            invite_join_failTip = "";
        }

        sendResultMessage(226, 0,
            231, invite_join_failTip);
    }

    /**
     * Builds a tip from the names of invitees matching each failed account. Team invites of type 4
     * go to sendInviteFailTip; for other types, one failure sends its converted res and several
     * send 231, so a single res of 7 gives arg2 232.
     */
    private void notifyAccountInviteFail(ArrayList<User> newMemberList, List<FailedGroupUserAccount> failUserAccount, int inviteType) {
        HwsnsLogger.info(TAG, "handleInviteTeamGrpMemberFailByAccount.");
        Context context = AppContext2.getAppContext();
        String invite_join_failTip;
        StringBuilder failUser = new StringBuilder();
        for (FailedGroupUserAccount failedGroupUserAccount : failUserAccount) {
            String acc = failedGroupUserAccount.getUserAccount_();
            int res = failedGroupUserAccount.getRes_();
            HwsnsLogger.info(TAG, "failedGroupUserAccount res: " + failedGroupUserAccount.getRes_());
            appendFailUserName(newMemberList, inviteType, context, failUser, acc, res);
        }

        String invite_join_failTip_pre = failUser.toString();
        if (!TextUtils.isEmpty(invite_join_failTip_pre)) {
            invite_join_failTip_pre = invite_join_failTip_pre.substring(0, invite_join_failTip_pre.length() - 1);
            invite_join_failTip = StringUtil2.getString(
                StringEnum.sns_invite_join_group_fail_user,
                LocaleTextUtil.translateString(invite_join_failTip_pre));
        } else {
            invite_join_failTip = "";
        }
        // This branch is reached with the requestType value, since handleInviteTeamGrpMember's
        // third argument is requestType.
        if (inviteType == 4) {
            sendInviteFailTip(newMemberList, failUserAccount, invite_join_failTip);
        } else {
            sendResultMessage(226, 0,
                failUserAccount.size() == 1 ?
                    convertErrorCode(failUserAccount.get(0).getRes_()) : 231,
                invite_join_failTip);
        }
    }

    /**
     * Picks the 226 code for type 4 failures: a single invitee with a single failure sends the
     * converted res. Several invitees where the only failure is 1009 count as done, sending 228.
     * Every other mix sends 231.
     */
    private void sendInviteFailTip(ArrayList<User> newMemberList, List<FailedGroupUserAccount> failUserAccount, String failTip) {
        if (newMemberList.size() == 1) {
            if (failUserAccount.size() == 1) {
                sendResultMessage(226, 0,
                    convertErrorCode(failUserAccount.get(0).getRes_()), failTip);
                return;
            }
        } else if (failUserAccount.size() == 1 && failUserAccount.get(0).getRes_() == 1009) {
            sendResultMessage(228, 0, 0, null);
            return;
        }

        sendResultMessage(226, 0,
            231, failTip);
    }

    /**
     * Failed accounts take precedence over failed ids; when both are empty or null, nothing is
     * posted.
     */
    private void handleInviteFail(ArrayList<User> newMemberList,
        List<FailedGroupUserAccount> failUserAccount, List<Long> failUser, int inviteType) {
        HwsnsLogger.info(TAG, "handleInviteTeamGrpMemberFail.");

        if (null != failUserAccount && failUserAccount.size() > 0) {
            notifyAccountInviteFail(newMemberList, failUserAccount, inviteType);
        } else if (null != failUser && failUser.size() > 0) {
            notifyFriendInviteFail(newMemberList, failUser);
        }
    }

    /**
     * userId must be the decimal string form of the id, since the sets store ids that way.
     */
    public static boolean isMemberAdding(long groupId, String userId) {
        return addingMembersMap.containsKey(groupId)
            && addingMembersMap.get(groupId).contains(userId);
    }

    /**
     * Returns false when the group has no pending set or the list is null or empty. Otherwise it
     * is true as soon as one entry's member id is in the pending set.
     */
    public static boolean isAnyMemberAdding(long groupId,
        List<MessageRecord> memInfolist) {
        // A group with no pending set and an empty record list both count as no match.
        if (!addingMembersMap.containsKey(groupId)
            || memInfolist == null || memInfolist.isEmpty()) {
            HwsnsLogger.warn(TAG, "isGroupMemberInAddingList error,do not contains "
                + "the groupId or memInfoList is empty.");
            return false;
        }

        for (MessageRecord record : memInfolist) {
            // Each record's timestamp, as a decimal string, is what is looked up among the stored
            // user id strings.
            if (addingMembersMap.get(groupId).contains(String.valueOf(record.getTimestamp()))) {
                return true;
            }
        }
        return false;
    }

    /**
     * Removes one id; when the set becomes empty the group key is dropped, so containsKey checks
     * elsewhere then return false.
     */
    public static void removeAddingMember(long groupId, String userId) {
        if (!addingMembersMap.containsKey(groupId)) {
            HwsnsLogger.debug(TAG,
                "removeGroupMemberByGroupId error,do not contains the groupId.");
            return;
        }
        addingMembersMap.get(groupId).remove(userId);

        // Dropping the emptied set keeps containsKey meaning that the group still has pending
        // members.
        if (addingMembersMap.get(groupId).isEmpty()) {
            addingMembersMap.remove(groupId);
        }
    }

    /**
     * 处理团队群邀请结果，有失败成员时发送失败提示
     *
     * @param newMemberList 邀请的成员列表
     * @param result        邀请结果
     * @param inviteType    邀请方式
     * @return 没有失败成员时返回true
     */
    private boolean handleInviteTeamGrpMember(
        ArrayList<User> newMemberList, final GroupOperationResult result, int inviteType) {
        HwsnsLogger.info(TAG, "handleInviteTeamGrpMember.");
        // Failed accounts are checked first; when present, friend failures are not examined.
        List<FailedGroupUserAccount> failUserAccount = result.getFailedAccounts();
        if (null != failUserAccount && failUserAccount.size() > 0) {
            HwsnsLogger.info(TAG, "failAcc size: " + failUserAccount.size());
            notifyAccountInviteFail(newMemberList, failUserAccount, inviteType);
            return false;
        }

        List<Long> failUser = StringUtil2.toLongList(result.getFailUserIds());
        // Ids with res 10 are added to the failed id list; this requires the list from toLongList
        // to be modifiable.
        failUser.addAll(getUserIdsByRes(result.getFailUsers(), 10));
        if (failUser.size() > 0) {
            HwsnsLogger.info(TAG, "failUser size: " + failUser.size());
            notifyFriendInviteFail(newMemberList, failUser);
            return false;
        }
        return true;
    }

    /**
     * Posts what 369 once the load finishes; the member list is attached under bundleKeyMemberList
     * only when it is non-null, otherwise the message carries no data.
     */
    private TaskCallback<ArrayList<User>> createMemberListCallback() {
        return (TaskFuture<ArrayList<User>> future) -> {
            Message message = handler.obtainMessage();
            message.what = 369;
            ArrayList<User> userList = future.get();
            // A null list still sends the 369 message, just without a bundle.
            if (null != userList) {
                Bundle bundle = new Bundle();
                bundle.putParcelableArrayList("bundleKeyMemberList", userList);
                message.setData(bundle);
            }
            handler.sendMessage(message);
        };
    }

    /**
     * Builds GroupInviteParams and sends the invite; it runs on TaskExecutor2 after login succeeds
     * and always returns true.
     */
    private Transformer<Boolean> createInviteRequest(
        long groupId, ArrayList<User> members, int inviteType, int requestType) {
        return new Transformer<Boolean>() {
            @Override
            public Boolean transform(Cancellable cancellable) {
                Boolean result = true;
                GroupInviteParams groupInviteParams = new GroupInviteParams();
                // groupType is set only when skipCheck is true; otherwise the params default is
                // kept.
                if (isSkipCheck()) {
                    groupInviteParams.groupType = 1;
                }
                groupInviteParams.sessionId = String.valueOf(groupId);
                groupInviteParams.groupName = inviteSource;

                if (inviteType == 5) {
                    HwsnsLogger.info(TAG, "build team request para.");
                    buildTeamRequestParams(groupInviteParams, members, requestType, crossSiteGroup);
                } else {
                    HwsnsLogger.info(TAG, "build group request para.");
                    buildGroupRequestParams(groupInviteParams, members, crossSiteGroup);
                }
                // For organisation accounts inviting with type 0, the TeamApi path is used and its
                // result is parsed later in the callback, after the 272 notice has already been
                // posted.
                if (UserSession.getInstance().isAccountOrg() && inviteType == 0) {
                    notifyAddingCrossSite(groupInviteParams, groupId, members);
                    addGroupMembers(groupId, members, crossSiteGroup, AddGroupMembersType.INVITE_GROUP_MEMBERS, result1 -> {
                        if (null != result1) {
                            HwsnsLogger.debug(TAG, "add group members finished");
                            parseAddMemberResult(result1, groupId, members, inviteType, requestType);
                        }
                    });
                } else {
                    executeAddMembers(groupInviteParams, groupId, inviteType, members, requestType);
                }

                return result;
            }
        };
    }

    /**
     * Copies each cached member into a new User; for non-system groups the signed-in account is
     * left out, so the list holds only the other members.
     */
    private Transformer<ArrayList<User>> loadGroupMembers(boolean isSystemGrp, long groupId) {
        return (Cancellable cancellable) -> {
            ArrayList<GroupMember> groupMembers = GroupMemberManager.getInstance().getCachedMembers(groupId);

            ArrayList<User> users = new ArrayList<>();
            for (GroupMember groupMember : groupMembers) {
                User user = new User();
                // isSystemGrp为false时排除当前用户
                if (isSystemGrp
                        || groupMember.getUserId() != AccountManager.getInstance().getUserId()) {
                    // Only users that pass the filter are filled and added; the others are
                    // discarded.
                    groupMember.copyToUser(user);
                    users.add(user);
                }
            }
            return users;
        };
    }

    /**
     * 解析添加成员失败的结果
     *
     * @param resultCode  结果码
     * @param memberList  邀请的成员列表
     * @param groupId     群ID
     * @param inviteType  群类型
     * @param requestType 邀请方式
     */
    private void handleParseAddMemberError(int resultCode, ArrayList<User> memberList, long groupId, int inviteType, int requestType) {
        int addedCount = 0;

        if (resultCode == 1009) {
            HwsnsLogger.info(TAG, "parseAddMember[GROUP_MEMBER_EXIST].");
            addedCount = 1;
            addExistingMember(memberList, groupId);
        }

        // Only code 1009 reaches this point with a nonzero count, so arg1 becomes the invitee
        // count: three invitees give arg1 3, and every other code gives 0.
        if (addedCount != 0) {
            addedCount = memberList.size();
        }
        // For team invites that hit 1009, a result is sent only after comparing with the cache,
        // and requestType is passed as the invite type.
        if (inviteType == 5 && resultCode == 1009) {
            filterExistingMembers(groupId, memberList, requestType);
        } else {
            sendResultMessage(226, addedCount, resultCode, null);
        }

        // Code 1026 additionally posts what 273, after the 226 result message.
        if (1026 == resultCode) {
            Message message = handler.obtainMessage();
            message.what = 273;
            handler.sendMessage(message);
        }

        HwsnsLogger.warn(TAG, "parseAddMember error! resultCode_: " + resultCode);
    }

    /**
     * 邀请中存在非好友时，提示邀请失败的成员
     *
     * @param groupId            群ID
     * @param newGroupMemberList 邀请的成员列表
     * @param result             邀请结果
     */
    private void doGrpInviteNonFriend(
        long groupId, ArrayList<User> newGroupMemberList, GroupOperationResult result) {
        HwsnsLogger.info(TAG, "doGrpInviteNonFriend.");
        List<Long> nonFriendList = StringUtil2.toLongList(result.getFailUserIds());
        List<Long> blkFriendList = getUserIdsByRes(result.getFailUsers(), 10);
        HwsnsLogger.info(TAG, "nonFrd size: " + nonFriendList.size()
            + ", blkFrd size: " + blkFriendList.size());
        // Only tips are sent here; nobody is saved locally and the filtered list is discarded.
        if (nonFriendList.size() + blkFriendList.size() > 0) {
            notifyNonFriendsAndFilter(
                groupId, newGroupMemberList, nonFriendList, blkFriendList
            );
        }
    }

    /**
     * 从正在添加的成员中移除指定成员
     *
     * @param groupId     群ID
     * @param memInfoList 群成员列表
     */
    public static void removeAddingMemberList(long groupId,
        List<MessageRecord> memInfoList) {
        if (!addingMembersMap.containsKey(groupId)
            || memInfoList == null || memInfoList.isEmpty()) {
            HwsnsLogger.warn(TAG, "removeGroupMemberByGroupId error,do not contains "
                + "the groupId or memInfoList is empty.");
            return;
        }

        for (MessageRecord record : memInfoList) {
            // Record timestamps are turned into strings and removed from the pending set; ids not
            // present are ignored.
            addingMembersMap.get(groupId).remove(String.valueOf(record.getTimestamp()));
        }

        if (addingMembersMap.get(groupId).isEmpty()) {
            addingMembersMap.remove(groupId);
        }
    }

    /**
     * Fills the team request per invitee: users in a cross-site group or on another site go
     * through addUser only. Local users get a uid entry unless requestType is 4 or 5, plus an
     * account entry for types 1 and 5 or a mobile entry for types 2 and 4.
     */
    private static void buildTeamRequestParams(GroupInviteParams groupInviteParams, ArrayList<User> newGroupMemberList, int requestType, boolean crossSiteGroup) {
        if (null != newGroupMemberList && newGroupMemberList.size() > 0) {
            for (User user : newGroupMemberList) {
                // The region code is parsed for every user and must be a decimal integer, or
                // parseInt throws NumberFormatException.
                if (crossSiteGroup || user.getSiteId() != Integer.parseInt(RegionUtils.getCurrentRegionCode())) {
                    groupInviteParams.addUser(user);
                    continue;
                }
                // For example, requestType 1 adds both the uid and the account, while requestType
                // 5 adds only the account.
                if (requestType != 4
                        && requestType != 5) {
                    HwsnsLogger.info(TAG, "add userId");
                    groupInviteParams.uidList.add(user.getUserId());
                }
                // Sign-in type 2 is the default for contacts whose identity passes the
                // phone-number check.
                int signInType = 2;
                String identity;
                if (requestType == 1
                        || requestType == 5) {
                    HwsnsLogger.info(TAG, "build team request, invite type[account].");
                    if (TextUtils.isEmpty(user.getAccount())
                            || user.getSendFlag() == 3) {
                        continue;
                    }
                    // Users with no account or with send flag 3 were skipped above, so only users
                    // with an account reach this point.
                    signInType = UserUtils.getUserAccountType(user);
                    identity = user.getAccount();
                } else if (requestType == 2
                        || requestType == 4) {
                    HwsnsLogger.info(TAG, "build team request, invite type[contact].");
                    identity = user.getMobile();
                    if (TextUtils.isEmpty(identity)) {
                        continue;
                    }
                    // A contact identity that is not a phone number is sent with sign-in type 1.
                    if (!StringUtil2.isPhoneNumber(identity)) {
                        signInType = 1;
                    }
                } else {
                    continue;
                }
                groupInviteParams.addUserAccount(signInType,
                        PhoneNumberNormalizer.normalizePhoneNumber(identity), "");
            }
        }
    }

    /**
     * For each invitee, when the group is not cross-site, a timestamp other than -1 takes priority
     * and adds a team member entry, and a same-site user adds a uid. All remaining users, and
     * every user in a cross-site group, go through addUser.
     */
    private static void buildGroupRequestParams(GroupInviteParams groupInviteParams, ArrayList<User> newGroupMemberList, boolean crossSiteGroup) {
        int currentRegionCode = Integer.parseInt(RegionUtils.getCurrentRegionCode());
        if (null != newGroupMemberList && newGroupMemberList.size() > 0) {
            for (User user : newGroupMemberList) {
                // The timestamp test comes before the site test, so a same-site user with a
                // timestamp is added only as a team member.
                if (user.getTimeStamp() != -1 && !crossSiteGroup) {
                    groupInviteParams.addTeamMember(user.getTimeStamp(), user.getUserId());
                } else if (user.getSiteId() == currentRegionCode && !crossSiteGroup) {
                    groupInviteParams.uidList.add(user.getUserId());
                } else {
                    groupInviteParams.addUser(user);
                }
            }
        }
    }

    /**
     * Bridges the login step: success schedules the invite on TaskExecutor2, and failure with a
     * nonzero resultCode posts 2730.
     */
    private LoginCallback createLoginCallback(final long groupId, final ArrayList<User> newGroupMemberList, final int inviteType, final int requestType) {
        return new LoginCallback() {
            @Override
            public void onSuccess() {
                HwsnsLogger.info(TAG, "onLoginSucc.");

                TaskExecutor2.getInstance().execute(
                        createInviteRequest(groupId, newGroupMemberList, inviteType, requestType));
            }

            @Override
            public void onError(int resultCode, int errorCode) {
                HwsnsLogger.info(TAG, "onLoginError.");
                // An error with resultCode 0 posts nothing, so the Handler gets no message for it.
                if (resultCode != 0) {
                    sendResultMessage(2730, resultCode, errorCode, null);
                }
            }
        };
    }

    /**
     * Saves accepted invitees with permission value 0. When some are non-friends or blocked, tips
     * are sent first and only the remaining users are saved.
     */
    private void splitInviteSuccessToDb(
        long groupId, ArrayList<User> newGroupMemberList, GroupOperationResult result) {
        HwsnsLogger.info(TAG, "splitInviteSuccessToDb.");
        List<Long> nonFriendList = StringUtil2.toLongList(result.getFailUserIds());
        List<Long> blkFriendList = getUserIdsByRes(result.getFailUsers(), 10);
        // With no excluded users, the whole invited list is saved without sending tips.
        if (nonFriendList.size() + blkFriendList.size() == 0) {
            saveGroupMembers(newGroupMemberList, groupId, result.getInviteTime(), 0);
        } else {
            HwsnsLogger.info(TAG, "nonFrd size: " + nonFriendList.size()
                + ", blkFrd size: " + blkFriendList.size());
            ArrayList<User> successList = notifyNonFriendsAndFilter(
                groupId, newGroupMemberList, nonFriendList, blkFriendList);

            if (successList.size() > 0) {
                saveGroupMembers(successList, groupId, result.getInviteTime(), 0);
            }
        }
    }

    /**
     * 设置是否跳过检查
     *
     * @param skipCheck 跳过验证标记
     * @return 对象本身
     */
    public AddGroupMemberTask setSkipCheck(boolean skipCheck) {
        this.skipCheck = skipCheck;
        return this;
    }

    /**
     * 邀请群成员
     *
     * @param groupId            群ID
     * @param newGroupMemberList 邀请的成员列表
     * @param inviteType         群类型
     * @param requestType        邀请方式
     */
    public void inviteGroupMembers(long groupId, ArrayList<User> newGroupMemberList, final int inviteType, final int requestType) {
        // A null list returns without any message to the Handler.
        if (null == newGroupMemberList) {
            HwsnsLogger.info(TAG, "member list is null.");
            return;
        }

        // The cross-site flag is a field on this instance, so it is shared with any later call on
        // the same object.
        Group group = GroupManager.getInstance().getGroupById(groupId);
        if (null != group) {
            crossSiteGroup = group.hasNonSelfUser(newGroupMemberList);
        }

        // The invite is built only when the LoginCallback reports success; errors are handled in
        // createLoginCallback.
        ServerCallbackDispatcher.logoutServer(createLoginCallback(groupId, newGroupMemberList, inviteType, requestType));
    }

    /**
     * Same flow as inviteGroupMembers but also stores the source group id and remark, which stay
     * on this instance for later calls.
     */
    public void inviteGroupMembersWithSource(long groupId, ArrayList<User> newGroupMemberList, final int inviteType, final int requestType, String inviteGrpSibSiteGroupId, String inviteGrpRemark) {
        if (null == newGroupMemberList) {
            HwsnsLogger.info(TAG, "member list is null.");
            return;
        }

        Group group = GroupManager.getInstance().getGroupById(groupId);
        if (null != group) {
            crossSiteGroup = group.hasNonSelfUser(newGroupMemberList);
        }

        // Stored before the login call, so the background request reads these values.
        inviteSource = inviteGrpSibSiteGroupId;
        inviteRemark = inviteGrpRemark;
        ServerCallbackDispatcher.logoutServer(createLoginCallback(groupId, newGroupMemberList, inviteType, requestType));
    }

    /**
     * Sends the add request through TeamApi and hands the completed task to
     * createAddMembersCallback on TaskExecutor2.
     */
    public void addGroupMembers(long groupId, ArrayList<User> members, boolean crossSiteGroup, AddGroupMembersType type, AddGroupMemberTask.ResultCallback callback) {
        TeamApi api = ServiceManager.getManager().lookup("TeamService").create(TeamApi.class);
        // The crossSiteGroup parameter, not the field, decides the flag: "0" for cross-site and
        // "1" otherwise.
        String isNormal = crossSiteGroup ? "0" : "1";
        Task<TeamAddGrpMembersResponseBean> task = api.addGroupMembers(groupId, joinUserIds(members), isNormal);

        // Pending members are recorded only for CREATING_NORMAL_GROUP, right after the request is
        // issued and before it completes.
        if (type == AddGroupMembersType.CREATING_NORMAL_GROUP) {
            putAddingMembers(groupId, members);
        }

        // The listener only schedules work, so result parsing and ResultCallback run on the
        // executor thread.
        task.addOnCompleteListener((Task<TeamAddGrpMembersResponseBean> localTask) -> {
            TaskExecutor2.getInstance().execute(createAddMembersCallback(groupId, localTask, callback));
        });
    }

    /**
     * Loads the cached members on TaskExecutor2 and then posts them to the Handler as what 369.
     */
    public void refreshGroupMembers(boolean isSystemGroup, long groupId) {
        TaskExecutor2.getInstance().execute(loadGroupMembers(isSystemGroup, groupId), createMemberListCallback());
    }

    public boolean isSkipCheck() {
        return skipCheck;
    }

    /**
     * Only CREATING_NORMAL_GROUP makes addGroupMembers record pending member ids.
     */
    public enum AddGroupMembersType {
        /**
         * 创建普通群
         */
        CREATING_NORMAL_GROUP,

        /**
         * 邀请入群
         */
        INVITE_GROUP_MEMBERS,
    }

    /**
     * Called on the executor thread only when the add request succeeded with the expected response
     * type.
     */
    public interface ResultCallback {
        void onResult(GroupOperationResult result);
    }
}
