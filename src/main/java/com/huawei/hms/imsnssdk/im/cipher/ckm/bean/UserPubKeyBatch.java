/*
 * Per-batch record of a public key update: a batch index, region results, a batch transaction id,
 * key versions and the uids that failed. The arrays are copied on both set and get, a null
 * argument keeps the old array, and unset arrays read as empty. The region list is stored and
 * returned as is.
 */
package com.huawei.hms.imsnssdk.im.cipher.ckm.bean;

import java.util.ArrayList;
import java.util.List;

public class UserPubKeyBatch
  extends BaseKeyRecord
{
  private Integer batchIdx = null;
  /**
   * Starts as an empty list; setRegionResults can replace it with null.
   */
  private List<RegionInfo> regionResults = new ArrayList();
  private String batchTranId;
  private Long[] keyVersions;
  private String[] failedUids = null;
  
  public void setBatchIdx(Integer batchIdx)
  {
    this.batchIdx = batchIdx;
  }
  
  public void setRegionResults(List<RegionInfo> regionResults)
  {
    this.regionResults = regionResults;
  }
  
  public void setKeyVersions(Long[] keyVersions)
  {
    if (keyVersions != null) {
      this.keyVersions = keyVersions.clone();
    }
  }
  
  public void setFailedUids(String[] failedUids)
  {
    if (failedUids != null) {
      this.failedUids = failedUids.clone();
    }
  }
  
  public void setBatchTranId(String batchTranId)
  {
    this.batchTranId = batchTranId;
  }
  
  public Integer getBatchIdx()
  {
    return this.batchIdx;
  }
  
  public String[] getFailedUids()
  {
    if (this.failedUids != null) {
      return this.failedUids.clone();
    }
    return new String[0];
  }
  
  public List<RegionInfo> getRegionResults()
  {
    return this.regionResults;
  }
  
  public Long[] getKeyVersions()
  {
    if (this.keyVersions != null) {
      return this.keyVersions.clone();
    }
    return new Long[0];
  }
  
  public String getBatchTranId()
  {
    return this.batchTranId;
  }
}
