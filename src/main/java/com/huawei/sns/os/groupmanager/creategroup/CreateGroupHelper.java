/*
 * Sends group-creation requests through SNSAgent and turns the replies into results.
 * createGroupSync sends the caller's members and returns a GroupOperationResult or throws
 * SNSException. createGroup sends no members; for an organisation account with a successful reply,
 * it adds them afterwards through AddGroupMemberTask and reports through the callback. Both paths
 * build the request with buildCreateGroupRequest and first check the reply codes with
 * ExceptionCodeUtil.checkResponse.
 */
package com.huawei.sns.os.groupmanager.creategroup;

import com.huawei.appgallery.foundation.account.bean.UserSession;
import com.huawei.appgallery.quicknotekit.AccountManager;
import com.huawei.appgallery.quicknotekit.GroupOperationResult;
import com.huawei.appgallery.quicknotekit.HwsnsLogger;
import com.huawei.sns.logic.group.AddGroupMemberTask;
import com.huawei.sns.logic.group.CreateGroupTask;
import com.huawei.sns.model.user.User;
import com.huawei.sns.os.exception.ExceptionCodeUtil;
import com.huawei.sns.os.exception.SNSException;
import com.huawei.sns.server.group.TeamGrpMember;
import com.huawei.sns.util.protocol.snskit.SNSAgent;
import com.huawei.sns.util.protocol.snskit.bean.ResponseBean;

import java.util.ArrayList;
import java.util.List;

public class CreateGroupHelper {

    /**
     * A null reply or null body throws code 300, the SNS prefix with 0. Reaching the type check
     * means checkResponse found resultCode_ 0, so a reply of the wrong type also yields 300.
     */
    private static GroupOperationResult parseCreateGroupResponse(ResponseBean responseBean)
            throws SNSException {
        HwsnsLogger.info("CreateGroup", "entry parseCreateGroupResponse.");
        if (responseBean != null) {
            ExceptionCodeUtil.checkResponse(responseBean);
            if (!(responseBean instanceof CreateGroupResponse)) {
                throw new SNSException(ExceptionCodeUtil
                        .buildCode(responseBean.resultCode_, ExceptionCodeUtil.ExceptionType.SNS));
            }
            CreateGroupResponse.CreateGroupRsp createGroupRsp = ((CreateGroupResponse) responseBean).getCreateGroupRsp();
            if (createGroupRsp != null) {
                // A nonzero result is returned inside the result object, not thrown.
                return new GroupOperationResult(createGroupRsp.getResult_(),
                        String.valueOf(createGroupRsp.getGrpID_()),
                        createGroupRsp.getCreateTime_(), toStringList(createGroupRsp.getFailUserList()),
                        createGroupRsp.getFailUserCauses());
            }
        }
        HwsnsLogger.warn("CreateGroup", "createGroup error! response == null");
        throw new SNSException(ExceptionCodeUtil.buildCode(0, ExceptionCodeUtil.ExceptionType.SNS));
    }

    /**
     * Each request built here gets the cross-site flag constant "0" and a read timeout of 30000.
     */
    private static CreateGroupRequest buildCreateGroupRequest(String groupName, String groupTags,
            ArrayList<String> userList, ArrayList<TeamGrpMember> tgmList) {
        CreateGroupRequest request = new CreateGroupRequest();
        request.setSupportCrossSite(CreateGroupRequest.SUPPORT_CROSS_SITE);
        request.setGrpName(groupName);
        request.setGrpTags(groupTags);
        request.setUserList(userList);
        request.setTeamGroupMbList(tgmList);
        request.setReadTimeout(30000);
        return request;
    }

    /**
     * Converts each id to its decimal text and keeps the order, so [12, 7] becomes ["12", "7"].
     */
    private static List<String> toStringList(List<Long> list) {
        List<String> strList = new ArrayList<>();
        for (Long value : list) {
            strList.add(String.valueOf(value.longValue()));
        }
        return strList;
    }

