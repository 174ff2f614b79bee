/*
 * Reply shape for /getGroupInfo: a GetGroupInfoRsp holding one GroupInfo record and a version
 * string, read through getters. The nested objects start non-null, so an unfilled instance still
 * yields a GroupInfo with zero numbers and null strings, and GetGroupHelper's null checks only
 * fire if these are replaced with null.
 */
package com.huawei.sns.os.groupmanager.getgroup;

import com.huawei.sns.util.protocol.snskit.bean.JsonBean;
import com.huawei.sns.util.protocol.snskit.bean.SNSResponseBean;

public class GetGroupInfoResponse
  extends SNSResponseBean
{
  private GetGroupInfoRsp GetGroupInfoRsp_ = new GetGroupInfoRsp();
  
  public GetGroupInfoRsp getGetGroupInfoRsp()
  {
    return GetGroupInfoRsp_;
  }
  
  @Override
  public String getRespLog()
  {
    // This log line leaves out the base class's response log.
    return "GetGroupInfoResponse";
  }
  
  public static class GetGroupInfoRsp
    extends JsonBean
  {
    private GroupInfo groupInfo_ = new GroupInfo();
    private String version_;
    
    public GroupInfo getGroupInfo()
    {
      return groupInfo_;
    }
    
    public String getVersion()
    {
      return version_;
    }
  }
  
  /**
   * Group record that GetGroupHelper hands to GroupInfoConverter. Compared with
   * FindGroupResponse.RspGroup it has no mbNum field but adds grpMbVersion,
   * invitationNeedApproval, qrCode and qrExpireTime.
   */
  public static class GroupInfo
    extends JsonBean
  {
    private String createTime_;
    private int crossSite_;
    private long grpID_;
    private long grpManagerUID_;
    private String grpMbVersion_;
    private String grpName_;
    private String grpTags_;
    private String imageURLDownload_;
    private String imageURL_;
    private int invitationNeedApproval_;
    private String qrCode_;
    private String qrExpireTime_;
    private String rCY_;
    private String setFlags_;
    private int siteID_;
    private String srvAttributes_;
    
    public String getCreateTime()
    {
      return createTime_;
    }
    
    public int getCrossSite()
    {
      return crossSite_;
    }
    
    public long getGrpID()
    {
      return grpID_;
    }
    
    public long getGrpManagerUID()
    {
      return grpManagerUID_;
    }
    
    public String getGrpMbVersion()
    {
      return grpMbVersion_;
    }
    
    public String getGrpName()
    {
      return grpName_;
    }
    
    public String getGrpTags()
    {
      return grpTags_;
    }
    
    public String getImageURL()
    {
      return imageURL_;
    }
    
    public String getImageURLDownload()
    {
      return imageURLDownload_;
    }
    
    public int getInvitationNeedApproval()
    {
      return invitationNeedApproval_;
    }
    
    public String getQrCode()
    {
      return qrCode_;
    }
    
    public String getQrExpireTime()
    {
      return qrExpireTime_;
    }
    
    public String getSetFlags()
    {
      return setFlags_;
    }
    
    public int getSiteID()
    {
      return siteID_;
    }
    
    public String getSrvAttributes()
    {
      return srvAttributes_;
    }
    
    public String getrCY()
    {
      return rCY_;
    }
  }
}
