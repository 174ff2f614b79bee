/*
 * Parses a create-key reply from JSON text in its constructor. It reads the shared result fields,
 * a key version, a TTL, a creation time and an optional list of uids that failed. If the text is
 * not a JSON object, the error is logged and every field keeps its default, so keyVersion and ttl
 * stay null.
 */
package com.huawei.hms.imsnssdk.im.cipher.ckm.bean;

import com.huawei.appgallery.quicknotekit.JsonUtil;
import com.huawei.hms.imsnssdk.im.util.log.LogX;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CreateChatKeyResponse
  extends BaseChatKeyResponse
{
  private static final String TAG = "CreateChatKeyResponse";
  private Long keyVersion;
  private Integer ttl;
  private FailUidInfo[] failUidList;
  private long createTime = 0L;
  
  public CreateChatKeyResponse(String responseStr)
  {
    try
    {
      JSONObject responseObj = new JSONObject(responseStr);
      setResultCode(responseObj.optString("resultCode"));
      setResultMessage(responseObj.optString("resultMessage"));
      setServiceId(responseObj.optLong("serviceId"));
      setxTraceid(responseObj.optString("x-traceid"));
      setCreateTime(responseObj.optLong("createTime"));
      setPeerId(responseObj.optString("peerId"));
      setGroupRcy(responseObj.optString("groupRcy"));
      // optLong and optInt return 0 for a missing key, so after a successful parse keyVersion and
      // ttl are never null.
      this.keyVersion = Long.valueOf(responseObj.optLong("keyVersion"));
      this.ttl = Integer.valueOf(responseObj.optInt("ttl"));
      JSONArray failUids = responseObj.optJSONArray("failUidList");
      // Without a failUidList array the field stays null, and getFailUidList then returns an empty
      // array.
      if (failUids != null) {
        this.failUidList = JsonUtil.fromJson(failUids.toString(), FailUidInfo[].class);
      }
    }
    catch (JSONException e)
    {
      LogX.error("CreateChatKeyResponse", "Catched JSONException ");
      LogX.errorFormat("CreateChatKeyResponse", "Catched JSONException , %s", e.getMessage());
    }
  }
  
  public long getCreateTime()
  {
    return this.createTime;
  }
  
  public FailUidInfo[] getFailUidList()
  {
    if (this.failUidList != null) {
      // Returns a shallow copy, so callers cannot replace entries in this object's array; the
      // FailUidInfo objects themselves are shared.
      return this.failUidList.clone();
    }
    return new FailUidInfo[0];
  }
  
  public Long getKeyVersion()
  {
    return this.keyVersion;
  }
  
  public Integer getTtl()
  {
    return this.ttl;
  }
  
  public void setCreateTime(long createTime)
  {
    this.createTime = createTime;
  }
  
  public void setFailUidList(FailUidInfo[] failUidList)
  {
    if (failUidList != null) {
      this.failUidList = failUidList.clone();
    }
  }
  
  public void setKeyVersion(Long keyVersion)
  {
    this.keyVersion = keyVersion;
  }
  
  public void setTtl(Integer ttl)
  {
    this.ttl = ttl;
  }
}
