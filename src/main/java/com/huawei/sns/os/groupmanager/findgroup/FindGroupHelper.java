/*
 * Looks up a group on the server by id and turns the reply into a GetGroupResult holding a Group,
 * its first members and a version. findGroup sends a FindGroupRequest, or the site-carrying
 * subclass when an rCY value is given, and parseResponse checks the reply and converts it through
 * toGroup and toGroupMembers. When the group's site differs from the current region, the same
 * request object is sent again with the group's rCY value. The first result is kept if that second
 * lookup yields nothing or fails while parsing.
 */
package com.huawei.sns.os.groupmanager.findgroup;

import android.text.TextUtils;

import com.huawei.appgallery.quicknotekit.HwsnsLogger;
import com.huawei.appgallery.quicknotekit.RegionUtils;
import com.huawei.sns.model.group.Group;
import com.huawei.sns.model.group.GroupMember;
import com.huawei.sns.os.exception.ExceptionCodeUtil;
import com.huawei.sns.os.exception.SNSException;
import com.huawei.sns.os.exception.SNSInnerExceptionCode;
import com.huawei.sns.os.groupmanager.getgroup.GetGroupResult;
import com.huawei.sns.server.group.RspGroupMember;
import com.huawei.sns.util.protocol.snskit.SNSAgent;
import com.huawei.sns.util.protocol.snskit.bean.ResponseBean;
import com.huawei.sns.util.TimeUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class FindGroupHelper
{
  /**
   * Throws SNSException with the RESPONSE_CLASS_TYPE_ERROR inner code when the reply isn't a
   * FindGroupResponse, and returns null when the body or its group is missing, so callers must
   * handle null as well as exceptions.
   */
  private static GetGroupResult parseResponse(ResponseBean response)
    throws SNSException
  {
    ExceptionCodeUtil.checkResponse(response);
    if (!(response instanceof FindGroupResponse)) {
      throw new SNSException(ExceptionCodeUtil.buildCode(SNSInnerExceptionCode.RESPONSE_CLASS_TYPE_ERROR.getInnerExceptionCode(), ExceptionCodeUtil.ExceptionType.INNER));
    }
    FindGroupResponse.FindGroupRsp findgroupRsp = ((FindGroupResponse)response).getFindGroupRsp();
    if (findgroupRsp != null)
    {
      FindGroupResponse.RspGroup rspGroup = findgroupRsp.getGroup();
      List<RspGroupMember> rspMemberList = findgroupRsp.getFirstMemberList();
      if (rspGroup != null)
      {
        Group group = toGroup(rspGroup);
        ArrayList<GroupMember> memberlist = toGroupMembers(group.getGroupId(), rspMemberList);
        return new GetGroupResult(group, memberlist, findgroupRsp.getVersion());
      }
      HwsnsLogger.error("FindGroup", " syncFindGroupRequest rspGroup is null.");
      return null;
    }
    return null;
  }
  
  public static GetGroupResult findGroup(String groupId, String rCY)
    throws SNSException
  {
    FindGroupRequest reqGroup;
    // A non-empty rCY switches to FindGroupByQrCodeRequest, which adds the current site id; null
    // or empty rCY sends the plain request.
    if (!TextUtils.isEmpty(rCY))
    {
      reqGroup = new FindGroupByQrCodeRequest();
      reqGroup.setrCY(rCY);
    }
    else
    {
      reqGroup = new FindGroupRequest();
    }
    // A non-numeric groupId makes Long.parseLong throw NumberFormatException before anything is
    // sent.
    reqGroup.grpID_ = Long.parseLong(groupId);
    GetGroupResult getGroupResult = parseResponse(SNSAgent.runSNSRequestSimple(reqGroup));
    // The group belongs to another site: ask again with its region and fall back to the first result on failure
    if ((getGroupResult != null) && (getGroupResult.getGroup().getLevel() != Integer.parseInt(RegionUtils.getCurrentRegionCode())))
    {
      HwsnsLogger.info("FindGroup", "site not equals, set rcy,retry.");
      // grpID_ is left as it is, so the retry asks for the same group, now with the rCY taken from
      // the first reply.
      reqGroup.setrCY(getGroupResult.getGroup().getRawData());
      ResponseBean response = SNSAgent.runSNSRequestSimple(reqGroup);
      // Only SNSException from parsing is caught; anything thrown by the second
      // runSNSRequestSimple call, which sits outside the try, propagates.
      try
      {
        GetGroupResult crossSiteResult = parseResponse(response);
        if (crossSiteResult != null) {
          return crossSiteResult;
        }
      }
      catch (SNSException e)
      {
        HwsnsLogger.error("FindGroup", "Find group info form cross site failed.");
      }
    }
    return getGroupResult;
  }
  
  public static Group toGroup(FindGroupResponse.RspGroup rspGroup)
  {
    if (rspGroup == null) {
      return null;
    }
    Group group = new Group();
    group.setGroupId(rspGroup.getGrpID());
    // grpTags is read as an integer status: "3" gives 3, while null, empty or non-numeric text
    // such as "a1" leaves 0, and non-numeric text also logs a warning.
    int status = 0;
    if (!TextUtils.isEmpty(rspGroup.getGrpTags())) {
      try
      {
        status = Integer.parseInt(rspGroup.getGrpTags());
      }
      catch (NumberFormatException e)
      {
        HwsnsLogger.warn("FindGroup", "getGroupByRspGroup info.grpTags_ parse error.");
      }
    }
    group.setStatus(status);
    group.setAvatarUrl(rspGroup.getImageURL());
    group.setDescription(rspGroup.getImageURLDownload());
    group.setGroupName(rspGroup.getGrpName());
    group.setCreateTime(rspGroup.getGrpManagerUID());
    group.setOwnerId(TimeUtils.parseDefaultTime(rspGroup.getCreateTime()));
    group.setJoinType(rspGroup.getMbNum());
    group.setCrossSite(rspGroup.getCrossSite());
    group.setPermissionBits(rspGroup.getSetFlags());
    group.setSrvAttributes(rspGroup.getSrvAttributes());
    group.setLevel(rspGroup.getSiteID());
    group.setRawData(rspGroup.getrCY());
    return group;
  }
  
  private static ArrayList<GroupMember> toGroupMembers(long groupId, List<RspGroupMember> rspMemberList)
  {
    // Null or empty input yields null rather than an empty list, so GetGroupResult.getMembers can
    // be null.
    if ((rspMemberList == null) || (rspMemberList.size() == 0)) {
      return null;
    }
    ArrayList<GroupMember> memberList = new ArrayList<>();
    Iterator<RspGroupMember> iterator = rspMemberList.iterator();
    while (iterator.hasNext())
    {
      RspGroupMember rspGroupMember = iterator.next();
      GroupMember groupMember = new GroupMember();
      // Every member gets the group id passed in, not one read from its own record.
      groupMember.setGroupId(groupId);
      groupMember.setUserId(rspGroupMember.getMbUID_());
      groupMember.setAccount(rspGroupMember.getImageURL_());
      groupMember.setCompany(rspGroupMember.getImageURLDownload_());
      groupMember.setAlias(rspGroupMember.getUserNickName_());
      groupMember.setEncryptedInfo(rspGroupMember.getMbNickName_());
      groupMember.setPhone(TimeUtils.parseDefaultTime(rspGroupMember.getJoinTime_()));
      groupMember.setGender(rspGroupMember.getState_());
      groupMember.setRole(rspGroupMember.getSiteID_());
      groupMember.setRemark(rspGroupMember.getrCY());
      memberList.add(groupMember);
    }
    return memberList;
  }
}
