/*
 * Request bean for the IGroup module's /quitGroup call, carrying the group id in grpID_;
 * createResponse supplies a QuitGroupResponse, which DeleteGroupHelper recognises in order to log
 * the reply.
 */
package com.huawei.sns.os.groupmanager.delgroup;

import com.huawei.sns.server.SNSRequestBean;
import com.huawei.sns.util.protocol.snskit.bean.ResponseBean;

public class QuitGroupRequest
  extends SNSRequestBean
{
  public static final String APIMETHOD = "/quitGroup";
  public long grpID_;
  
  public QuitGroupRequest()
  {
    method = "/quitGroup";
    module = "IGroup";
  }
  
  @Override
  public ResponseBean createResponse()
  {
    return new QuitGroupResponse();
  }
  
  @Override
  public String getLog()
  {
    return "QuitGroupRequest, " + super.getLog();
  }
}
