/*
 * Reply to /dismissGroup; its nested DismissGroupRsp holds a group id, and getRespLog puts the
 * class name in front of the base response log.
 */
package com.huawei.sns.os.groupmanager.delgroup;

import com.huawei.sns.util.protocol.snskit.bean.JsonBean;
import com.huawei.sns.util.protocol.snskit.bean.SNSResponseBean;

public class DismissGroupResponse
  extends SNSResponseBean
{
  public DismissGroupRsp DismissGroupRsp_;
  
  @Override
  public String getRespLog()
  {
    return "DismissGroupResponse " + super.getRespLog();
  }
  
  public static class DismissGroupRsp
    extends JsonBean
  {
    public long grpID_;
  }
}
