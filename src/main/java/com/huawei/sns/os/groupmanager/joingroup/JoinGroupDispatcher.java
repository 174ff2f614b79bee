/*
 * Runs the three join-group operations: invite, apply and agree. Each static method fills the
 * matching request bean, sends it through SNSAgent.runSNSRequestSimple, and hands the reply to a
 * private parser that builds a GroupOperationResult. Each parser passes the reply to
 * ExceptionCodeUtil.checkResponse. The apply and agree parsers throw an SNSException with the
 * inner RESPONSE_CLASS_TYPE_ERROR code when the reply is null, of the wrong class or has no body,
 * while the invite parser returns null for a wrong class or missing body. The class keeps no
 * fields, so calls share no state.
 */
package com.huawei.sns.os.groupmanager.joingroup;

import android.text.TextUtils;

import com.huawei.appgallery.quicknotekit.AccountManager;
import com.huawei.appgallery.quicknotekit.GroupInviteParams;
import com.huawei.appgallery.quicknotekit.GroupOperationResult;
import com.huawei.appgallery.quicknotekit.RegionUtils;
import com.huawei.appgallery.quicknotekit.StringUtil2;
import com.huawei.sns.os.exception.ExceptionCodeUtil;
import com.huawei.sns.os.exception.SNSException;
import com.huawei.sns.os.exception.SNSInnerExceptionCode;
import com.huawei.sns.util.protocol.snskit.SNSAgent;
import com.huawei.sns.util.protocol.snskit.bean.ResponseBean;

/**
 * 加入群组的任务调度类
 * 
 */
public class JoinGroupDispatcher
{
    /**
     * 邀请入群（邀请好友加入群-登陆） <br>
     * 
     * @param params 邀请加群的参数
     * @return 邀请加群的结果
     * @throws SNSException SNSException
     */
    public static GroupOperationResult inviteToJoin(GroupInviteParams params) throws SNSException
    {
        InviteToJoinSnSGroupRequest request = new InviteToJoinSnSGroupRequest();
        // A null sessionId leaves grpID_ null; a non-numeric one makes Long.parseLong throw
        // NumberFormatException before any request is sent.
        request.grpID_ = (null == params.sessionId) ? null : Long.parseLong(params.sessionId);
        // The lists are assigned by reference, replacing the request's default empty lists with
        // the caller's own objects.
        request.userList_ = params.uidList;
        request.crossSiteUserList_ = params.crossSiteUsers;
        request.inviteNote_ = params.groupName;
        request.ifInviteWhenCreate_ = params.sourceType;
        request.userAccList_ = params.userAccounts;
        // Team members are appended through setTeamGroupMbList, so params.teamMembers must not be
        // null.
        request.setTeamGroupMbList(params.teamMembers);
        request.setMaxAgeGrpFlag(params.groupType);

        ResponseBean response = SNSAgent.runSNSRequestSimple(request);

        return parseInviteResponse(response);
    }

    
    /**
     * 申请入群（邀请好友加入群-成员通过审核） <br>
     * 
     * @param groupId 群ID
     * @param addType 增加类型
     * @param verifyNote 验证说明
     * @param grpSiteID 群站点ID
     * @return GroupOperationResult 处理结果
     * @throws SNSException SNS异常
     */
    public static GroupOperationResult applyToJoin(String groupId,
            int addType, String verifyNote, int grpSiteID) throws SNSException
    {
        ApplyJoinGrpRequest request = new ApplyJoinGrpRequest();
        // Long.parseLong throws NumberFormatException on a null or non-numeric group ID.
        request.grpID_ = Long.parseLong(groupId);
        request.addType_ = addType;
        // Assigns the site ID and country code from the same sources the constructor already used.
        request.siteID_ = AccountManager.getInstance().getAccountInfo().getStatus();
        request.rCY_ = RegionUtils.getCountryCode();
        request.grpSiteID_ = grpSiteID;

        // Only a non-empty note is set, so verifyNote_ stays null when the note is null or "".
        if (!TextUtils.isEmpty(verifyNote))
        {
            request.verifyNote_ = verifyNote;
        }

        return parseApplyResponse(SNSAgent.runSNSRequestSimple(request));

    }
    
    /**
     * 同意入群（邀请好友加入群-群主或管理员确认）<br> 
     * 
     * @param groupId 群ID号
     * @return GroupOperationResult 结果
     * @throws SNSException SNS异常
     */
    public static GroupOperationResult agreeToJoin(String groupId) throws SNSException
    {
        // The group ID string is parsed here and parsed again for the parser call, and the same
        // NumberFormatException rule applies to both.
        AgreeToJoinGroupRequest request = new AgreeToJoinGroupRequest(Long.parseLong(groupId));
        
        return parseAgreeResponse(SNSAgent.runSNSRequestSimple(request), Long.parseLong(groupId));
    }

