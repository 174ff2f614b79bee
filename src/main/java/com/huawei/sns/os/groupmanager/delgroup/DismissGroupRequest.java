/*
 * Request bean for the IGroup module's /dismissGroup call; it carries the group id in grpID_, and
 * createResponse supplies a DismissGroupResponse for the reply.
 */
package com.huawei.sns.os.groupmanager.delgroup;

import com.huawei.sns.server.SNSRequestBean;
import com.huawei.sns.util.protocol.snskit.bean.ResponseBean;

public class DismissGroupRequest
  extends SNSRequestBean
{
  public static final String APIMETHOD = "/dismissGroup";
  public long grpID_;
  
  public DismissGroupRequest()
  {
    method = "/dismissGroup";
    module = "IGroup";
  }
  
  @Override
  public ResponseBean createResponse()
  {
    return new DismissGroupResponse();
  }
  
  @Override
  public String getLog()
  {
    return "DismissGroupRequest " + super.getLog();
  }
}
