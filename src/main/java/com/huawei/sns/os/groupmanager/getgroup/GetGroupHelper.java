/*
 * Fetches one group's details from the server and saves them locally while parsing. getGroupInfo
 * sends a GetGroupInfoRequest, and parseResponse checks the reply and, through toGroup, converts
 * it with GroupInfoConverter and updates or inserts the stored row. When the group's level differs
 * from the current region code, the request is sent again with the group's raw data as rCY. The
 * second result then replaces the first, even when it is null, and errors from that retry
 * propagate.
 */
package com.huawei.sns.os.groupmanager.getgroup;

import com.huawei.appgallery.quicknotekit.AppContext2;
import com.huawei.appgallery.quicknotekit.HwsnsLogger;
import com.huawei.appgallery.quicknotekit.RegionUtils;
import com.huawei.sns.logic.group.helper.GroupDBHelper;
import com.huawei.sns.logic.group.GroupManager;
import com.huawei.sns.model.group.Group;
import com.huawei.sns.model.group.GroupInfoConverter;
import com.huawei.sns.os.exception.ExceptionCodeUtil;
import com.huawei.sns.os.exception.SNSException;
import com.huawei.sns.os.exception.SNSInnerExceptionCode;
import com.huawei.sns.util.protocol.snskit.SNSAgent;
import com.huawei.sns.util.protocol.snskit.bean.ResponseBean;

public class GetGroupHelper
{
  private Group toGroup(GetGroupInfoResponse.GroupInfo groupInfo)
  {
    Group group = new GroupInfoConverter().convert(groupInfo);
    // Saving happens here, so every successful parse, including the first one of a retried lookup,
    // writes to the database.
    updateOrInsertGroup(group);
    return group;
  }
  
  /**
   * A null reply yields null without any check; a reply of another class throws SNSException with
   * the RESPONSE_CLASS_TYPE_ERROR inner code.
   */
  private GetGroupResult parseResponse(ResponseBean response)
    throws SNSException
  {
    if (response == null) {
      return null;
    }
    ExceptionCodeUtil.checkResponse(response);
    if (!(response instanceof GetGroupInfoResponse)) {
      throw new SNSException(ExceptionCodeUtil.buildCode(SNSInnerExceptionCode.RESPONSE_CLASS_TYPE_ERROR.getInnerExceptionCode(), ExceptionCodeUtil.ExceptionType.INNER));
    }
    GetGroupInfoResponse.GetGroupInfoRsp getGroupInfoRsp = ((GetGroupInfoResponse)response).getGetGroupInfoRsp();
    if (getGroupInfoRsp != null)
    {
      GetGroupInfoResponse.GroupInfo groupInfo_ = getGroupInfoRsp.getGroupInfo();
      if (groupInfo_ != null) {
        return new GetGroupResult(toGroup(groupInfo_), getGroupInfoRsp.getVersion());
      }
    }
    return null;
  }
  
  /**
   * An existing row keeps cross-site set to 1 when its stored status is 1, and a new row is
   * inserted with bit flags -1. Returns whether the database write succeeded, though toGroup
   * ignores that value.
   */
  private boolean updateOrInsertGroup(Group group)
  {
    if (group == null)
    {
      HwsnsLogger.debug("GetGroup", "updateOrInsertGroup group=null.");
      return false;
    }
    boolean result;
    Group groupItem = GroupManager.getInstance().getGroupById(group.getGroupId());
    if (groupItem != null)
    {
      if (groupItem.getStatus() == 1) {
        group.setCrossSite(1);
      }
      // Keep the stored flags when the new ones are all zero
      if (("0000000000000".equals(group.getPermissionBits())) && (!"0000000000000".equals(groupItem.getPermissionBits()))) {
        group.setPermissionBits(groupItem.getPermissionBits());
      }
      result = new GroupDBHelper(AppContext2.getAppContext()).updateGroup(group);
    }
    else
    {
      group.setBitFlags(-1);
      result = new GroupDBHelper(AppContext2.getAppContext()).insertGroup(group);
    }
    return result;
  }
  
  public GetGroupResult getGroupInfo(String groupId)
    throws SNSException
  {
    GetGroupInfoRequest reqGroup = new GetGroupInfoRequest();
    // A non-numeric groupId makes Long.parseLong throw NumberFormatException.
    reqGroup.grpID_ = Long.parseLong(groupId);
    ResponseBean response = SNSAgent.runSNSRequestSimple(reqGroup);
    GetGroupResult result = parseResponse(response);
    if (result == null) {
      return null;
    }
    // The group belongs to another site: ask again with its region
    if (result.getGroup().getLevel() != Integer.parseInt(RegionUtils.getCurrentRegionCode()))
    {
      reqGroup.setrCY(result.getGroup().getRawData());
      response = SNSAgent.runSNSRequestSimple(reqGroup);
      result = parseResponse(response);
    }
    return result;
  }
}