    /**
     * Acts only for organisation accounts with a reply. Otherwise, or when the body is null, it
     * logs and returns without calling the callback. A nonzero result is reported through the
     * callback straight away.
     */
    private static void parseCreateGroupResponseByOrgAccount(ResponseBean responseBean,
            ArrayList<User> memberList, CreateGroupTask.CreateGroupCallback callback) throws SNSException {
        HwsnsLogger.info("CreateGroup", "entry parseCreateGroupResponseByOrgAccount.");
        if (UserSession.getInstance().isAccountOrg() && responseBean != null) {
            ExceptionCodeUtil.checkResponse(responseBean);
            if (!(responseBean instanceof CreateGroupResponse)) {
                throw new SNSException(ExceptionCodeUtil.buildCode(responseBean.resultCode_,
                        ExceptionCodeUtil.ExceptionType.SNS));
            }
            CreateGroupResponse.CreateGroupRsp groupInfoRsp = ((CreateGroupResponse) responseBean).getCreateGroupRsp();
            if (groupInfoRsp != null) {
                if (groupInfoRsp.getResult_() == 0) {
                    HwsnsLogger.debug("CreateGroup", "create normal group success,begin to add members via TeamService.");
                    // The group id is recorded through CreateGroupTask before adding members
                    // starts.
                    CreateGroupTask.addCreatingGroup(groupInfoRsp.getGrpID_());
                    // The task gets the full member list and whether any member is on another
                    // site.
                    new AddGroupMemberTask(null).addGroupMembers(groupInfoRsp.getGrpID_(),
                            memberList,
                            hasExternalMembers(memberList),
                            AddGroupMemberTask.AddGroupMembersType.CREATING_NORMAL_GROUP,
                            groupInfo -> {
                                // 群组创建成功回调
                                groupInfo.setInviteTime(groupInfoRsp.getCreateTime_());
                                // Before the result reaches the caller, the invite time is set to
                                // the group's creation time.
                                callback.onGroupCreated(groupInfo);
                            });
                } else {
                    // 通知失败回调
                    callback.onGroupCreated(new GroupOperationResult(groupInfoRsp.getResult_(),
                            String.valueOf(groupInfoRsp.getGrpID_()), groupInfoRsp.getCreateTime_(),
                            toStringList(groupInfoRsp.getFailUserList()),
                            groupInfoRsp.getFailUserCauses()));
                }
            } else {
                HwsnsLogger.error("CreateGroup", "groupInfoRsp is null.");
            }
        } else {
            HwsnsLogger.error("CreateGroup", "not organization account or response is null.");
        }
    }

    /**
     * The request carries empty user and team lists, so memberList is used only after creation, in
     * the member-adding step.
     */
    public static void createGroup(String groupName, String groupTags, ArrayList<User> memberList,
            CreateGroupTask.CreateGroupCallback callback) throws SNSException {
        ArrayList<String> userList = new ArrayList<>();
        ArrayList<TeamGrpMember> tgmList = new ArrayList<>();
        ResponseBean responseBean = SNSAgent.runSNSRequestSimple(
                buildCreateGroupRequest(groupName, groupTags, userList, tgmList));
        parseCreateGroupResponseByOrgAccount(responseBean, memberList, callback);
    }

    /**
     * A null or empty list gives false. Otherwise it returns true at the first member whose site
     * id differs from the status value in the current account info; site ids 1, 1, 2 against 1
     * give true.
     */
    private static boolean hasExternalMembers(ArrayList<User> memberList) {
        if (memberList != null && !memberList.isEmpty()) {
            int accountId = AccountManager.getInstance().getAccountInfo().getStatus();
            for (User member : memberList) {
                if (member.getSiteId() != accountId) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Passes the caller's lists into the request unchanged; any reply that fails the checks throws
     * SNSException instead of returning.
     */
    public static GroupOperationResult createGroupSync(String groupName, String groupTags,
            ArrayList<String> userList,
            ArrayList<TeamGrpMember> tgmList) throws SNSException {
        return parseCreateGroupResponse(
                SNSAgent.runSNSRequestSimple(buildCreateGroupRequest(groupName, groupTags, userList, tgmList)));
    }
}
