/*
 * Reply shape for /findGroup: a FindGroupRsp with the group record, its first members and a
 * version string, read back through getters. The nested objects and the member list start
 * non-null, so an instance that is never filled still gives an empty list and a RspGroup whose
 * numbers are 0 and whose strings are null.
 */
package com.huawei.sns.os.groupmanager.findgroup;

import com.huawei.sns.server.group.RspGroupMember;
import com.huawei.sns.util.protocol.snskit.bean.JsonBean;
import com.huawei.sns.util.protocol.snskit.bean.SNSResponseBean;

import java.util.ArrayList;
import java.util.List;

public class FindGroupResponse
  extends SNSResponseBean
{
  private FindGroupRsp FindGroupRsp_ = new FindGroupRsp();
  
  public FindGroupRsp getFindGroupRsp()
  {
    return FindGroupRsp_;
  }
  
  @Override
  public String getRespLog()
  {
    // Unlike the delete responses, this log line leaves out the base class's response log.
    return "FindGroupResponse";
  }
  
  public static class FindGroupRsp
    extends JsonBean
  {
    private List<RspGroupMember> firstMemberList_ = new ArrayList<>();
    private RspGroup group_ = new RspGroup();
    private String version_;
    
    public List<RspGroupMember> getFirstMemberList()
    {
      return firstMemberList_;
    }
    
    public RspGroup getGroup()
    {
      return group_;
    }
    
    public String getVersion()
    {
      return version_;
    }
  }
  
  /**
   * Group record in the reply; FindGroupHelper.toGroup copies each of its values onto a Group,
   * parsing grpTags as a number and createTime through TimeUtils.
   */
  public static class RspGroup
    extends JsonBean
  {
    private String createTime_;
    private int crossSite_;
    private long grpID_;
    private long grpManagerUID_;
    private String grpName_;
    private String grpTags_;
    private String imageURLDownload_;
    private String imageURL_;
    private int mbNum_;
    /**
     * FindGroupHelper stores this value as the group's raw data and sends it back as rCY when the
     * site differs.
     */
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
    
    public int getMbNum()
    {
      return mbNum_;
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
