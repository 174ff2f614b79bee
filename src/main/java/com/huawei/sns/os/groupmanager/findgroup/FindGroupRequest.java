/*
 * Request bean for the IGroup module's /findGroup call, carrying the group id in grpID_;
 * createResponse supplies a FindGroupResponse, and FindGroupByQrCodeRequest extends this class to
 * add a site id.
 */
package com.huawei.sns.os.groupmanager.findgroup;

import com.huawei.sns.server.SNSRequestBean;
import com.huawei.sns.util.protocol.snskit.bean.ResponseBean;

public class FindGroupRequest
  extends SNSRequestBean
{
  public static final String APIMETHOD = "/findGroup";
  public long grpID_;
  
  public FindGroupRequest()
  {
    method = "/findGroup";
    module = "IGroup";
  }
  
  @Override
  public ResponseBean createResponse()
  {
    return new FindGroupResponse();
  }
  
  @Override
  public String getLog()
  {
    return "FindGroupRequest " + super.getLog();
  }
}
