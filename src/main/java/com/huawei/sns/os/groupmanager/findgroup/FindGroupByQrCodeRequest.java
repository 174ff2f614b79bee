/*
 * A /findGroup request that also sends a site id, which defaults to the current region code parsed
 * as an integer.
 */
package com.huawei.sns.os.groupmanager.findgroup;

import com.huawei.appgallery.quicknotekit.RegionUtils;

public class FindGroupByQrCodeRequest
  extends FindGroupRequest
{
  public long siteID_;
  
  public FindGroupByQrCodeRequest()
  {
    siteID_ = Integer.parseInt(RegionUtils.getCurrentRegionCode());
  }
  
  public void setSiteID(long siteID)
  {
    siteID_ = siteID;
  }
}
