/*
 * Parses a reply carrying users' public keys from JSON text. It reads the shared result fields,
 * the key list as one string, a batch index, an update transaction id, a cipher string and
 * per-region results. Fields are set in order, so a JSONException partway through is logged and
 * leaves the earlier fields filled and the rest at their defaults.
 */
package com.huawei.hms.imsnssdk.im.cipher.ckm.bean;

import android.text.TextUtils;

import com.huawei.hms.imsnssdk.im.util.log.LogX;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GetUserPubKeyListResponse
  extends BaseChatKeyResponse
{
  private static final String TAG = "GetUserPubKeyListResponse";
  private String publicKeyList;
  private List<RegionResultModel> regionResultList = new ArrayList();
  private Integer batchIdx = null;
  private String updKeyTranId;
  private String cipher;
  
  public GetUserPubKeyListResponse(String response)
  {
    try
    {
      JSONObject responseObj = new JSONObject(response);
      setResultCode(responseObj.optString("resultCode"));
      setResultMessage(responseObj.optString("resultMessage"));
      setServiceId(responseObj.optLong("serviceId"));
      setxTraceid(responseObj.optString("x-traceid"));
      setPeerId(responseObj.optString("peerId"));
      setGroupRcy(responseObj.optString("groupRcy"));
      this.publicKeyList = responseObj.optString("publicKeyList");
      // opt returns null only for an absent key, so batchIdx then stays null. A present value goes
      // through optInt, which gives 0 when it is not a number.
      if (responseObj.opt("batchIdx") != null) {
        this.batchIdx = Integer.valueOf(responseObj.optInt("batchIdx"));
      }
      this.updKeyTranId = responseObj.optString("updKeyTranId");
      this.cipher = responseObj.optString("cipher");
      
      // optString returns the array as JSON text, which is parsed again. For example, two objects
      // give two RegionResultModel entries, each built from one element's text. Text that is not
      // an array throws after the list has already been replaced by an empty one.
      String regionResultStr = responseObj.optString("regionResultList");
      if (!TextUtils.isEmpty(regionResultStr))
      {
        this.regionResultList = new ArrayList();
        JSONArray regionResultArr = new JSONArray(regionResultStr);
        for (int i = 0; i < regionResultArr.length(); i++) {
          this.regionResultList.add(new RegionResultModel(regionResultArr.get(i).toString()));
        }
      }
    }
    catch (JSONException e)
    {
      LogX.error("GetUserPubKeyListResponse", "Catched GetUserPubKeyListResponse JSONException");
      LogX.errorFormat("GetUserPubKeyListResponse", "Catched GetUserPubKeyListResponse JSONException, %s", e.getMessage());
    }
  }
  
  public Integer getBatchIdx()
  {
    return this.batchIdx;
  }
  
  public String getCipher()
  {
    return this.cipher;
  }
  
  public String getPublicKeyList()
  {
    return this.publicKeyList;
  }
  
  public List<RegionResultModel> getRegionResultList()
  {
    // Returns the live list, not a copy. The list is empty, not null, unless a caller sets it to
    // null.
    return this.regionResultList;
  }
  
  public String getUpdKeyTranId()
  {
    return this.updKeyTranId;
  }
  
  public void setBatchIdx(Integer batchIdx)
  {
    this.batchIdx = batchIdx;
  }
  
  public void setCipher(String cipher)
  {
    this.cipher = cipher;
  }
  
  public void setPublicKeyList(String publicKeyList)
  {
    this.publicKeyList = publicKeyList;
  }
  
  public void setRegionResultList(List<RegionResultModel> regionResultList)
  {
    this.regionResultList = regionResultList;
  }
  
  public void setUpdKeyTranId(String updKeyTranId)
  {
    this.updKeyTranId = updKeyTranId;
  }
}