    /**
     * 解析申请入群返回结果<br> 
     * 
     * @param response 返回内容
     * @return GroupOperationResult 结果
     * @throws SNSException 异常
     */
    private static GroupOperationResult parseApplyResponse(ResponseBean response) throws SNSException
    {
        
        // 解析网络异常和处理中的异常
        ExceptionCodeUtil.checkResponse(response);

        ApplyJoinGrpResponse applyJoinGrp = null;
        if (response instanceof ApplyJoinGrpResponse)
        {
            applyJoinGrp = (ApplyJoinGrpResponse) response;
        }

        // One check covers a reply of another class and a reply without a body, and both are
        // reported with the same inner code.
        if (applyJoinGrp == null || applyJoinGrp.ApplyForJoinGrpRsp_ == null)
        {
            
            throw new SNSException(ExceptionCodeUtil.buildCode(
                    SNSInnerExceptionCode.RESPONSE_CLASS_TYPE_ERROR.getInnerExceptionCode(),
                    ExceptionCodeUtil.ExceptionType.INNER));
        }

        // Example: a body with result 0 and member version "12" becomes a result carrying 0 and
        // "12".
        return new GroupOperationResult(applyJoinGrp.ApplyForJoinGrpRsp_.result_,
                applyJoinGrp.ApplyForJoinGrpRsp_.grpMbVersion_);
        
      
    }

    /**
     * 解析同意入群返回值<br>
     * 
     * @param response 响应包
     * @param groupID 群ID
     * @return GroupOperationResult 结果
     * @throws SNSException 异常
     */
    private static GroupOperationResult parseAgreeResponse(ResponseBean response, long groupID)
            throws SNSException
    {
        
        // The null test runs before checkResponse here, so a null reply yields the class-type
        // error code.
        if (response == null)
        {
            throw new SNSException(ExceptionCodeUtil.buildCode(
                    SNSInnerExceptionCode.RESPONSE_CLASS_TYPE_ERROR.getInnerExceptionCode(),
                    ExceptionCodeUtil.ExceptionType.INNER));
        }

        // 解析网络异常和处理中的异常
        ExceptionCodeUtil.checkResponse(response);
 
        if (!(response instanceof AgreeToJoinGroupResponse))
        {
            
            throw new SNSException(ExceptionCodeUtil.buildCode(
                    SNSInnerExceptionCode.RESPONSE_CLASS_TYPE_ERROR.getInnerExceptionCode(),
                    ExceptionCodeUtil.ExceptionType.INNER));
        }
                
        AgreeToJoinGroupResponse ateeToJoinGroupResponse = (AgreeToJoinGroupResponse) response;
        AgreeToJoinGroupResponse.AgreeToJoinGrpRsp agreeToJoinGrp = ateeToJoinGroupResponse.AgreeToJoinGrpRsp_;
        if (agreeToJoinGrp == null)
        {
            
            throw new SNSException(ExceptionCodeUtil.buildCode(
                    SNSInnerExceptionCode.RESPONSE_CLASS_TYPE_ERROR.getInnerExceptionCode(),
                    ExceptionCodeUtil.ExceptionType.INNER));
        }
        // Only the result code is carried over, since the body has no other field.
        return new GroupOperationResult(agreeToJoinGrp.result_);

        
    }
    
    /**
     * 解析邀请入群返回报文<br> 
     * 
     * @param response 返回内容
     * @return GroupOperationResult 查询内容，无法解析时为null
     * @throws SNSException 异常
     */
    private static GroupOperationResult parseInviteResponse(ResponseBean response) throws SNSException
    {
        // 判断是否网络异常或者异步
        ExceptionCodeUtil.checkResponse(response);

        // A reply of another class, or one without a body, falls through to null, which callers
        // must handle.
        if (response instanceof InviteToJoinGroupResponse)
        {
            InviteToJoinGroupResponse inviteToJoinGroupResponse = (InviteToJoinGroupResponse) response;
            InviteToJoinGroupResponse.InviteToJoinGrpRsp grpRsp = inviteToJoinGroupResponse.InviteToJoinGrpRsp_;
            if (grpRsp != null)
            {
                GroupOperationResult result = new GroupOperationResult(grpRsp.getResult());
                result.setInviteTime(grpRsp.getInviteTime());
                // The failed user IDs are converted to strings by StringUtil2.toStringList, while
                // the account and cause lists are passed on as the same list objects.
                result.setFailUserList(StringUtil2.toStringList(grpRsp.getFailUserList()));
                result.setFailUserAccList(grpRsp.getFailUserAccList());
                result.setFailUserCauses(grpRsp.getFailUserCauses());
                
                return result;
            }
        }
        
        return null;
    
    }

}
