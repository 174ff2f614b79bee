/*
 * Reply to /quitGroup; the nested QuitGroupRsp declares no fields, so callers only check success,
 * and getRespLog prefixes the class name.
 */
package com.huawei.sns.os.groupmanager.delgroup;

import com.huawei.sns.util.protocol.snskit.bean.JsonBean;
import com.huawei.sns.util.protocol.snskit.bean.SNSResponseBean;

public class QuitGroupResponse
  extends SNSResponseBean
{
  public QuitGroupRsp QuitGroupRsp_;
  
  @Override
  public String getRespLog()
  {
    return "QuitGroupResponse, " + super.getRespLog();
  }
  
  public static class QuitGroupRsp
    extends JsonBean
  {}
}
