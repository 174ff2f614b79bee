/*
 * Parses a get-key reply from JSON text: the shared result fields plus the key version, the chat
 * key, a TTL and a creation time. Text that is not a JSON object is logged, which leaves chatKey
 * and keyVersion null and both numbers at 0.
 */
package com.huawei.hms.imsnssdk.im.cipher.ckm.bean;

import com.huawei.hms.imsnssdk.im.util.log.LogX;

import org.json.JSONException;
import org.json.JSONObject;

public class GetChatKeyResponse
  extends BaseChatKeyResponse
{
  private static final String TAG = "GetChatKeyResponse";
  private Long keyVersion;
  private String chatKey;
  private long ttl;
  private long createTime;
  
  public GetChatKeyResponse(String responseStr)
  {
    try
    {
      JSONObject responseObj = new JSONObject(responseStr);
      setResultCode(responseObj.optString("resultCode"));
      setResultMessage(responseObj.optString("resultMessage"));
      setServiceId(responseObj.optLong("serviceId"));
      setxTraceid(responseObj.optString("x-traceid"));
      setPeerId(responseObj.optString("peerId"));
      setGroupRcy(responseObj.optString("groupRcy"));
      // A missing key gives keyVersion 0 and chatKey "", not null.
      this.keyVersion = Long.valueOf(responseObj.optLong("keyVersion"));
      this.chatKey = responseObj.optString("chatKey");
      // The TTL is read as an int and widened into the long field.
      this.ttl = responseObj.optInt("ttl");
      this.createTime = responseObj.optLong("createTime");
    }
    catch (JSONException e)
    {
      LogX.error("GetChatKeyResponse", "Catched JSONException ");
      LogX.errorFormat("GetChatKeyResponse", "Catched JSONException , %s", e.getMessage());
    }
  }
  
  public String getChatKey()
  {
    return this.chatKey;
  }
  
  public Long getCreateTime()
  {
    // Boxes the stored long, so the result is never null.
    return Long.valueOf(this.createTime);
  }
  
  public Long getKeyVersion()
  {
    return this.keyVersion;
  }
  
  public long getTtl()
  {
    return this.ttl;
  }
  
  public void setChatKey(String chatKey)
  {
    this.chatKey = chatKey;
  }
  
  public void setCreateTime(Long createTime)
  {
    // Unboxes the argument, so a null argument throws NullPointerException.
    this.createTime = createTime.longValue();
  }
  
  public void setKeyVersion(Long keyVersion)
  {
    this.keyVersion = keyVersion;
  }
  
  public void setTtl(long ttl)
  {
    this.ttl = ttl;
  }
}
