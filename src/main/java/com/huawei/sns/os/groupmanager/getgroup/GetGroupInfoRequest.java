/*
 * Request bean for the IGroup module's /getGroupInfo call, carrying the group id in grpID_;
 * createResponse supplies a GetGroupInfoResponse, and GetGroupHelper may set rCY and send the same
 * instance again.
 */
package com.huawei.sns.os.groupmanager.getgroup;

import com.huawei.sns.server.SNSRequestBean;
import com.huawei.sns.util.protocol.snskit.bean.ResponseBean;

public class GetGroupInfoRequest
  extends SNSRequestBean
{
  public static final String APIMETHOD = "/getGroupInfo";
  public long grpID_;
  
  public GetGroupInfoRequest()
  {
    method = "/getGroupInfo";
    module = "IGroup";
  }
  
  @Override
  public ResponseBean createResponse()
  {
    return new GetGroupInfoResponse();
  }
  
  @Override
  public String getLog()
  {
    return "GetGroupInfoRequest " + super.getLog();
  }
}
