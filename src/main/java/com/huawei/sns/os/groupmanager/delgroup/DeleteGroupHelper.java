/*
 * Sends the two ways of leaving a group: dismissGroup and quitGroup each put the parsed group id
 * into a request, run it through SNSAgent.runSNSRequestSimple, and pass the reply to
 * handleResponse, which logs quit replies and hands every reply to
 * ExceptionCodeUtil.checkResponse.
 */
package com.huawei.sns.os.groupmanager.delgroup;

import com.huawei.appgallery.quicknotekit.HwsnsLogger;
import com.huawei.sns.os.exception.ExceptionCodeUtil;
import com.huawei.sns.os.exception.SNSException;
import com.huawei.sns.util.protocol.snskit.SNSAgent;
import com.huawei.sns.util.protocol.snskit.bean.ResponseBean;

public class DeleteGroupHelper
{
  /**
   * groupId is accepted but never read here.
   */
  private static void handleResponse(long groupId, ResponseBean response)
    throws SNSException
  {
    if ((response instanceof QuitGroupResponse)) {
      HwsnsLogger.info("DeleteGroup", "receive QuitGroupRequest response");
    }
    ExceptionCodeUtil.checkResponse(response);
  }
  
  public static void dismissGroup(String groupId)
    throws SNSException
  {
    DismissGroupRequest reqGroup = new DismissGroupRequest();
    // Long.parseLong throws NumberFormatException on a non-numeric id, so nothing is sent in that
    // case.
    reqGroup.grpID_ = Long.parseLong(groupId);
    ResponseBean repResp = SNSAgent.runSNSRequestSimple(reqGroup);
    handleResponse(Long.parseLong(groupId), repResp);
  }
  
  public static void quitGroup(String groupId)
    throws SNSException
  {
    QuitGroupRequest reqGroup = new QuitGroupRequest();
    reqGroup.grpID_ = Long.parseLong(groupId);
    HwsnsLogger.info("DeleteGroup", "set quit_group_response value is false");
    ResponseBean repResp = SNSAgent.runSNSRequestSimple(reqGroup);
    handleResponse(Long.parseLong(groupId), repResp);
  }
}
